package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Model side of the game config and role requests, and the account calls of LoginHelper.
 */
public interface AccountService {
    void loadHeartbeatEvent(DetailResultListener listener);

    void loadLogFloatView(DetailResultListener listener);

    void loadMediaRegistrationEventReport(DetailResultListener listener);

    void loadPkgDetail(DetailResultListener listener);

    void loadVIVOActived(DetailResultListener listener);

    void loadPopFloatView(YLUserExtraData extraData, DetailResultListener listener);

    void loadShopDetail(YLUserExtraData extraData, DetailResultListener listener);

    void reportRoleEvent(YLUserExtraData extraData, DetailResultListener listener);

    void loadRedEnvelope(YLUserExtraData extraData, DetailResultListener listener);

    static AccountService getInstance() {
        return new SdkRequestModel(1);
    }

    /**
     * Asks the server to send a verification code of the given type to account.
     */
    default void requestCode(String account, String type, ApiEndpoints<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("driver", DriverType.MOBILE.getCode());
        params.put("type", type);
        params.put("username", account);
        post("/users/sendVerifyCode", params, ApiEndpoints.SEND_CODE_TO_PHONE, callback);
    }

    default void login(String account, String password, ApiEndpoints<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        post("/users/login", params, ApiEndpoints.LOGIN, callback);
    }

    default void register(String account, String password, String userName, String code, ApiEndpoints<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        params.put("nickname", userName);
        params.put("verify", code);
        post("/users/reg", params, ApiEndpoints.REGISTER_BY_ACCOUNT, callback);
    }

    /**
     * Posts the signed params off the main thread. The reply as a BaseBean, or null when the HTTP
     * status is not 200, reaches callback on the main thread.
     */
    private void post(String path, Map<String, Object> params, String event, ApiEndpoints<BaseBean> callback) {
        new Thread(() -> {
            BaseApi api = new BaseApi();
            HttpResponse response = api.request(YLManager.getInstance().getSDKUrl() + path, NetUtil.buildQuery(api.sign(params)));
            ThreadUtil.postResultToMain(event, response.statusCode == ResultCodes.STATUS_OK ? GsonParser.fromJson(response.body, BaseBean.class) : null, callback);
        }).start();
    }
}
