/*
 * Wraps the signed HTTP calls for the game's package configuration, password reset, random account
 * fetching and verification-code sending. Each method builds a parameter map, passes it through
 * the inherited sign, encodes it with NetUtil.buildQuery and sends it with request. The body is
 * parsed only when the status equals ResultCodes.STATUS_OK, and the method returns null otherwise.
 * fetchPackageDetail also changes the activation flag in PrefsUtil after a successful response, so
 * the value it sends depends on earlier calls.
 */
package com.pridevio;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.RandomAccountBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏相关接口，包括游戏分包信息、随机登录账号等
 */
public class GameApiService extends BaseApi {

    // 数据接口，返回分包配置
    public PackageDetailBean fetchPackageDetail(Context context, String gameId) throws Exception {
        // 校验参数
        if ("".equals(gameId)) {
            // Only an exact empty string is rejected here; a null gameId passes this check because
            // "".equals(null) is false.
            Log.d("不存在gameId");
            return null;
        }

        // 构建请求参数
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pkgbnd", context.getPackageName());
        paramsMap.put("gameid", gameId);
        // The value is inverted relative to the flag: isActived true sends 0 and false sends 1.
        paramsMap.put("actived", PrefsUtil.isActived(context) ? 0 : 1);
        // The signed map, not paramsMap, is what gets encoded into the query string.
        Map<String, Object> signedParams = sign(paramsMap);
        // 发起请求
        HttpResponse response = request(BaseApi.BASE_URL, NetUtil.buildQuery(signedParams), "", HttpClient.HttpMethod.GET);

        // 处理响应
        if (response.statusCode == ResultCodes.STATUS_OK) {
            Log.d("result:" + response.body);
            JSONObject jsonObject = new JSONObject(response.body);
            // getInt throws if "code" is missing or not numeric, and the exception propagates
            // through the declared throws Exception.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                // The activation flag is cleared only after a code 200 response, so a failed
                // request leaves it unchanged for the next attempt.
                PrefsUtil.setActived(context, false);
                // "result" is read back as a JSON string and parsed a second time into
                // PackageDetailBean.
                return GsonParser.fromJson(jsonObject.getString("result"), PackageDetailBean.class);
            }
        }
        // A non-OK status and a code other than 200 both end here, so callers get the same null as
        // for an empty gameId.
        return null;
    }

    /**
     * 忘记密码接口
     *
     * @param username 手机号/账号
     * @param password 密码
     * @param verify   验证码
     * @return {@link BaseBean}
     */
    public BaseBean forgetPassword(String username, String password, String verify) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("verify", verify);
        paramsMap.put("password", password);
        paramsMap.put("username", username);

        Map<String, Object> signedParams = sign(paramsMap);

        // The endpoint is built from the SDK base URL held by YLManager, not from
        // BaseApi.BASE_URL.
        HttpResponse response = request(YLManager.getInstance().getSDKUrl() + "/users/forgetPwd", NetUtil.buildQuery(signedParams));

        // The whole BaseBean is returned even when its code reports failure, so the caller must
        // inspect the code itself.
        return response.statusCode == ResultCodes.STATUS_OK ? DeviceUtil.fromJson(response.body, BaseBean.class) : null;
    }

    // 获取一个随机登录账号的接口
    public RandomAccountBean fetchRandomAccount() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The request carries no business fields, yet the empty map is still signed.
        Map<String, Object> signedParams = sign(paramsMap);

        HttpResponse response = request(YLManager.getInstance().getSDKUrl() + "/users/random", NetUtil.buildQuery(signedParams));
        if (response.statusCode == ResultCodes.STATUS_OK) {
            Log.d("result:" + response.body);

            // The anonymous TypeToken subclass keeps the generic type BaseBean<RandomAccountBean>,
            // so the nested result is parsed as RandomAccountBean.
            BaseBean<RandomAccountBean> randomAccountBeanBaseBean = DeviceUtil.fromJson(response.body, new TypeToken<BaseBean<RandomAccountBean>>() {
            }.getType());
            if (randomAccountBeanBaseBean.getCode() == 200) {
                return randomAccountBeanBaseBean.getResult();
            }
        }
        return null;
    }

    /**
     * 发送短信验证码接口
     *
     * @param driverType     接收验证码渠道
     * @param actionType     验证码类型
     * @param username 短信接收位置
     * @return {@link  BaseBean}
     */
    public BaseBean sendVerifyCode(DriverType driverType, PhoneActionType actionType, String username) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Both enums are sent as their codes, not their names.
        paramsMap.put("driver", driverType.getCode());
        paramsMap.put("type", actionType.getCode());
        paramsMap.put("username", username);

        // 设置签名
        Map<String, Object> signedParams = sign(paramsMap);

        // 发出请求
        HttpResponse response = request(YLManager.getInstance().getSDKUrl() + "/users/sendVerifyCode", NetUtil.buildQuery(signedParams));
        // The value stays null unless the status is STATUS_OK.
        BaseBean baseBean = null;
        if (response.statusCode == ResultCodes.STATUS_OK) {
            Log.d("result:" + response.body);
            baseBean = DeviceUtil.fromJson(response.body, BaseBean.class);
        }
        return baseBean;
    }
}
