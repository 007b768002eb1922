/*
 * Declares the SDK's asynchronous request surface. Every method returns void, and each operation
 * takes plain string, int or boolean arguments plus, in most cases, an ApiEndpoints that receives
 * the outcome. ApiEndpoints is the same type that ThreadUtil invokes through request(name, data)
 * on a Handler. Some methods also take a Context, and executeAsync runs a Task supplied by the
 * caller. Generic overloads tie the type parameter of ApiEndpoints to the result type, and
 * sendGenericRequest bounds it to BaseResultBean.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseResultBean;

public interface SdkApi {
    /**
     * Takes an int type plus the ApiEndpoints; sendRequestWithArgs and sendGenericRequest follow
     * the same pattern with two and five string arguments.
     */
    void sendRequest(int type, ApiEndpoints apiEndpoints);

    void sendRequestWithArgs(int type, String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    <T extends BaseResultBean> void sendGenericRequest(int type, String firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, ApiEndpoints<T> apiEndpoints);

    /**
     * There are two setup entry points: init takes only a Context, while initWithCallback also
     * takes an ApiEndpoints for reporting.
     */
    void init(Context context);

    void initWithCallback(Context context, ApiEndpoints apiEndpoints);

    void loginByCredentials(Context context, String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void loginByCredentialsExtended(Context context, String firstArg, String secondArg, String thirdArg, String fourthArg, ApiEndpoints apiEndpoints);

    /**
     * Has no ApiEndpoints parameter, so it offers the caller no result callback, and
     * setCredentials is the same.
     */
    void setUserExtraData(YLUserExtraData extraData);

    void loadConfig(ApiEndpoints apiEndpoints);

    void loadConfigWithRetry(ApiEndpoints apiEndpoints, int count);

    void queryByCode(String arg, int code, ApiEndpoints apiEndpoints);

    void queryByName(String arg, ApiEndpoints apiEndpoints);

    <T> void executeAsync(String arg, Task<T> task, ApiEndpoints apiEndpoints);

    void setCredentials(String firstArg, String secondArg);

    void submitWithType(String firstArg, String secondArg, int type, ApiEndpoints apiEndpoints);

    void submitForm(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void submitWithExtra(String firstArg, String secondArg, String thirdArg, ApiEndpoints apiEndpoints);

    void submitWithTwoExtras(String firstArg, String secondArg, String thirdArg, String fourthArg, ApiEndpoints apiEndpoints);

    void submitWithFlag(String firstArg, String secondArg, boolean flag, ApiEndpoints apiEndpoints);

    void fetchByType(int type, ApiEndpoints apiEndpoints);

    void fetchWithContext(Context context, ApiEndpoints apiEndpoints);

    void fetchWithCredentials(Context context, String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void fetchDefault(ApiEndpoints apiEndpoints);

    void fetchByKey(String arg, ApiEndpoints apiEndpoints);

    void fetchByPair(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void fetchByTriple(String firstArg, String secondArg, String thirdArg, ApiEndpoints apiEndpoints);

    void fetchByQuad(String firstArg, String secondArg, String thirdArg, String fourthArg, ApiEndpoints apiEndpoints);

    <T> void verifyContext(Context context, ApiEndpoints<T> apiEndpoints);

    void checkStatus(ApiEndpoints apiEndpoints);

    void checkByKey(String arg, ApiEndpoints apiEndpoints);

    void checkByPair(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void checkByQuad(String firstArg, String secondArg, String thirdArg, String fourthArg, ApiEndpoints apiEndpoints);

    void queryContext(Context context, ApiEndpoints apiEndpoints);

    void queryDefault(ApiEndpoints apiEndpoints);

    void queryByKey(String arg, ApiEndpoints apiEndpoints);

    void queryByPair(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void queryByQuad(String firstArg, String secondArg, String thirdArg, String fourthArg, ApiEndpoints apiEndpoints);

    void removeByPair(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void removeByKey(String arg, ApiEndpoints apiEndpoints);

    void removeDefault(ApiEndpoints apiEndpoints);

    void refreshByPair(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void refreshByKey(String arg, ApiEndpoints apiEndpoints);

    void refreshDefault(ApiEndpoints apiEndpoints);

    void cancelByPair(String firstArg, String secondArg, ApiEndpoints apiEndpoints);

    void cancelByKey(String arg, ApiEndpoints apiEndpoints);

    void cancelDefault(ApiEndpoints apiEndpoints);

    void startByKey(String arg, ApiEndpoints apiEndpoints);

    void startDefault(ApiEndpoints apiEndpoints);

    void stopByKey(String arg, ApiEndpoints apiEndpoints);

    void stopDefault(ApiEndpoints apiEndpoints);

    void pauseByKey(String arg, ApiEndpoints apiEndpoints);

    void pauseDefault(ApiEndpoints apiEndpoints);

    void resumeDefault(ApiEndpoints apiEndpoints);

    /**
     * The unit of work for executeAsync. execute may throw any Exception, so the implementation,
     * not the task, decides how failures reach the ApiEndpoints.
     */
    public interface Task<T> {
        T execute() throws Exception;
    }
}
