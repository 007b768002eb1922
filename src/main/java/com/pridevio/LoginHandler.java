/*
 * Finishes a login: on success it saves the user locally, publishes it to YLManager, hands a
 * YJToken to the host's SDK callback and resumes unpaid orders saved for that uid. It then shows
 * the real-name dialog or the post-login notice, and shows the float. When the DouYin plugin is
 * registered, it also runs DouYin scheme handling and token authorization. Those steps run even
 * when data is null, so they read the user already held by YLManager. A failed login only
 * dismisses the progress indicator.
 */
package com.pridevio;

import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.callback.LoginDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

public class LoginHandler<T extends BaseBean<UserBean>> extends BaseLoginHandler<T> {

    @Override
    public void onLoginSuccess(T data) {
        // The base handler runs first, before any user state below is saved or published.
        super.onLoginSuccess(data);
        if (data != null) {
            UserBean userBean = data.getResult();
            // The user is stored as JSON under a device-derived key, so it can be read back after
            // a restart.
            AppPrefs.save(DeviceUtil.getStorageKey(), DeviceUtil.toJson(userBean));
            YLManager.getInstance().setUserBean(userBean);
            EventDispatcher.getInstance().dispatch("onSuccessLogin", userBean.getUid());
            // The token, unpaid-order resumption and XJADs account login are all skipped when no
            // host callback is registered; code 0 marks success.
            if (YLManager.getInstance().sdkCallBack != null) {
                YJToken yjToken = new YJToken();
                yjToken.setCode(0);
                yjToken.setUserID(userBean.getUid());
                yjToken.setUsername(userBean.getUsername());
                yjToken.setSign(userBean.getSign());
                yjToken.setZone(userBean.getZone());
                yjToken.setCppfID(userBean.getReg_cppfid());
                YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
                XJADs.getInstance().onAccountLogin(userBean.getUid());
                // 判断本地有没有未支付订单，如果有，进行唤起支付
                if (SharedPreferencesUtil.getPayOrders(YLManager.getInstance().getUserBean().getUid()).size() > 0) {
                    // Each saved order for this uid is polled by its own PayHelper. Orders resume
                    // only when sdkCallBack is set.
                    for (PayBean payBean : SharedPreferencesUtil.getPayOrders(YLManager.getInstance().getUserBean().getUid()).values()) {
                        new PayHelper(YLManager.getInstance().getActivity()).pollOrder(payBean);
                    }
                }
            }
            // Authtype 3 skips the dialog. Otherwise an unverified user gets it: authtype 1 passes
            // false to init, and 2 passes true. The notice sits in the else branch, so an
            // unverified user never sees it here.
            if (userBean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
                //实名
                AuthDialog authDialog = new AuthDialog();
                authDialog.init(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
                authDialog.show(YLManager.getInstance().getActivity());
            } else {
                if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                    //展示公告
                    AfterNoticeDialog noticeDialog = new AfterNoticeDialog(YLManager.getInstance().getActivity());
                    noticeDialog.show();
                }
            }
            // Runs after either dialog branch, as long as data is non-null.
            YLManager.getInstance().showFloat();
        }

        // The plugin is checked by name, so if the registered name differs, both DouYin steps are
        // skipped.
        if (PluginFactory.isHaveRegistered("DouYinSDK")) {
            handleDouYinScheme();
            requestDouYinAuth();

        }
    }

    /**
     * Runs only when the current user has a DouYin open-game value. It asks for a token with a
     * null openId and passes the token to XJADs, along with a callback that can fetch a token
     * again on a later DouYin login.
     */
    public final void requestDouYinAuth() {
        if (!YLManager.getInstance().getUserBean().getDouyinOpenGame().isEmpty()) {
            new SdkPresenter().getDyToken(null, new AccountInformationView() {
                @Override
                public void onGetDyTokenSuccess(UserBean account) {
                    XJADs.getInstance().setDouYinAuthInfoDelegate(account.getAccess_token(), account.getDouyinOpenGame(), createLoginTypeCallback());

                }
            });
        }
    }

    /**
     * XJADs reports whether this is a DouYin game and its open-game id. The authorization request
     * is sent to the server, and callback.onPass is called only from the success override, so
     * XJADs continues only after authorization succeeds.
     */
    public final void handleDouYinScheme() {
        XJADs.getInstance().dyHandleScheme(YLManager.getInstance().getActivity(), new LoginTypeCallback() {
            @Override
            public void onDYHandleScheme(boolean isDouYinGame, String openGameId, MethodPasserCallback callback) {
                new SdkPresenter().dyAuthorize(isDouYinGame, openGameId, new AccountInformationView() {
                    @Override
                    public void onDyAuthorizeSuccess(UserBean account) {
                        callback.onPass();
                    }
                });
            }
        });
    }


    /**
     * On a DouYin login it fetches a token for the given openId and registers it with a null
     * callback, so this refresh does not chain again.
     */
    public final LoginTypeCallback createLoginTypeCallback() {
        return new LoginTypeCallback() {
            @Override
            public void onDYLoginSuccessResult(String openId, LoginDataCallBack callBack) {
                new SdkPresenter().getDyToken(openId, new AccountInformationView() {
                    @Override
                    public void onGetDyTokenSuccess(UserBean account) {
                        XJADs.getInstance().setDouYinAuthInfoDelegate(account.getAccess_token(), account.getDouyinOpenGame(), null);
                    }
                });
            }
        };
    }

    /**
     * Unlike success, this does not call the base handler.
     */
    @Override
    public void onLoginError(String error, T data) {
        YLManager.getInstance().dismissProgress();
    }
}
