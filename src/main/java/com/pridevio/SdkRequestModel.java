/*
 * Builds the requests that carry login, account, payment, reporting and in-game popup calls to the
 * backend, sends them through the inherited requestAPI, and hands the parsed results to the
 * caller's callback. Most methods start from buildBaseParams, which fills in device, package and
 * locale fields and fixes a device id the first time it runs. Each method then adds its own
 * fields, and usually passes the map through SignUtil.sign before enqueuing it. Calls that need a
 * logged-in user read the uid and token from YLManager's current user bean. Each reply goes to an
 * HttpResponseCallback tagged with a numeric request code, whose success branch parses the body
 * with GsonParser into a bean and calls the matching listener method. Two kinds of state carry
 * across calls: channelLogin stores channel_data in YLManager for createChannelOrder, and
 * postReportLog sends a report again while retries remain.
 */
package com.pridevio;

import android.os.Build;
import android.text.TextUtils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.XJMonitoringParams;
import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.base.BaseModel;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.bean.PopFloatViewBean;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.bean.ShopDetailBean;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves six service interfaces, covering account, login, privacy URL, report,
 * callback and verification calls. It has no fields of its own, and requestAPI is inherited from
 * BaseModel.
 */
public class SdkRequestModel extends BaseModel implements AccountService, LoginService, PrivacyUrlLoader, ReportService, SdkCallback, VerificationService {
    /**
     * The type is handed unchanged to BaseModel, which decides what it selects.
     */
    public SdkRequestModel(int type) {
        super(type);
    }

    /**
     * Static bridge used by the failure handler in postReportLog. It lets the anonymous
     * DetailResultListener send the same map again through the outer instance, using the retry
     * count that the failure reported.
     */
    public static void retryReportLog(SdkRequestModel model, int retryCount, HashMap map, DetailResultListener detailResultListener) {
        model.postReportLog(retryCount, map, detailResultListener);
    }

    /**
     * Needs a logged-in user, because the uid goes into the signed map and the token is passed as
     * a separate argument. The reply body is ignored: the callback only gets
     * onSuccessAccountCancellation, with no data.
     */
    @Override
    public void accountCancellation(final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        this.requestAPI.getAccountCancellation(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3007, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                accountCallback.onSuccessAccountCancellation();
            }
        }));
    }

    /**
     * Third-party login that forwards the caller's code and state, with type fixed to "wechat". No
     * token is sent because the user bean is not used here. jgparam carries the registration id
     * JSON built by buildRegIdJson.
     */
    @Override
    public void wxLogin(String code, String state, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("type", "wechat");
        params.put("code", code);
        params.put("state", state);
        params.put("jgparam", buildRegIdJson());
        this.requestAPI.getWXLogin(SignUtil.sign(params)).enqueue(new HttpResponseCallback(2008, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // The login reply is parsed into the same UserBean shape that every other login
                // path here uses.
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                loginResultListener.onSuccessWXLogin(userBean);
            }
        }));
    }

    /**
     * Login with a carrier-issued token and the carrier name. Like the other logins, it is signed,
     * adds jgparam and sends no user token. The request code is 2007.
     */
    @Override
    public void phoneNumberOperatorLogin(String token, String carrier, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("token", token);
        params.put("carrier", carrier);
        params.put("jgparam", buildRegIdJson());
        this.requestAPI.getPhoneNumberOperatorLogin(SignUtil.sign(params)).enqueue(new HttpResponseCallback(2007, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                loginResultListener.onSuccessPhoneNumberOperatorLogin(userBean);
            }
        }));
    }

    /**
     * Registers a username and password account. The reply is parsed as a UserBean, the same as
     * the login calls, and passed to onSuccessAccountRegister.
     */
    @Override
    public void userRegister(String username, String password, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("username", username);
        params.put("password", password);
        params.put("jgparam", buildRegIdJson());
        this.requestAPI.getUserRegister(SignUtil.sign(params)).enqueue(new HttpResponseCallback(1001, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                loginResultListener.onSuccessAccountRegister(userBean);
            }
        }));
    }

    /**
     * Sends only the signed base parameters, with no token. The server supplies a generated
     * account, which arrives as a RandomAccountBean.
     */
    @Override
    public void getRandomAccount(final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        this.requestAPI.getRandomAccount(SignUtil.sign(params)).enqueue(new HttpResponseCallback(1002, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                RandomAccountBean randomAccountBean = GsonParser.fromJson(response, RandomAccountBean.class);
                accountCallback.onSuccessRandomAccount(randomAccountBean);
            }
        }));
    }

    /**
     * Sends the signed base parameters plus the current token. realNameAuth also parses its reply
     * with HeartbeatEventBean.
     */
    @Override
    public void loadHeartbeatEvent(final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        this.requestAPI.getHeartbeatEvent(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(5002, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                HeartbeatEventBean heartbeatEventBean = GsonParser.fromJson(response, HeartbeatEventBean.class);
                listener.onSuccessHeartbeatEvent(heartbeatEventBean);
            }
        }));
    }

    /**
     * Records a floating_window event for the current uid. The map is sent unsigned, and the
     * success branch is empty, so the listener is not called when this succeeds.
     */
    @Override
    public void loadLogFloatView(final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("type", "floating_window");
        this.requestAPI.getLogFloatView(YLManager.getInstance().getUserBean().getToken(), params).enqueue(new HttpResponseCallback(5009, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
            }
        }));
    }

    /**
     * Sends the base parameters plus uid, unsigned, with the token. The reply is parsed as a
     * CurrencyDataBean.
     */
    @Override
    public void loadMediaRegistrationEventReport(final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        this.requestAPI.getMediaRegistrationEventReport(YLManager.getInstance().getUserBean().getToken(), params).enqueue(new HttpResponseCallback(5005, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                CurrencyDataBean currencyDataBean = GsonParser.fromJson(response, CurrencyDataBean.class);
                listener.onSuccessMediaRegistrationEventReport(currencyDataBean);
            }
        }));
    }

    /**
     * Fetches package details with a one-field activation hint and no token. The request code is
     * 0.
     */
    @Override
    public void loadPkgDetail(final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        // The flag is inverted: when isActived returns false the request carries actived=1, and
        // when it returns true it carries 0.
        params.put("actived", !PrefsUtil.isActived(DeviceUtil.getContext()) ? 1 : 0);
        this.requestAPI.getPackagesDetail(SignUtil.sign(params)).enqueue(new HttpResponseCallback(0, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // Writes the same preference that the actived field above reads. The write happens
                // before the body is parsed, so it is stored as soon as the request succeeds.
                PrefsUtil.setActived(DeviceUtil.getContext(), false);
                PackageDetailBean packageDetailBean = GsonParser.fromJson(response, PackageDetailBean.class);
                listener.onSuccessPackagesDetail(packageDetailBean);
            }
        }));
    }

    /**
     * Does not call buildBaseParams. It sends only gameid, pkgbnd and pkgid, unsigned and without
     * a token.
     */
    @Override
    public void loadPrivacyUrl(final PayResultCallback payResultCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("gameid", DeviceUtil.getGameId(SdkConfig.GAME_ID_KEY));
        hashMap.put("pkgbnd", DeviceUtil.getContext().getPackageName());
        // pkgid is the pkgId value from the pridevio_config.json asset. If that JSON fails to
        // parse or lacks the key, the exception is printed and the request goes out without pkgid.
        try {
            hashMap.put("pkgid", new JSONObject(DeviceUtil.readAssetFile(DeviceUtil.getContext(), "pridevio_config.json")).getString("pkgId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A lambda is used as the success handler, so BaseBeanCallBack has a single abstract
        // onSuccess(String). The reply is parsed as a PackageDetailBean and delivered through a
        // PayResultCallback with request code 1.
        this.requestAPI.getPrivacyUrl(hashMap).enqueue(new HttpResponseCallback(1, payResultCallback, response -> payResultCallback.onSuccessPrivacyUrl(GsonParser.fromJson(response, PackageDetailBean.class))));
    }

    /**
     * Sends the signed base parameters only. The success branch is empty, so the request itself is
     * the whole effect.
     */
    @Override
    public void loadVIVOActived(final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        this.requestAPI.getVIVOActived(SignUtil.sign(params)).enqueue(new HttpResponseCallback(5007, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
            }
        }));
    }

    /**
     * Sends a general event report, unsigned and without a token, with aapv fixed at "1.2". Unlike
     * postReportLog, this path has no retry. Success only calls onSuccessReportLog.
     */
    @Override
    public void reportLog(String action, String media, HashMap<String, String> extension, LoginResultCallback loginResultCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("aapv", "1.2");
        params.put("act", action);
        // The media argument is routed by action: for "mediaReport" it becomes media, for
        // "behavior" it becomes channel, and for any other action it is dropped.
        if ("mediaReport".equals(action)) {
            params.put("media", media);
        }
        if ("behavior".equals(action)) {
            params.put("channel", media);
        }
        // The extension map is serialized into a single string field, so its keys cannot overwrite
        // the base parameter keys.
        params.put("extension", GsonParser.toJson(extension));
        this.requestAPI.getReport(params).enqueue(new HttpResponseCallback(5001, loginResultCallback, response -> {
            loginResultCallback.onSuccessReportLog();
        }));
    }

    /**
     * Changes the bound phone, with type always "mobile" and action passed through as given. The
     * reply is an updated UserBean.
     */
    @Override
    public void changePhone(String value, String verify, String oldValue, String action, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("value", value);
        // oldValue must not be null, because isEmpty is called on it. An empty string leaves
        // old_value out of the request.
        if (!oldValue.isEmpty()) {
            params.put("old_value", oldValue);
        }
        params.put("action", action);
        params.put("verify", verify);
        params.put("type", "mobile");
        this.requestAPI.getChangePhone(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3006, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                accountCallback.onSuccessChangePhone(userBean);
            }
        }));
    }

    /**
     * Asks whether to show a popup for the current role. It combines role and server fields from
     * extraData with regtime and gregtime from the user bean, and sends them unsigned with the
     * token.
     */
    @Override
    public void loadPopFloatView(YLUserExtraData extraData, final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("roleid", extraData.getRoleID());
        params.put("rolename", extraData.getRoleName());
        params.put("rolelevel", extraData.getRoleLevel());
        params.put("sid", extraData.getServerID());
        params.put("servername", extraData.getServerName());
        params.put("roletime", extraData.getRoleCreateTime());
        params.put("vip", extraData.getVip());
        params.put("regtime", YLManager.getInstance().getUserBean().getRegtime());
        params.put("gregtime", YLManager.getInstance().getUserBean().getGregtime());
        this.requestAPI.getPopFloatView(YLManager.getInstance().getUserBean().getToken(), params).enqueue(new HttpResponseCallback(5008, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null body, or one only a single character long, counts as nothing to show and
                // the listener is not called. For example, "{" has length 1 and is skipped, while
                // "{}" has length 2 and is parsed.
                if (response != null && response.length() > 1) {
                    PopFloatViewBean popFloatViewBean = GsonParser.fromJson(response, PopFloatViewBean.class);
                    listener.onSuccessPopFloatView(popFloatViewBean);
                }
            }
        }));
    }

    /**
     * Adds only roleid to the base parameters, signs them and sends no token. The request code is
     * 2.
     */
    @Override
    public void loadShopDetail(YLUserExtraData extraData, final DetailResultListener detailResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("roleid", extraData.getRoleID());
        this.requestAPI.getShopDetail(SignUtil.sign(params)).enqueue(new HttpResponseCallback(2, detailResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // Applies the same guard as the popup call: a body of length 0 or 1 produces no
                // callback.
                if (response != null && response.length() > 1) {
                    ShopDetailBean shopDetailBean = GsonParser.fromJson(response, ShopDetailBean.class);
                    detailResultListener.onSuccessShopDetail(shopDetailBean);
                }
            }
        }));
    }

    /**
     * Copies the sender, recipient and message fields from monitoringParams, and the uid and
     * username from the user bean. The token and ChannelInfo's pkgId travel as separate arguments
     * outside the signed map. It shares request code 5001 with the report calls.
     */
    @Override
    public void reportChatMonitoring(XJMonitoringParams monitoringParams, LoginResultCallback loginResultCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("game_server_id", monitoringParams.getServerId());
        params.put("game_server_name", monitoringParams.getServerName());
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("username", YLManager.getInstance().getUserBean().getUsername());
        params.put("role_id", monitoringParams.getRoleId());
        params.put("role_name", monitoringParams.getRoleName());
        params.put("role_level", monitoringParams.getRoleLevel());
        params.put("role_create_time", monitoringParams.getRoleCreateTime());
        params.put("role_pay", monitoringParams.getRolePay());
        params.put("content_type", monitoringParams.getContentType());
        params.put("content", monitoringParams.getContent());
        params.put("to_uid", monitoringParams.getToUid());
        params.put("to_username", monitoringParams.getToUserName());
        params.put("to_role_id", monitoringParams.getToRoleId());
        params.put("to_role_name", monitoringParams.getToRoleName());
        params.put("to_role_pay", monitoringParams.getToRolePay());
        params.put("send_time", monitoringParams.getSendTime());
        params.put("ip", monitoringParams.getIp());
        params.put("ext", monitoringParams.getExt());
        this.requestAPI.getChatMonitoringReport(YLManager.getInstance().getUserBean().getToken(), ChannelInfo.getInstance().getPkgId(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(5001, loginResultCallback, response -> {
            loginResultCallback.onSuccessChatMonitoring();
        }));
    }

    /**
     * Sends uid with the token, unsigned. The reply is a UserBean.
     */
    @Override
    public void getDyToken(String code, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        // code is optional: when it is null the key is left out rather than sent as null.
        if (code != null) {
            params.put("code", code);
        }
        this.requestAPI.getDYToken(YLManager.getInstance().getUserBean().getToken(), params).enqueue(new HttpResponseCallback(3009, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                accountCallback.onSuccessGetDyToken(userBean);
            }
        }));
    }

    /**
     * uid comes from the argument, not from the current user bean. registrationId is passed to
     * getAutoLogin outside the signed map, while jgparam still reads the registration id from
     * YLManager.
     */
    @Override
    public void autoLogin(String registrationId, String uid, final LoginResultListener autoLoginCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", uid);
        params.put("jgparam", buildRegIdJson());
        this.requestAPI.getAutoLogin(registrationId, SignUtil.sign(params)).enqueue(new HttpResponseCallback(2005, autoLoginCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                autoLoginCallback.onSuccessAutoLogin(userBean);
            }
        }));
    }

    /**
     * Sends the real name, id number and uid, signed, with the token. The reply is parsed as a
     * HeartbeatEventBean, not a UserBean.
     */
    @Override
    public void realNameAuth(String realName, String idCard, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("realname", realName);
        params.put("idcard", idCard);
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        this.requestAPI.getUserAuths(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3003, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                HeartbeatEventBean heartbeatEventBean = GsonParser.fromJson(response, HeartbeatEventBean.class);
                accountCallback.onSuccessRealName(heartbeatEventBean);
            }
        }));
    }

    /**
     * Reports a role lifecycle event with the same role, server and registration fields as the
     * popup calls, plus appv. It goes through postReportLog so that failures are retried.
     */
    @Override
    public void reportRoleEvent(YLUserExtraData extraData, DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        // Data types 1 to 5 map to fixed act names. For example, getDataType() of 4 sends
        // act=roleUp, while 0 or 6 falls to the default and sends noAct.
        switch (extraData.getDataType()) {
            case 1:
                params.put("act", "enterServer");
                break;
            case 2:
                params.put("act", "createRole");
                break;
            case 3:
                params.put("act", "enterGame");
                break;
            case 4:
                params.put("act", "roleUp");
                break;
            case 5:
                params.put("act", "exitGame");
                break;
            default:
                params.put("act", "noAct");
                break;
        }
        params.put("appv", SdkConfig.APP_VERSION);
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("roleid", extraData.getRoleID());
        params.put("rolename", extraData.getRoleName());
        params.put("rolelevel", extraData.getRoleLevel());
        params.put("sid", extraData.getServerID());
        params.put("servername", extraData.getServerName());
        params.put("roletime", extraData.getRoleCreateTime());
        params.put("vip", extraData.getVip());
        params.put("regtime", YLManager.getInstance().getUserBean().getRegtime());
        params.put("gregtime", YLManager.getInstance().getUserBean().getGregtime());
        // The retry budget starts at 3. Failures are handled by sending the request again, not
        // reported to the listener.
        postReportLog(3, params, listener);
    }

    /**
     * Sends the verify code, new password and username, signed, with no token because the user is
     * not logged in.
     */
    @Override
    public void forgetPassword(String username, String password, String verify, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("verify", verify);
        params.put("password", password);
        params.put("username", username);
        this.requestAPI.getForgetPassword(SignUtil.sign(params)).enqueue(new HttpResponseCallback(3002, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // The reply body is ignored. The callback gets a locally built BaseBean whose
                // fixed message says the change succeeded and the user should log in with the new
                // password.
                BaseBean baseBean = new BaseBean();
                baseBean.setMsg("修改成功，请使用新密码登录");
                accountCallback.onSuccessForgetPassword(baseBean);
            }
        }));
    }

    /**
     * uid comes from the argument, but the token comes from the current user bean. The success
     * message is fixed locally, stating that the password reset succeeded.
     */
    @Override
    public void resetPassword(String uid, String oldPassword, String password, String extra, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", uid);
        params.put("oldpassword", oldPassword);
        params.put("password", password);
        this.requestAPI.getResetPassword(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3001, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = new BaseBean();
                baseBean.setMsg("密码重置成功");
                accountCallback.onSuccessResetPassword(baseBean);
            }
        }));
    }

    /**
     * Binds an account using the caller's code, with type fixed to "douyinOpenGame". It is signed,
     * sends the token and returns an updated UserBean.
     */
    @Override
    public void dyBind(String code, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("code", code);
        params.put("type", "douyinOpenGame");
        this.requestAPI.getDYBind(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3008, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                accountCallback.onSuccessDyBind(userBean);
            }
        }));
    }

    /**
     * is_agree is stored as a Boolean object, while the other values here are strings. extra_json
     * is passed through exactly as the caller gives it.
     */
    @Override
    public void dyAuthorize(boolean agree, String extraJson, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("is_agree", agree);
        params.put("extra_json", extraJson);
        this.requestAPI.getDYAuthorize(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3010, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                accountCallback.onSuccessDyAuthorize(userBean);
            }
        }));
    }

    /**
     * Username and password login. The parsed UserBean goes to onSuccessAccountLogin.
     */
    @Override
    public void accountLogin(String username, String password, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("username", username);
        params.put("password", password);
        params.put("jgparam", buildRegIdJson());
        // Uses the same getUserLogin endpoint as phoneLogin, with no type field, and code 2001
        // instead of 2002.
        this.requestAPI.getUserLogin(SignUtil.sign(params)).enqueue(new HttpResponseCallback(2001, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                loginResultListener.onSuccessAccountLogin(userBean);
            }
        }));
    }

    /**
     * driver and type come from the enums' codes, and username is where the code is sent. The
     * reply body is ignored and the listener gets a BaseBean with the message "OK".
     */
    @Override
    public void sendVerifyCode(DriverType driverType, PhoneActionType phoneActionType, String username, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("driver", driverType.getCode());
        params.put("type", phoneActionType.getCode());
        params.put("username", username);
        this.requestAPI.getVerificationCode(SignUtil.sign(params)).enqueue(new HttpResponseCallback(2003, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = new BaseBean();
                baseBean.setMsg("OK");
                loginResultListener.onSuccessVerification(baseBean);
            }
        }));
    }

    /**
     * Returns a JSON object string holding only regid; for example, an id of "abc" gives
     * {"regid":"abc"}. Every login and registration call here sends it as jgparam.
     */
    public final String buildRegIdJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regid", YLManager.getInstance().getRegistrationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The meaning of secret depends on useVerifyCode, and it shares the getUserLogin endpoint with
     * accountLogin.
     */
    @Override
    public void phoneLogin(String username, String secret, boolean useVerifyCode, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("username", username);
        // With useVerifyCode true, the request sends verify=secret and type=mobile. With false, it
        // sends password=secret and type=mobilePwd.
        if (useVerifyCode) {
            params.put("verify", secret);
            params.put("type", "mobile");
        } else {
            params.put("password", secret);
            params.put("type", "mobilePwd");
        }
        params.put("jgparam", buildRegIdJson());
        this.requestAPI.getUserLogin(SignUtil.sign(params)).enqueue(new HttpResponseCallback(2002, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                loginResultListener.onSuccessPhoneLogin(userBean);
            }
        }));
    }

    /**
     * Binds a phone to the current uid, with type fixed to "mobile". It needs the verify code and
     * the token, and returns an updated UserBean.
     */
    @Override
    public void bindPhone(String phone, String verify, final AccountCallback accountCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("type", "mobile");
        params.put("value", phone);
        params.put("verify", verify);
        this.requestAPI.getBindPhone(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(3004, accountCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                accountCallback.onSuccessBindPhone(userBean);
            }
        }));
    }

    /**
     * type is used twice: it is passed to getChannelLogin as its own argument and also placed
     * inside the signed map, together with the channel's data and chid.
     */
    @Override
    public void channelLogin(String channelId, String type, String data, final LoginResultListener loginResultListener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("type", type);
        params.put("data", data);
        params.put("chid", channelId);
        this.requestAPI.getChannelLogin(type, SignUtil.sign(params)).enqueue(new HttpResponseCallback(2006, loginResultListener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // channel_data is read separately and kept in YLManager for createChannelOrder. If
                // the key is missing, any earlier value stays. If parsing fails, the error is only
                // printed and the login still completes.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("channel_data")) {
                        YLManager.getInstance().setChannelUserData(jsonObject.getString("channel_data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserBean userBean = GsonParser.fromJson(response, UserBean.class);
                // The whole UserBean is saved to preferences as JSON before the listener runs.
                PrefsUtil.saveChannelData(DeviceUtil.getContext(), DeviceUtil.toJson(userBean));
                loginResultListener.onSuccessChannelLogin(userBean);
            }
        }));
    }

    /**
     * Creates a direct payment order for the current uid from YLPayParams, signed and with the
     * token. The returned PayBean carries the out_trade_no that getPayResult and
     * notifyChannelOrder send later.
     */
    @Override
    public void createPayOrder(YLPayParams payParams, final PayCallback payCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("money", payParams.getMoney());
        params.put("cburl", payParams.getCburl());
        params.put("attach", payParams.getAttach());
        params.put("sid", payParams.getSid());
        params.put("servername", payParams.getServername());
        params.put("roleid", payParams.getRoleid());
        params.put("rolename", payParams.getRolename());
        params.put("productid", payParams.getProductid());
        params.put("productdesc", payParams.getProductdesc());
        params.put("productname", payParams.getProductname());
        params.put("vip", payParams.getVip());
        params.put("istest", payParams.getIstest());
        this.requestAPI.getPayOrder(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(4002, payCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                PayBean payBean = GsonParser.fromJson(response, PayBean.class);
                payCallback.onSuccessGetPayOrder(payBean);
            }
        }));
    }

    /**
     * Looks up a payment by the out_trade_no from a PayBean that an earlier order call returned.
     */
    @Override
    public void getPayResult(PayBean payBean, final PayCallback payCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("out_trade_no", payBean.getOut_trade_no());
        this.requestAPI.getPayResult(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(4001, payCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                PayResultBean payResultBean = GsonParser.fromJson(response, PayResultBean.class);
                payCallback.onSuccessGetPayResult(payResultBean);
            }
        }));
    }

    /**
     * Differs from createPayOrder by also sending username, roleLevel, chid, product_type and the
     * stored channel data. The request code is 4003.
     */
    @Override
    public void createChannelOrder(YLPayParams payParams, String channelId, final PayCallback payCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("username", YLManager.getInstance().getUserBean().getUsername());
        params.put("money", payParams.getMoney());
        params.put("cburl", payParams.getCburl());
        params.put("attach", payParams.getAttach());
        params.put("sid", payParams.getSid());
        params.put("servername", payParams.getServername());
        params.put("roleid", payParams.getRoleid());
        params.put("rolename", payParams.getRolename());
        params.put("roleLevel", payParams.getRoleLevel());
        params.put("productid", payParams.getProductid());
        params.put("productdesc", payParams.getProductdesc());
        params.put("productname", payParams.getProductname());
        params.put("vip", payParams.getVip());
        params.put("istest", payParams.getIstest());
        params.put("chid", channelId);
        // product_type is sent as the string "1" for subscriptions and "0" otherwise, not as a
        // boolean.
        if (payParams.isSubscription()) {
            params.put("product_type", "1");
        } else {
            params.put("product_type", "0");
        }
        // Carries the channel_data stored by channelLogin. It depends on a channel login having
        // happened first in this process.
        params.put("data", YLManager.getInstance().getChannelUserData());
        this.requestAPI.getChannelCreateOrder(YLManager.getInstance().getUserBean().getToken(), SignUtil.sign(params)).enqueue(new HttpResponseCallback(4003, payCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                PayBean payBean = GsonParser.fromJson(response, PayBean.class);
                payCallback.onSuccessChannelCreateOrder(payBean);
            }
        }));
    }

    /**
     * Forwards the channel's payment data unchanged, tied to the order by out_trade_no.
     * channelType travels as a separate argument outside the signed map.
     */
    @Override
    public void notifyChannelOrder(String channelId, String channelType, String data, PayBean payBean, final PayCallback payCallback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("data", data);
        params.put("chid", channelId);
        params.put("out_trade_no", payBean.getOut_trade_no());
        this.requestAPI.getChannelOrderNotify(YLManager.getInstance().getUserBean().getToken(), channelType, SignUtil.sign(params)).enqueue(new HttpResponseCallback(4004, payCallback, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                PayBean resultBean = GsonParser.fromJson(response, PayBean.class);
                payCallback.onSuccessChannelOrderNotify(resultBean);
            }
        }));
    }

    /**
     * Sends the map unsigned, with the token. retryCount goes into HttpResponseCallback, which
     * reports the remaining count to the failure handler. Success calls only onSuccessReportLog.
     * When no retries remain, nothing further is called, so the listener never hears of the
     * failure.
     */
    public final void postReportLog(int retryCount, HashMap<String, Object> hashMap, final DetailResultListener listener) {
        this.requestAPI.getReportLog(YLManager.getInstance().getUserBean().getToken(), hashMap).enqueue(new HttpResponseCallback(5001, retryCount, new DetailResultListener() {
            @Override
            public void onFailure(int requestCode, int errorCode, String message, int remainingRetries) {
                // Resend the report while retries remain
                if (remainingRetries > 0) {
                    // The same map object is sent again, so its fields are not rebuilt between
                    // attempts. How many attempts follow a start of 3 depends on how
                    // HttpResponseCallback computes remainingRetries.
                    SdkRequestModel.retryReportLog(SdkRequestModel.this, remainingRetries, hashMap, listener);
                }
            }
        }, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccessReportLog();
            }
        }));
    }

    /**
     * Sends the same role, server and registration fields as loadPopFloatView, unsigned, with the
     * token. The request code is 5006.
     */
    @Override
    public void loadRedEnvelope(YLUserExtraData extraData, final DetailResultListener listener) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("roleid", extraData.getRoleID());
        params.put("rolename", extraData.getRoleName());
        params.put("rolelevel", extraData.getRoleLevel());
        params.put("sid", extraData.getServerID());
        params.put("servername", extraData.getServerName());
        params.put("roletime", extraData.getRoleCreateTime());
        params.put("vip", extraData.getVip());
        params.put("regtime", YLManager.getInstance().getUserBean().getRegtime());
        params.put("gregtime", YLManager.getInstance().getUserBean().getGregtime());
        this.requestAPI.getRedEnvelope(YLManager.getInstance().getUserBean().getToken(), params).enqueue(new HttpResponseCallback(5006, listener, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String response) {
                // Bodies of length 0 or 1 are skipped without calling the listener, the same as
                // for popups and shop details.
                if (response != null && response.length() > 1) {
                    RedEnvelopeBean redEnvelopeBean = GsonParser.fromJson(response, RedEnvelopeBean.class);
                    listener.onSuccessRedEnvelope(redEnvelopeBean);
                }
            }
        }));
    }

    /**
     * Returns a new map on each call, so callers can add or overwrite keys freely. None of the
     * keys callers add here appears in this map.
     */
    public final HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        String deviceId;
        // Use the cached device id; otherwise pick OAID, then IMEI, then Android ID, and cache it
        if (SharedPreferencesUtil.getDeviceId().length() > 0) {
            deviceId = SharedPreferencesUtil.getDeviceId();
        } else {
            // The default id is used only when OAID, IMEI and Android ID are all empty. It is
            // still cached like the others, so later calls keep it even if a better source becomes
            // available.
            deviceId = DeviceUtil.getDefaultDeviceId();
            // An OAID made only of zeros, such as "00000000", is passed over and the next source
            // is tried.
            if (!TextUtils.isEmpty(DeviceUtil.getOaid()) && !DeviceUtil.getOaid().matches("0+")) {
                deviceId = DeviceUtil.getOaid();
            } else if (!TextUtils.isEmpty(ChannelInfo.getInstance().getImei())) {
                deviceId = ChannelInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                deviceId = DeviceUtil.getAndroidId();
            }
            SharedPreferencesUtil.saveDeviceId(deviceId);
        }
        // devid carries the chosen id, but oaid, imei and androidid are also sent as they are, so
        // any of them may be empty.
        hashMap.put("devid", deviceId);
        hashMap.put("oaid", DeviceUtil.getOaid());
        hashMap.put("imei", ChannelInfo.getInstance().getImei());
        hashMap.put("androidid", DeviceUtil.getAndroidId());
        hashMap.put("gameid", DeviceUtil.getGameId(SdkConfig.GAME_ID_KEY));
        hashMap.put("pkgbnd", DeviceUtil.getContext().getPackageName());
        hashMap.put("sdkver", SdkConfig.SDK_VERSION);
        hashMap.put("os", SdkConfig.OS_NAME);
        // The default locale's language code, such as "en" or "zh".
        hashMap.put("lang", Locale.getDefault().getLanguage());
        hashMap.put("osver", Build.VERSION.RELEASE);
        hashMap.put("exmodel", Build.MODEL);
        hashMap.put("versioncode", DeviceUtil.getVersionCode());
        hashMap.put("adid", ChannelInfo.getInstance().getAdid());
        hashMap.put("pkgid", ChannelInfo.getInstance().getPkgId());
        hashMap.put("cppid", ChannelInfo.getInstance().getCppId());
        hashMap.put("extend_id", YLManager.getInstance().getPromotionId());
        hashMap.put("referrer_params", YLManager.getInstance().getReferrerParams());
        // Lowercased using the default locale, so a brand of "Google" is sent as "google".
        hashMap.put("brand", Build.BRAND.toLowerCase());
        // The API version is sent as the integer 1, not a string.
        hashMap.put("apiver", 1);
        hashMap.put("s1", YLManager.getInstance().getSha1());
        return hashMap;
    }
}
