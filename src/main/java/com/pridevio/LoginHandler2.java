/*
 * Drives the account-based flows behind the login dialogs: registration, password login, account
 * switching, login with an optional remembered password, and real-name verification. Most flows
 * show a progress indicator through YLManager, call SdkPresenter with an anonymous callback, and
 * on success go through onLoginSuccess. That method stores the user, notifies the game through
 * sdkCallBack, polls unpaid orders, opens the real-name or notice dialog, shows the float and
 * hooks up the DouYin plugin. listener must be set through setListener before register,
 * verifyRealName, loginWithPassword or loginAndRemember succeed or fail, because they call it
 * without a null check. context is cast to Activity for the progress indicator.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.callback.LoginDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

/**
 * 登录处理器
 * 统一处理登录、注册、实名认证相关逻辑
 */
public class LoginHandler2 {

    /**
     * Receives the result codes used below: 0 for success, -100 with a message for password-login
     * failure, and 218 for loginAndRemember.
     */
    public DialogCallback listener;
    /**
     * Several flows cast this to Activity, so constructing the handler with a non-Activity context
     * fails with ClassCastException once they run.
     */
    public Context context;

    public LoginHandler2(Context context) {
        this.context = context;
    }

    /**
     * 自动注册
     */
    public void register(String username, String password) {
        // 展示进度条
        YLManager.getInstance().showProgress((Activity) context);
        // 执行注册接口回调
        new SdkPresenter().register(username, password, new LoginCallback() {
            // onLoginSuccess runs first, dismissing progress and storing the user, before the
            // registration report, the listener callback and the saved account.
            @Override
            public void onAccountRegisterSuccess(UserBean userBean) {
                // 登录后续逻辑
                onLoginSuccess(userBean);
                // 注册打点
                RegisterManager.getInstance().registerAndReport("userRegister", userBean.getUid());
                // 登录回调
                listener.onResult(0, userBean);
                // 保存账号密码
                UserStore.from(context).saveAccount(username, password);
            }

            @Override
            public void onFailure(String msg) {
                // Progress is dismissed here only on failure; on success onLoginSuccess dismisses
                // it.
                CustomToast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // 隐藏进度条
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    // 设置登录接口回调
    public void setListener(DialogCallback listener) {
        // Must be called before any flow that reports through listener.
        this.listener = listener;
    }

    /**
     * 切换账号
     */
    public void switchAccount(String username, String password) {
        // Unlike the other flows, this one shows no progress and makes no listener call on
        // success; only onLoginSuccess runs.
        new SdkPresenter().loginWithPassword(username, password, new LoginCallback() {
            @Override
            public void onAccountLoginSuccess(UserBean userBean) {
                // 登录后续逻辑
                onLoginSuccess(userBean);
            }

            @Override
            public void onFailure(String msg) {
                // 唤醒账号切换界面
                YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                // The account-switch screen is reopened before the toast, and both use YLManager's
                // activity rather than context.
                Toast.makeText(YLManager.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
                // 隐藏进度条
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    /**
     * 实名验证
     */
    public void verifyRealName(final String realName, final String idNumber) {
        YLManager.getInstance().showProgress((Activity) context);
        new SdkPresenter().realNameAuth(realName, idNumber, new AccountInformationView() {
            @Override
            public void onRealNameSuccess(HeartbeatEventBean bean) {
                // Progress is dismissed before the user bean is updated, so the dialog closes even
                // if a later step throws.
                YLManager.getInstance().dismissProgress();
                // The fields below are set on the bean returned by YLManager.getUserBean, which is
                // then saved as JSON.
                UserBean userBean = YLManager.getInstance().getUserBean();
                UserBean.Auth auth = new UserBean.Auth();
                //姓名脱敏显示
                char[] currentName = realName.toCharArray();
                // Every character after the first is masked; for example "Alice" becomes "A****",
                // and a name of length 0 or 1 is stored unchanged.
                for (int i = 1; i < currentName.length; i++) {
                    currentName[i] = '*';
                }
                auth.setRealname(new String(currentName));
                //身份证号脱敏显示
                char[] idCard = idNumber.toCharArray();
                // The first six and last two characters are kept; an 18-character number becomes 6
                // characters, 10 stars and 2 characters, and 8 or fewer characters stay unmasked.
                for (int i = 6; i < idCard.length - 2; i++) {
                    idCard[i] = '*';
                }
                auth.setCard(new String(idCard));
                userBean.setAuth(auth);
                userBean.setIsauth(1);
                // The token is replaced by the one from the verification response.
                userBean.setToken(bean.getToken());
                // The age is set after auth is attached, which still works because userBean holds
                // the same Auth object and is serialized only afterwards.
                auth.setAge(bean.getAuth().getAge());
                // 持久化
                AppPrefs.save(DeviceUtil.getStorageKey(), DeviceUtil.toJson(userBean));
                // 未成年用户开启心跳上报
                if (bean.getUn_adult() == 1) {
                    // The heartbeat starts only when the response marks the user with un_adult
                    // equal to 1.
                    HeartbeatManager.getInstance().sendHeartbeat();
                }
                // The listener gets the HeartbeatEventBean here, not a UserBean as in the login
                // flows.
                listener.onResult(0, bean);
                // 打点效果
                EventDispatcher.getInstance().dispatch("onSuccessRealName");

            }

            @Override
            public void onFailure(String msg) {
                // Failure only toasts and hides progress; the listener is not called.
                CustomToast.makeText(context, msg, Toast.LENGTH_LONG).show();
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(String username, String password) {
        // Context is cast to Activity, as in register.
        YLManager.getInstance().showProgress((Activity) context);
        new SdkPresenter().loginWithPassword(username, password, new LoginCallback() {
            @Override
            public void onAccountLoginSuccess(UserBean userBean) {
                // 登录后续逻辑
                onLoginSuccess(userBean);

                // 登录结果回调
                listener.onResult(0, userBean);

                // 保存账号密码
                UserStore.from(context).saveAccount(username, password);

                // 保存手机号（密码不落盘）
                SharedPreferencesUtil.savePhoneLoginData(userBean.getMobile(), password);
                // 注册打点
                if (userBean.getIsfst() == 1) {
                    // The registration event is reported only when isfst is 1, so a password login
                    // can also count as a registration.
                    RegisterManager.getInstance().registerAndReport("userRegister", userBean.getUid());
                }

            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // Failure reaches the listener as -100 with the message string as payload.
                listener.onResult(-100, msg);
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    // 抖音scheme处理方案
    public final void handleDouYinScheme() {
        // When the plugin handles a scheme, dyAuthorize runs and then onPass lets the plugin
        // continue; no failure callback is overridden, so a failed authorization never calls
        // onPass.
        XJADs.getInstance().dyHandleScheme(YLManager.getInstance().getActivity(), new LoginTypeCallback() {
            @Override
            public void onDYHandleScheme(boolean isDouYinGame, String openGameId, MethodPasserCallback methodPasserCallback) {
                new SdkPresenter().dyAuthorize(isDouYinGame, openGameId, new AccountInformationView() {
                    @Override
                    public void onDyAuthorizeSuccess(UserBean bean) {
                        methodPasserCallback.onPass();
                    }
                });
            }
        });
    }

    /**
     * 账号登录，可选记住密码
     * @param remember 为 true 时保存服务端返回的密码
     */
    public void loginAndRemember(String username, String password, final boolean remember) {
        // accountLogin also takes remember, and the success callback below reads the password from
        // the returned user.
        YLManager.getInstance().showProgress((Activity) context);
        new SdkPresenter().accountLogin(username, password, remember, new LoginCallback() {
            @Override
            public void onPhoneLoginSuccess(UserBean userBean) {
                onLoginSuccess(userBean);

                // Code 218 lets the listener tell this flow apart from the 0 used by the other
                // logins.
                listener.onResult(218, userBean);

                // 记住密码时保存服务端返回的密码
                if (remember) {
                    // The saved password is the one returned by the server, not the typed one;
                    // without remember an empty string is saved, which still keeps the username.
                    UserStore.from(context).saveAccount(username, userBean.getPassword());
                } else {
                    UserStore.from(context).saveAccount(username, "");
                }
                // The whole user bean is also stored under the username.
                SharedPreferencesUtil.saveUserBean(username,userBean);
            }

            @Override
            public void onFailure(String msg) {
                CustomToast.makeText(context, msg, Toast.LENGTH_LONG).show();
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    /**
     * Handles a later DouYin login result by fetching a token for its openId and setting the auth
     * delegate again with a null callback, so the chain stops there.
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
     * Shared success path for every flow in this class; it dismisses progress, saves the user as
     * JSON under DeviceUtil.getStorageKey and sets it on YLManager before anything reads it.
     */
    public void onLoginSuccess(UserBean userBean) {
        // 隐藏进度条
        YLManager.getInstance().dismissProgress();
        // 保存用户数据
        AppPrefs.save(DeviceUtil.getStorageKey(), DeviceUtil.toJson(userBean));
        // 设置userBean
        YLManager.getInstance().setUserBean(userBean);

        // 上报登录成功事件
        EventDispatcher.getInstance().dispatch("onSuccessLogin", userBean.getUid());
        // The token for the game, the ad-plugin login and the order polling run only when
        // sdkCallBack is registered.
        if (!(YLManager.getInstance().sdkCallBack == null)) {
            YJToken token = new YJToken();
            token.setCode(0);
            token.setUserID(userBean.getUid());
            token.setUsername(userBean.getUsername());
            token.setSign(userBean.getSign());
            token.setZone(userBean.getZone());
            token.setCppfID(userBean.getReg_cppfid());
            YLManager.getInstance().sdkCallBack.onLoginResult(token);

            // 透传给第三方广告：登录回调
            XJADs.getInstance().onAccountLogin(userBean.getUid());

            // 登录前有充值未支付订单，则需要查单
            if (!SharedPreferencesUtil.getPayOrders(YLManager.getInstance().getUserBean().getUid()).isEmpty()) {
                // Orders are looked up by the uid of the user just set above, and each stored
                // PayBean gets its own PayHelper to poll it.
                for (PayBean payBean : SharedPreferencesUtil.getPayOrders(YLManager.getInstance().getUserBean().getUid()).values()) {
                    new PayHelper(YLManager.getInstance().getActivity()).pollOrder(payBean);
                }
            }
        }

        // 判断是否需要实名认证
        if (userBean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
            // The dialog opens for an unverified user unless authtype is 3; its first argument is
            // false only when authtype is 1, so authtype 2 passes true.
            AuthDialog authDialog = new AuthDialog();
            authDialog.init(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
            authDialog.show(YLManager.getInstance().getActivity());
        } else {
            // The after-login notice shows only when no real-name dialog was opened and its state
            // is 1.
            if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                // 展示登录后公告
                AfterNoticeDialog noticeDialog = new AfterNoticeDialog(YLManager.getInstance().getActivity());
                noticeDialog.show();
            }
        }
        // 主动拉起一次浮标
        YLManager.getInstance().showFloat();

        // 初始化抖音插件
        if (PluginFactory.isHaveRegistered("DouYinSDK")) {
            // The DouYin hooks are set up only when the plugin named "DouYinSDK" is registered.
            handleDouYinScheme();
            // Does nothing when the user has no DouYin open-game value.
            bindDouYinAuth();
        }
    }

    /**
     * 设置抖音授权信息代理，仅在存在抖音 open game 配置时执行
     */
    public final void bindDouYinAuth() {
        // getDyToken is called with a null openId here, unlike the callback built by
        // createDouYinCallback.
        if (!YLManager.getInstance().getUserBean().getDouyinOpenGame().isEmpty()) {
            new SdkPresenter().getDyToken(null, new AccountInformationView() {
                @Override
                public void onGetDyTokenSuccess(UserBean bean) {
                    // The delegate receives createDouYinCallback, so a later DouYin login
                    // refreshes the token once.
                    XJADs.getInstance().setDouYinAuthInfoDelegate(bean.getAccess_token(), bean.getDouyinOpenGame(), createDouYinCallback());
                }
            });
        }
    }
}
