/*
 * Handles phone-number login: login with an SMS code, carrier one-tap login, and a variant that
 * signals a pass-through callback. All three call AccountService2 through a SdkPresenter created
 * once per handler. On success they run onLoginSuccess, then checkAuthPrompt, then save the login
 * data and show the float. Unlike LoginHandler2, this class shows no progress indicator and polls
 * no unpaid orders, and it calls YLManager's sdkCallBack without checking for null.
 */
package com.pridevio;

import android.app.Activity;
import android.widget.Toast;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.LoginDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

/**
 * 手机验证码登录处理器
 */
public class PhoneLoginHandler {

    public final Activity activity;
    /**
     * Created once in the constructor and reused for every login call on this handler.
     */
    public final AccountService2 loginService;

    public PhoneLoginHandler(Activity activity) {
        this.activity = activity;
        this.loginService = new SdkPresenter();
    }

    /**
     * 登录成功处理
     */
    public final void onLoginSuccess(UserBean userBean) {
        // 保存用户数据
        AppPrefs.save(DeviceUtil.getStorageKey(), DeviceUtil.toJson(userBean));
        YLManager.getInstance().setUserBean(userBean);
        EventDispatcher.getInstance().dispatch("onSuccessLogin", userBean.getUid());

        // 登录结果回调
        YJToken token = new YJToken();
        token.setCode(0);
        token.setUserID(userBean.getUid());
        token.setUsername(userBean.getUsername());
        token.setSign(userBean.getSign());
        token.setZone(userBean.getZone());
        token.setCppfID(userBean.getReg_cppfid());
        // sdkCallBack is dereferenced without a null check, so it must be registered before any
        // phone login succeeds.
        YLManager.getInstance().sdkCallBack.onLoginResult(token);

        // 透传给第三方广告
        XJADs.getInstance().onAccountLogin(userBean.getUid());

        // 初始化抖音插件
        if (PluginFactory.isHaveRegistered("DouYinSDK")) {
            // The DouYin hooks run only when the "DouYinSDK" plugin is registered, as in
            // LoginHandler2.
            handleDouYinScheme();
            bindDouYinAuth();
        }
    }

    /**
     * 验证码登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void loginWithCode(String phone, String code) {
        // The phone number and code go in the username and password slots, and remember is fixed
        // to true.
        loginService.accountLogin(phone, code, true, codeLoginCallback());
    }

    /**
     * A new callback is built on each call, and quick login reuses it so both paths behave the
     * same.
     */
    private LoginCallback codeLoginCallback() {
        return new LoginCallback() {
            @Override
            public void onPhoneLoginSuccess(UserBean userBean) {
                onLoginSuccess(userBean);
                // The real-name check runs after onLoginSuccess so that YLManager already holds
                // the new user.
                checkAuthPrompt(userBean);
                // 首次登录
                if (userBean.getIsfst() == 1) {
                    // A first login (isfst 1) shows a toast and reports "phoneRegister" instead of
                    // "userRegister".
                    ToastUtils.toastShow(activity, "当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服");
                    // 注册打点
                    RegisterManager.getInstance().registerAndReport("phoneRegister", userBean.getUid());
                }
                // 保存手机号（密码不落盘）
                SharedPreferencesUtil.saveOptionalAccountLoginData(userBean.getMobile(), userBean.getPassword());
                // Both stores receive the mobile number and the password returned by the server.
                SharedPreferencesUtil.savePhoneLoginData(userBean.getMobile(), userBean.getPassword());
                YLManager.getInstance().showFloat();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // After the failure toast a non-cancelable TipDialog opens over the same activity.
                showPhoneLogin(activity);
            }
        };
    }

    /**
     * 运营商一键登录，失败时退回普通手机号登录弹框
     *
     * @param token      运营商 token
     * @param accessCode 运营商标识
     */
    public void login(String token, String accessCode) {
        // Success is forwarded to the code-login handler, so a quick login runs the same steps,
        // and failure falls back to the same toast and tip dialog.
        LoginCallback codeLogin = codeLoginCallback();
        loginService.quickLogin(token, accessCode, new LoginCallback() {
            @Override
            public void onPhoneNumberOperatorLoginSuccess(UserBean userBean) {
                codeLogin.onPhoneLoginSuccess(userBean);
            }

            @Override
            public void onFailure(String msg) {
                codeLogin.onFailure(msg);
            }
        });
    }

    /**
     * 手机验证一键登录 - 带传参回调
     */
    public void loginWithPhoneCallback(String phone, String code, MethodPasserCallback methodPasserCallback) {
        loginService.accountLogin(phone, code, true, new LoginCallback() {
            @Override
            public void onPhoneLoginSuccess(UserBean userBean) {
                // onPass is signalled before any login handling; no onFailure is overridden here,
                // so this variant shows no toast or dialog on failure.
                methodPasserCallback.onPass();
                onLoginSuccess(userBean);
                checkAuthPrompt(userBean);
                // 注册打点
                if (userBean.getIsfst() == 1) {
                    // Unlike loginWithCode, a first login here reports the event without showing a
                    // toast.
                    RegisterManager.getInstance().registerAndReport("phoneRegister", userBean.getUid());
                }
                SharedPreferencesUtil.saveOptionalAccountLoginData(userBean.getMobile(), userBean.getPassword());
                SharedPreferencesUtil.savePhoneLoginData(userBean.getMobile(), userBean.getPassword());
                YLManager.getInstance().showFloat();
            }
        });
    }

    /**
     * 登录成功后检查是否需要强制实名认证
     *
     * @param userBean 登录用户信息
     */
    public final void checkAuthPrompt(UserBean userBean) {
        // Same rule as in LoginHandler2: the dialog opens for an unverified user unless authtype
        // is 3, and its first argument is false only for authtype 1.
        if (userBean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
            AuthDialog authDialog = new AuthDialog();
            authDialog.init(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
            authDialog.show(YLManager.getInstance().getActivity());
        } else if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
            // 展示登录后公告
            AfterNoticeDialog noticeDialog = new AfterNoticeDialog(YLManager.getInstance().getActivity());
            noticeDialog.show();
        }
    }

    /**
     * 展示提示弹窗
     */
    public final void showPhoneLogin(Activity activity) {
        // The dialog is non-cancelable, so it cannot be dismissed with the back button.
        TipDialog tipDialog = new TipDialog(activity);
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    /**
     * A later DouYin login fetches a token for its openId and sets the delegate again with a null
     * callback, which ends the chain.
     */
    public final LoginTypeCallback createDouYinCallback() {
        return new LoginTypeCallback() {
            @Override
            public void onDYLoginSuccessResult(String openId, LoginDataCallBack callBack) {
                new SdkPresenter().getDyToken(openId, new AccountInformationView() {
                    @Override
                    public void onGetDyTokenSuccess(UserBean bean) {
                        // 抖音数据初始化
                        XJADs.getInstance().setDouYinAuthInfoDelegate(bean.getAccess_token(), bean.getDouyinOpenGame(), null);
                    }
                });
            }
        };
    }

    /**
     * 抖音设置授权信息代理
     */
    public final void bindDouYinAuth() {
        // Skipped when the current user has no DouYin open-game value; the token is requested with
        // a null openId.
        if (!YLManager.getInstance().getUserBean().getDouyinOpenGame().isEmpty()) {
            new SdkPresenter().getDyToken(null, new AccountInformationView() {
                @Override
                public void onGetDyTokenSuccess(UserBean bean) {
                    XJADs.getInstance().setDouYinAuthInfoDelegate(bean.getAccess_token(), bean.getDouyinOpenGame(), createDouYinCallback());
                }
            });
        }
    }

    /**
     * 抖音scheme处理方案
     */
    public final void handleDouYinScheme() {
        // After authorization succeeds, onPass lets the plugin continue; a failed authorization
        // never calls it.
        XJADs.getInstance().dyHandleScheme(YLManager.getInstance().getActivity(), new LoginTypeCallback() {
            @Override
            public void onDYHandleScheme(boolean isDouYinGame, String openGameId, MethodPasserCallback methodPasserCallback) {
                new SdkPresenter().dyAuthorize(isDouYinGame, openGameId, new AccountInformationView() {
                    @Override
                    public void onDyAuthorizeSuccess(UserBean userBean) {
                        methodPasserCallback.onPass();
                    }
                });
            }
        });
    }
}
