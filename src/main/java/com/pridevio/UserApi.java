/*
 * Sends account changes to the SDK server: a password reset, and binding or unbinding a mobile
 * number. Each method builds a parameter map, passes it through addCommonParams and posts it as
 * NetUtil.buildQuery text to a path under YLManager's SDK URL with a user token. The body is
 * parsed as a BaseBean only when the status equals STATUS_OK (200); otherwise null is returned.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends BaseApi{

    /**
     * Here the token comes from the caller, while the bind calls read uid and token from the
     * current user bean.
     */
    public BaseBean resetPassword(String uid,String oldpsw,String newpsw,String token){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("oldpassword", oldpsw);
        params.put("password", newpsw);

        params = addCommonParams(params);

        String url = YLManager.getInstance().getSDKUrl() + "/users/resetPwd";
        HttpResponse response = post(url,NetUtil.buildQuery(params), token);
        if (response.statusCode == ResultCodes.STATUS_OK) {
            return DeviceUtil.fromJson(response.body, BaseBean.class);
        }
        return null;
    }


    public BaseBean bindMobile(String mobile, String verify) {

        Map<String, Object> params = new HashMap<>();
        // Requires a logged-in user: a null user bean throws NullPointerException here.
        params.put("uid",YLManager.getInstance().getUserBean().getUid());
        params.put("type","mobile");
        params.put("value",mobile);
        params.put("verify", verify);
        params = addCommonParams(params);

        String url = YLManager.getInstance().getSDKUrl() + "/users/bind";

        HttpResponse response = post(url, NetUtil.buildQuery(params), YLManager.getInstance().getUserBean().getToken());

        if (response.statusCode == ResultCodes.STATUS_OK) {
            return DeviceUtil.fromJson(response.body, BaseBean.class);
        }

        return null;

    }
    /**
     * Sends the same parameters as bindMobile, but to /users/unbind, with the same requirement for
     * a logged-in user bean.
     */
    public BaseBean unbindMobile(String mobile, String verify) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid",YLManager.getInstance().getUserBean().getUid());
        params.put("type","mobile");
        params.put("value",mobile);
        params.put("verify",verify);
        params = addCommonParams(params);

        String url = YLManager.getInstance().getSDKUrl() + "/users/unbind";

        HttpResponse response = post(url, NetUtil.buildQuery(params), YLManager.getInstance().getUserBean().getToken());

        if (response.statusCode == ResultCodes.STATUS_OK) {
            return DeviceUtil.fromJson(response.body, BaseBean.class);
        }

        return null;

    }
}
