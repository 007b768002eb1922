/*
 * Implements the SDK facade a game calls. init loads the package configuration from the server,
 * stores it in the YLManager singleton, and then starts the ad, media and channel SDKs. Login,
 * pay, logout and exit then branch on whether the own account system is used (isPrideVioSDK or the
 * config's ofilog/ofipay flags) or a third-party channel's. Results go back to the game through
 * the SDKCallBack saved in init, which YLManager also holds, so init has to succeed before login,
 * and login before role reporting or own-path payment. Activity lifecycle calls are forwarded to
 * XJSDK; on the own-SDK path, onCreate, onResume and onPause also manage an accelerometer listener
 * that opens the floating window when the device is shaken.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.AccountHelper;
import com.pridevio.AccountInformationView;
import com.pridevio.AccountLoginDialog;
import com.pridevio.BeforeNoticeDialog;
import com.pridevio.ChannelInfo;
import com.pridevio.DataCollectionPresenter;
import com.pridevio.DeviceUtil;
import com.pridevio.AppPrefs;
import com.pridevio.EventDispatcher;
import com.pridevio.GameConfigurationView;
import com.pridevio.InstrumentationHooker;
import com.pridevio.LoginCallback;
import com.pridevio.AfterNoticeDialog;
import com.pridevio.PayCallbacks;
import com.pridevio.PayHelper;
import com.pridevio.PermissionManager;
import com.pridevio.PhoneLoginDialog;
import com.pridevio.PhoneLoginHandler;
import com.pridevio.SavedAccountDialog;
import com.pridevio.SdkPresenter;
import com.pridevio.TipDialog;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJCommunityParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.XJMonitoringParams;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.activity.CommunityActivity;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.PopFloatViewBean;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.bean.ShareContentType;
import com.pridevio.sdk.bean.ShopDetailBean;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.LoginDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.ResourceIdUtil;
import com.pridevio.sdk.utils.SharedPreferencesUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkImpl extends YJAPI implements SensorEventListener {
    /**
     * Set by init. notifyLoginSuccess, switchAccount and logout call this field directly, while
     * the other paths call the copy held by YLManager; after init both refer to the same callback
     * object.
     */
    public YJAPI.SDKCallBack sdkCallBack;

    /**
     * Recreated on every login call. uploadUserExtraData uses it for uid mismatches, so that
     * method needs a prior login or this field is still null.
     */
    public AccountHelper accountHelper;

    public boolean beforeNoticeDue = true;

    /**
     * Cleared by the first attachBaseContext, the only one that may start the agreement splash.
     */
    public boolean splashDue = true;


    // 加速度传感器和值
    public SensorManager sensorManager;   //SensorManager传感器管理器
    /**
     * Compared with the length of the raw acceleration vector, gravity included. A phone lying
     * still reads about 9.8, so only a sharp movement gets past 25.
     */
    public static final int shakeThreshold = 25;   //摇一摇的阈值 25
    /**
     * Milliseconds of the last accepted shake. It starts at 0, so the first shake over the
     * threshold always passes the one-second gap check.
     */
    public long lastShakeTime;   //上次摇一摇的时间

    /**
     * Debounce flag for startLogin. startLogin clears it, and it is restored by the task
     * startLogin schedules or by switchAccount and logout.
     */
    public boolean loginReady = true;

    /**
     * Stays null unless onCreate ran on the own-SDK path on API 23 or newer with a sensor manager
     * available; onSensorChanged ignores every event while it is null.
     */
    public Sensor accelerometer;    //加速度传感器


    public final void startLogin(Activity mActivity) {
        // An existing session is cleared and its float hidden before the debounce check, so even a
        // call that the check then rejects still logs the current user out locally.
        if (YLManager.getInstance().getUserBean() != null) {
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
        }

        // A second call made before the scheduled task sets loginReady back returns without
        // opening any dialog. This keeps a repeated tap from stacking several login dialogs.
        if (!loginReady) return; //如果当前有登录调用，则返回
        loginReady = false;
        ThreadPoolUtil.cancelableSchedule(new Runnable() {
            @Override
            public void run() {
                loginReady = true;
            }
        }, 3);

        // The stored phone-login preference picks between the phone flows and the account flows
        // below.
        if (SharedPreferencesUtil.isPhoneLogin()) {

            // When supplier registration is hidden, the SDK's own phone dialog is shown, and it
            // cannot be dismissed with back.
            if (YLManager.getInstance().isHidePhoneSupplierRegistration) {
                PhoneLoginDialog phoneFastDialog = PhoneLoginDialog.create(mActivity);
                phoneFastDialog.setCancelable(false);
                phoneFastDialog.show();
            } else {
                // One-tap phone auth is used only when the PhoneOauthSDK plugin is registered. A
                // token goes to PhoneLoginHandler, and a request for ordinary login falls back to
                // the tip dialog.
                if (PluginFactory.isHaveRegistered("PhoneOauthSDK")) {
                    EventDispatcher.getInstance().dispatch("phoneOauthLogin");
                    XJADs.getInstance().phoneOauthLogin(mActivity, new LoginTypeCallback() {

                        @Override
                        public void onTokenSuccessResult(String token, String accessCode) {
                            new PhoneLoginHandler(mActivity).login(token, accessCode);
                        }

                        @Override
                        public void ordinaryPhoneLogin() {
                            //触发普通登录弹框
                            showLoginDialog(mActivity);
                        }
                    });
                } else {
                    //触发普通登录弹框
                    showLoginDialog(mActivity);
                }
            }
        } else {
            // A saved account takes priority and opens the saved-account dialog. Without one,
            // isHideAccountLogin chooses between the tip dialog and the account login dialog, both
            // non-cancelable.
            if (!TextUtils.isEmpty(AppPrefs.getSavedAccount(mActivity))) {
                new SavedAccountDialog(mActivity, mActivity,
                        ResourceIdUtil.getResource(mActivity, "style", "yj_common_dialog")).show();
            } else {
                if (YLManager.getInstance().isHideAccountLogin) {
                    TipDialog tipDialog = new TipDialog(mActivity);
                    tipDialog.setCancelable(false);
                    tipDialog.show();
                } else {
                    AccountLoginDialog accountLoginDialog = AccountLoginDialog.create(mActivity);
                    accountLoginDialog.setCancelable(false);
                    accountLoginDialog.show();
                }
            }
        }
    }

    /**
     * Starts the channel SDK with the app id and key from ChannelInfo. The channel's report calls
     * are forwarded to the server as "behavior" events.
     */
    public final void initChannel(Activity mActivity) {
        XJSDK.getInstance().initChannel(mActivity, true, new ReportData() {
            @Override
            public void report(String methodName, HashMap<String, String> hashMap) {
                new SdkPresenter().reportEvent("behavior", methodName, hashMap);
            }

            @Override
            public void subcontractRequest(String methodName) {
                // The VIVO activation request is sent only when the package config exists and
                // vivo_actived is 1; its response is handled by an empty view.
                if (YLManager.getInstance().getPackageDetailBean() != null) {
                    if (YLManager.getInstance().getPackageDetailBean().getVivo_actived() == 1) {
                        new SdkPresenter().loadVIVOActived(new GameConfigurationView() {

                        });
                    }
                }
            }
        }, ChannelInfo.getInstance().getAppId()
                , ChannelInfo.getInstance().getAppKey());
    }

    /**
     * Runs only when YLManager enables media reporting for the current statistics sdkType. The
     * media SDK's reports go to the server as "mediaReport" events, and the OAID is passed along.
     */
    public final void initMediaSdk(Activity mActivity) {
        if (YLManager.getInstance().isInitMediaSDK(XJStatistics.getInstance().sdkType())) {
            XJSDK.getInstance().initMediaSDK(mActivity, true, new ReportData() {
                @Override
                public void report(String methodName, HashMap<String, String> hashMap) {

                    new SdkPresenter().reportEvent("mediaReport", methodName, hashMap);
                }
            }, ChannelInfo.getInstance().getAppId()
                    , ChannelInfo.getInstance().getAppKey(), DeviceUtil.getOaid());
        }
    }

    @Override
    public void init(Activity mActivity, YJAPI.SDKCallBack sdkCallBack) {
        // The callback is stored here and in YLManager before any async work starts, so every
        // later result path can reach it.
        this.sdkCallBack = sdkCallBack;
        YLManager.getInstance().setActivity(mActivity);
        YLManager.getInstance().setSdkCallBack(this.sdkCallBack);

        // ChannelInfo has to be initialised first; the keep-screen-on flag and the app id and key
        // used later are read from it.
        ChannelInfo.getInstance().init(mActivity);

        if (("1").equals(ChannelInfo.getInstance().getKeepScreenOn())) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Asynchronous. A failure reports -6 to onInitResult. A non-null bean reports 0 and starts
        // the SDKs; a null bean reports nothing and starts nothing.
        new SdkPresenter().loadPkgDetail(new GameConfigurationView() {

            @Override
            public void onFailure(String errorStr) {
                getSdkCallBack().onInitResult(-6);
            }

            @Override
            public void onPackagesDetailSuccess(PackageDetailBean packageDetailBean) {
                if (packageDetailBean != null) {
                    YLManager.getInstance().setPackageDetailBean(packageDetailBean);
                    // The game gets 0 before the ad, media and channel SDKs are initialised, so it
                    // may call login while they are still starting.
                    getSdkCallBack().onInitResult(0);
                    MiddlewareParams middlewareParams = new MiddlewareParams();
                    // Ad ids are filled in only when watchAD exists and its status is 1. Otherwise
                    // the middleware params carry only the share and phone-oauth values.
                    if (YLManager.getInstance().getPackageDetailBean().getWatchAD() != null && YLManager.getInstance().getPackageDetailBean().getWatchAD().getStatus() == 1) {
                        middlewareParams.setAppId(packageDetailBean.getWatchAD().getAppid());
                        middlewareParams.setAppKey(packageDetailBean.getWatchAD().getAppkey());
                        middlewareParams.setRewardVideoId(packageDetailBean.getWatchAD().getPlacementid());
                        middlewareParams.setTobid_appid(packageDetailBean.getWatchAD().getTobid_appid());
                        middlewareParams.setAdList(packageDetailBean.getWatchAD().getAdvs());
                    }
                    middlewareParams.setShare_wx_appId(packageDetailBean.getShare_wxAppId());
                    middlewareParams.setShare_wx_appKey(packageDetailBean.getShare_wxAppKey());
                    // The plain WeChat app id is filled from the share app id as well.
                    middlewareParams.setWx_appId(packageDetailBean.getShare_wxAppId());
                    // The phone-oauth app id is set only when the config's rapid appid is
                    // non-empty.
                    if (!YLManager.getInstance().getPackageDetailBean().getRapid().getAppid().isEmpty()) {
                        middlewareParams.setPhone_oauth_appId(packageDetailBean.getRapid().getAppid());
                    }
                    XJSDK.getInstance().initAD(mActivity, null,
                            middlewareParams);
                    // Order: ads first, then media reporting, then the channel SDK.
                    initMediaSdk(mActivity);
                    initChannel(mActivity);
                }
            }
        });
    }

    @Override
    public String getChannel() {
        return ChannelInfo.getInstance().getChannel();
    }

    @Override
    public void login(Activity mActivity) {
        YLManager.getInstance().setActivity(mActivity);
        // Without a loaded package config, login stops here: it shows a toast and reports -6
        // through onLoginFAILEDResult.
        if (YLManager.getInstance().packageDetailBean == null) {
            ToastUtils.toastShow(mActivity, "please init frist");
            YLManager.getInstance().sdkCallBack.onLoginFAILEDResult(-6);
            return;
        }
        accountHelper = new AccountHelper(mActivity);
        // beforeNoticeDue makes the before-login notice show at most once per instance. Later
        // logins, including the one from switchAccount, go straight to loginAfterNotice.
        if (YLManager.getInstance().getPackageDetailBean().getBefore_notice().getState() == 1 && beforeNoticeDue) {
            beforeNoticeDue = false;
            BeforeNoticeDialog beforeNoticeDialog = new BeforeNoticeDialog(mActivity);
            beforeNoticeDialog.showNotice(new MethodPasserCallback() {
                @Override
                public void onPass() {
                    loginAfterNotice(mActivity);
                }
            });
        } else {
            loginAfterNotice(mActivity);
        }
    }


    /**
     * Picks the login flow. The own SDK goes to startLogin. With ofilog 1 (offline login), a saved
     * account opens its dialog and otherwise startLogin runs. Every other case hands login to the
     * channel SDK and maps its events back to the game.
     */
    public final void loginAfterNotice(Activity mActivity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            startLogin(mActivity);
        } else {
            if (YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
                if (!TextUtils.isEmpty(AppPrefs.getSavedAccount(mActivity))) {
                    new SavedAccountDialog(mActivity, mActivity,
                            ResourceIdUtil.getResource(mActivity, "style", "yj_common_dialog")).show();
                } else {
                    startLogin(mActivity);
                }
            } else {
                XJChannels.getInstance().login(mActivity, new LoginCallBack() {
                    @Override
                    public void loginData(String channelId, String channelName, String channelData) {

                        loginWithChannel(channelId, channelName, channelData, null);
                    }

                    @Override
                    public void loginData(String channelId, String channelName, String channelData, LoginDataCallBack dataCallBack) {

                        loginWithChannel(channelId, channelName, channelData, dataCallBack);
                    }

                    @Override
                    public void switchAccount() {
                        // A channel-side account switch reaches the game as onLogoutResult(10),
                        // and a channel logout as 11, the same codes switchAccount and logout use
                        // on the own path.
                        YLManager.getInstance().sdkCallBack.onLogoutResult(10);
                    }

                    @Override
                    public void logoutAccount() {
                        YLManager.getInstance().sdkCallBack.onLogoutResult(11);
                    }

                    @Override
                    public void verificationData(int payStatus, String resTxt) {
                        // Channel verification here has no order yet, so it is handled with an
                        // empty PayBean.
                        handlePayVerification(payStatus, resTxt, new PayBean());
                    }
                });
            }
        }


    }

    /**
     * Channel id and name are stored first because startPay and startCpPayment read them later.
     * The channel's login data is then exchanged with the server for an SDK user.
     */
    public final void loginWithChannel(String channelId, String channelName, String channelData, LoginDataCallBack dataCallBack) {
        YLManager.getInstance().setChannelId(channelId);
        YLManager.getInstance().setChannelName(channelName);
        new SdkPresenter().channelLogin(channelId, channelName, channelData, new LoginCallback() {

            @Override
            public void onChannelLoginSuccess(UserBean userBean) {

                // Two behavior events frame the hand-off: "receiveData" once the server accepts
                // the login, and "afferentCP" after the token has been passed to the game.
                reportBehavior(channelName, "receiveData");
                YLManager.getInstance().setUserBean(userBean);
                YJToken yjToken = new YJToken();
                yjToken.setCode(0);
                yjToken.setUserID(userBean.getUid());
                yjToken.setUsername(userBean.getUsername());
                yjToken.setSign(userBean.getSign());
                yjToken.setZone(userBean.getZone());
                yjToken.setCppfID(userBean.getReg_cppfid());
                YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
                reportBehavior(channelName, "afferentCP");
                // When the channel asked for it, the user is returned as JSON with openId set to
                // the username and accessToken taken from the channel data. A JSON error is only
                // printed.
                if (dataCallBack != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("openId", userBean.getUsername());
                        object.put("accessToken", userBean.getChannelData().getAccessToken());
                        dataCallBack.userUidReturn(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //公告显示
                if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
                    new AfterNoticeDialog(YLManager.getInstance().getActivity()).
                            show();

                }
            }

            @Override
            public void onFailure(String errorStr) {
                // A failed channel login only shows the server's message; the game receives no
                // login result.
                Toast.makeText(YLManager.getInstance().getActivity(), errorStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the same non-cancelable tip dialog that startLogin uses when account login is hidden.
     */
    public final void showLoginDialog(Activity mActivity) {
        TipDialog tipDialog = new TipDialog(mActivity);
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    @Override
    public void notifyLoginSuccess(Activity mActivity) {
        // Sends logout code 12 before the login token, then builds the token from the user
        // YLManager already holds. A user must be stored, or getUid fails on null.
        sdkCallBack.onLogoutResult(12);
        UserBean userBean = YLManager.getInstance().getUserBean();
        YJToken yjToken = new YJToken();
        yjToken.setCode(0);
        yjToken.setUserID(userBean.getUid());
        yjToken.setUsername(userBean.getUsername());
        yjToken.setSign(userBean.getSign());
        yjToken.setZone(userBean.getZone());
        yjToken.setCppfID(userBean.getReg_cppfid());
        YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
        // Tells the ad SDK which uid is now logged in.
        XJADs.getInstance().onAccountLogin(userBean.getUid());
    }

    @Override
    public void switchAccount(Activity mActivity) {
        // Resets the debounce so the login call below is not blocked by a recent startLogin.
        loginReady = true;
        if (XJChannels.getInstance().isPrideVioSDK() || YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
            ThreadPoolUtil.cancelHeartbeatSchedule();
            // Runs login again before reporting 10, so the game gets the logout code after the new
            // login flow has started. The before-login notice does not show again because
            // beforeNoticeDue is already false.
            login(mActivity);
            sdkCallBack.onLogoutResult(10);
        } else {
            // In channel mode the channel handles the switch and reports 10 through the
            // LoginCallBack set in loginAfterNotice.
            XJChannels.getInstance().switchAccountLogin();
        }
        // In both modes the ad SDK is told the account is being switched.
        XJADs.getInstance().switchAccountLogin();
    }

    @Override
    public void logout(Activity mActivity) {
        loginReady = true;
        // Same clearing as switchAccount, without a new login; the game receives 11. In channel
        // mode the channel's switch call is used as well.
        if (XJChannels.getInstance().isPrideVioSDK() || YLManager.getInstance().getPackageDetailBean().getOfilog() == 1) {
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
            ThreadPoolUtil.cancelHeartbeatSchedule();
            sdkCallBack.onLogoutResult(11);
        } else {
            XJChannels.getInstance().switchAccountLogin();
        }
        XJADs.getInstance().switchAccountLogin();
    }

    @Override
    public int getUserAge() {
        // Valid only after login; a missing user or auth object gives a null dereference.
        return YLManager.getInstance().getUserBean().getAuth().getAge();
    }


    /**
     * 实时上报
     */
    @Override
    public void uploadUserExtraData(Activity mActivity, YLUserExtraData ylUserExtraData) {
        if (YLManager.getInstance().getUserBean() == null) {
            ToastUtils.toastShow(mActivity, "please login frist");
            return;
        }
        DataCollectionPresenter dataCollectionPresenter = new SdkPresenter();
        // A uid that differs from the logged-in one is passed to accountHelper unless the user is
        // whitelisted (is_white not 0).
        if (!YLManager.getInstance().getUserBean().getUid().equals(ylUserExtraData.getUid())
                && YLManager.getInstance().getUserBean().getIs_white() == 0) {
            accountHelper.handleUidMismatch(ylUserExtraData.getUid());
        }
        YLManager.getInstance().setYLUserExtraData(ylUserExtraData);

        // dataType 2 reports role creation, 3 a role login (and also loads shop details), 4 a
        // level change. Every type, these three included, is then sent as a role event below.
        if (ylUserExtraData.getDataType() == 2) {
            XJSDK.getInstance().creatingRole(ylUserExtraData);
        } else if (ylUserExtraData.getDataType() == 4) {
            XJSDK.getInstance().levelLog(ylUserExtraData);
        } else if (ylUserExtraData.getDataType() == 3) {
            XJSDK.getInstance().loginRole(ylUserExtraData);
            // A presenter of its own: the shared one keeps only the last view handed to it.
            new SdkPresenter().loadShopDetail(ylUserExtraData, new GameConfigurationView() {
                @Override
                public void onShopDetailSuccess(ShopDetailBean shopDetailBean) {
                    YLManager.getInstance().setShopDetailBean(shopDetailBean);
                }
            });
        }
        dataCollectionPresenter.reportRoleEvent(ylUserExtraData, new GameConfigurationView() {

        });
        // The red-envelope list is fetched only when the user's redpack_popup flag is 1.
        if (YLManager.getInstance().getUserBean().getRedpack_popup() == 1) {
            new SdkPresenter().loadRedEnvelope(ylUserExtraData, new GameConfigurationView() {
                @Override
                public void onRedEnvelopeSuccess(RedEnvelopeBean redEnvelopeBean) {
                    YLManager.getInstance().setRedEnvelopeList(redEnvelopeBean);
                }
            });
        }
        // While isFirstClickFloatView is set, the float's pop status is fetched, and a status of 1
        // turns the red dot on.
        if (YLManager.getInstance().isFirstClickFloatView) {
            dataCollectionPresenter.loadPopFloatView(ylUserExtraData, new GameConfigurationView() {
                @Override
                public void onPopFloatViewSuccess(PopFloatViewBean popFloatViewBean) {
                    YLManager.getInstance().updateRedDotStatus(popFloatViewBean.getStatus() == 1);
                }
            });
        }
    }

    @Override
    public void startPay(Activity mActivity, YLPayParams payParams) {
        // Channel payment runs unless the own SDK is active or ofipay is 1. The server creates the
        // order first, and only then does the channel receive it together with the status
        // callback.
        if (!XJChannels.getInstance().isPrideVioSDK() && YLManager.getInstance().getPackageDetailBean().getOfipay() != 1) {
            XJChannels.getInstance().modifyUserData(YLManager.getInstance().getChannelUserData());
            new SdkPresenter().pay(payParams,
                    YLManager.getInstance().getChannelId(), new PayCallbacks() {

                        @Override
                        public void onPayStart(PayBean payBean) {

                            XJChannels.getInstance().pay(payParams, payBean, createPayStatusCallback(payBean));
                        }

                        @Override
                        public void onFailure(String errorStr) {
                            Toast.makeText(mActivity, errorStr, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The own pay path requires a logged-in user and silently skips null activity or
            // params.
            if (YLManager.getInstance().getUserBean() == null) {
                ToastUtils.toastShow(mActivity, "请先登录游戏");
                return;
            }
            if (mActivity != null && payParams != null) {
                new PayHelper(mActivity).startPay(payParams);
            }
        }
    }

    /**
     * 0 opens the SDK's own pay page at once. 1 first submits resTxt to the server and opens the
     * page only if the server replies pay_status 1. Any other status does nothing.
     */
    public void handlePayVerification(int payStatus, String resTxt, PayBean payBean) {
        switch (payStatus) {
            case 0:
                openPayPage(payBean);
                break;
            case 1:
                startCpPayment(resTxt, payBean);
                break;
        }
    }

    /**
     * Channel results map to onPayResult codes: success -153, failure -150, closed -1.
     */
    public PayStatusCallBack createPayStatusCallback(PayBean payBean) {
        return new PayStatusCallBack() {
            @Override
            public void verificationData(int payStatus, String resTxt) {
                handlePayVerification(payStatus, resTxt, payBean);
            }

            @Override
            public void paySuccessful() {
                YLManager.getInstance().sdkCallBack.onPayResult(-153);
            }

            @Override
            public void payFailed() {
                YLManager.getInstance().sdkCallBack.onPayResult(-150);
            }

            @Override
            public void closePay() {
                YLManager.getInstance().sdkCallBack.onPayResult(-1);
            }
        };
    }

    public void startCpPayment(String liveId, PayBean payBean) {
        // Sends the channel id and name saved by loginWithChannel along with liveId. The original
        // payBean, not the server's reply, is the one opened on the pay page.
        new SdkPresenter().submitPayResult(YLManager.getInstance().getChannelId(), YLManager.getInstance().getChannelName(), liveId, payBean,
                new PayCallbacks() {
                    @Override
                    public void onPayStart(PayBean resultBean) {
                        if (resultBean.getPay_status() == 1) {
                            openPayPage(payBean);
                        }
                    }
                });
    }

    public void openPayPage(PayBean payBean) {
        // Opens on YLManager's current activity, not the one passed to startPay.
        PayHelper payHelper = new PayHelper(YLManager.getInstance().getActivity());
        payHelper.payWithOrder(payBean);
    }

    /**
     * @param message 事件名称
     * @param param   事件参数
     */
    public final void reportBehavior(String message, String param) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("point_position", param);
        new SdkPresenter().reportEvent("behavior", message, paramsMap);
    }

    @Override
    public void exitGame(Activity mActivity) {
        // The own SDK asks for confirmation and calls onExit only on confirm; in channel mode the
        // channel's exit callback triggers onExit.
        if (XJChannels.getInstance().isPrideVioSDK()) {
            // SDK自己的退出弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("温馨提示");
            builder.setMessage("确认要退出游戏吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getSdkCallBack().onExit();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            XJChannels.getInstance().exitGame(new ExitCallBack() {
                @Override
                public void exit() {
                    YLManager.getInstance().sdkCallBack.onExit();
                }
            });
        }
    }

    @Override
    public String getPromotionId() {
        return YLManager.getInstance().getPromotionId();
    }

    @Override
    public void cancelAccount() {
        // After server-side cancellation, the toast is followed by the public logout, which on the
        // own path clears the session and reports 11.
        new SdkPresenter().accountCancellation(new AccountInformationView() {

            //接口注销成功后通过logout回调给CP
            @Override
            public void onAccountCancellationSuccess() {
                Toast.makeText(YLManager.getInstance().getActivity(),
                        "注销成功", Toast.LENGTH_SHORT).show();
                YJAPI.getInstance().logout(YLManager.getInstance().getActivity());
            }
        });
    }

    @Override
    public void openCommunity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, CommunityActivity.class));
    }

    @Override
    public void openCommunityWithParams(Activity activity, XJCommunityParams params) {
        // Of the community params, only sceneId is passed to the activity.
        Intent intent = new Intent(activity, CommunityActivity.class);
        intent.putExtra("sceneId", params.getSceneId());
        activity.startActivity(intent);
    }

    @Override
    public void shareImage(Activity mActivity, XJShareUserExtraData shareUserExtraData) {
        // Sets the content type on the caller's object before sharing; completion is not reported
        // back.
        shareUserExtraData.setShareContentType(ShareContentType.IMAGE);
        XJADs.getInstance().shareUrl(mActivity, shareUserExtraData
                , new MethodPasserCallback() {
                    @Override
                    public void onPass() {

                    }
                });
    }

    @Override
    public void shareMessage(Activity mActivity, XJShareUserExtraData shareUserExtraData) {
        shareUserExtraData.setShareContentType(ShareContentType.MESSAGE);
        XJADs.getInstance().shareUrl(mActivity, shareUserExtraData
                , new MethodPasserCallback() {
                    @Override
                    public void onPass() {

                    }
                });
    }

    @Override
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallback) {

        // Notifications from the ad data callback are dropped; results reach the game only through
        // adCallback.
        XJADs.getInstance().showRewardVideoAd(adParams, adCallback, new ADDataCallBack() {
            @Override
            public void sdkNotify(String eventName, String msg) {

            }
        });
    }

    @Override
    public void showCustomDialog(final Activity mActivity, YLUserExtraData ylUserExtraData) {
        // The extra data argument is not used; the dialog always opens with type 1.
        YLManager.getInstance().showCustomDialog(mActivity, 1);
    }

    @Override
    public void requestPermissions(Activity mActivity, String permissionName, PermissionManager.PermissionCallback callback,
                                   PermissionManager.PermissionChecker checker, String... permissions) {
        // Results come back through onRequestPermissionsResult, which must be forwarded for the
        // callback to fire.
        PermissionManager.getInstance(mActivity).requestPermissionsWithChecker(mActivity, permissionName, callback, checker, permissions);
    }

    @Override
    public YJAPI.SDKCallBack getSdkCallBack() {
        return sdkCallBack;
    }

    @Override
    public void openTapTapReview() {
        XJADs.getInstance().openTapTapReview();
    }


    /**
     * Subscription, forum and game-task features go straight to the channel plugin, whatever the
     * login mode.
     */
    @Override
    public void subscriptionProductStatus(Activity mActivity, YLPayParams payParams,
                                          StatusCallBack statusCallBack) {
        XJChannels.getInstance().subscriptionProductStatus(mActivity, payParams, statusCallBack);
    }

    @Override
    public void openForumPage(String forumId) {
        XJChannels.getInstance().openForumPage(forumId);
    }

    @Override
    public void closeForumPage(String forumId) {
        XJChannels.getInstance().closeForumPage(forumId);
    }

    @Override
    public void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
        XJChannels.getInstance().addChannelRecoveryViewCallback(callback);
    }

    @Override
    public void registerGameTaskCallback(XJGameTaskCallback callback) {
        XJChannels.getInstance().registerGameTaskCallback(callback);
    }

    @Override
    public boolean isFeatureSupported(String feature) {
        // Reports every feature as unsupported.
        return false;
    }

    @Override
    public void onGameTaskNotify(Activity activity, XJGameTaskInfo taskInfo) {
        XJChannels.getInstance().onGameTaskNotify(activity, taskInfo);
    }

    @Override
    public boolean isLoggedIn() {
        // True once a user has been stored by a login and until clear runs.
        return YLManager.getInstance().userBean != null;
    }

    /**
     * Pins fontScale to 1 so the system font size setting does not resize SDK layouts. The first
     * call (from the game's Application, so before its first activity) also starts the agreement
     * splash when the config sets "splash" to "1".
     */
    @Override
    public Context attachBaseContext(Context newBase) {
        if (splashDue) {
            splashDue = false;
            try {
                // The splash flag comes from the assets config file. A parse error is printed and
                // leaves the splash off.
                if ("1".equals(new JSONObject(DeviceUtil.readAssetFile(newBase, ChannelInfo.CONFIG_FILE)).optString("splash"))) {
                    YLManager.getInstance().isSplash = true;
                    InstrumentationHooker.installHook();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The returned context carries fontScale 1; the base context passed in is not used
        // directly afterwards.
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = 1f;
        return newBase.createConfigurationContext(configuration);
    }

    @Override
    public void setCustomerServiceListener(CustomerServiceListener listener) {
        XJADs.getInstance().setCustomerServiceListener(listener);
    }

    @Override
    public void reportMonitoring(XJMonitoringParams xjMonitoringParams) {
        new SdkPresenter().reportMonitoring( xjMonitoringParams);
    }
    @Override
    public String resolveDeviceId() {
        // A cached id wins. Otherwise the first present value is chosen in this order: an OAID
        // that is not only zeros, the IMEI, the Android ID, and finally the default id. The choice
        // is then saved.
        String deviceId = "";
        if (SharedPreferencesUtil.getDeviceId().length() > 0) {
            deviceId = SharedPreferencesUtil.getDeviceId();
        } else {
            deviceId = DeviceUtil.getDefaultDeviceId();
            if (!TextUtils.isEmpty(DeviceUtil.getOaid()) && !DeviceUtil.getOaid().matches("0+")) {
                deviceId = DeviceUtil.getOaid();
            } else if (!TextUtils.isEmpty(ChannelInfo.getInstance().getImei())) {
                deviceId = ChannelInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                deviceId = DeviceUtil.getAndroidId();
            }
            // An empty result is saved as well, but it fails the length check, so the next call
            // resolves the id again.
            SharedPreferencesUtil.saveDeviceId(deviceId);
        }
        return deviceId;
    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        // Only request code 50000 goes to YLManager; every result is also passed to XJSDK.
        if (requestCode == 50000) {
            YLManager.getInstance().setonActivityResult(mActivity, requestCode, resultCode, data);
        }
        XJSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onConfigurationChanged(Activity mActivity, Configuration newConfig) {
        XJSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Activity mActivity, Bundle savedInstanceState) {
        XJSDK.getInstance().onCreate(mActivity, savedInstanceState);
        // Channel builds stop after forwarding, so no shake listener is set up for them.
        if (!XJChannels.getInstance().isPrideVioSDK()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取传感器管理器的实例
            sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
            // 检查传感器管理器是否为空
            if (sensorManager != null) {
                // 获取重力加速度传感器实例
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
    }

    /**
     * The lifecycle calls from here on are forwarded to XJSDK; the shake sensor is paired only in
     * onResume and onPause.
     */
    @Override
    public void onDestroy(Activity mActivity) {
        XJSDK.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent intent) {
        XJSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void onPause(Activity mActivity) {
        XJSDK.getInstance().onPause(mActivity);
        if (!XJChannels.getInstance().isPrideVioSDK()) {
            return;
        }
        // Unregistering while paused stops shake detection in the background; onResume registers
        // it again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        // Both XJSDK and PermissionManager receive the result, so requests started by either of
        // them complete.
        XJSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance(mActivity).onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }


    @Override
    public void onRestart(Activity mActivity) {
        XJSDK.getInstance().onRestart(mActivity);
    }

    @Override
    public void onResume(Activity mActivity) {
        XJSDK.getInstance().onResume(mActivity);
        if (!XJChannels.getInstance().isPrideVioSDK()) {
            return;
        }
        if (sensorManager != null) {
            // sensorManager is null below API 23 or in channel mode, so nothing is registered in
            // those cases.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Intentionally empty hooks; the interface requires them but this implementation takes no
     * action.
     */
    @Override
    public void onUserLeave(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        XJSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        XJSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        XJSDK.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        XJSDK.getInstance().onStop(activity);
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onBackground(Activity activity) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 检查加速度传感器是否开启且事件来源为加速度传感器
        if (accelerometer != null && event.sensor == accelerometer) {
            // 获取x, y, z轴的加速度值
            float x = event.values[0];
            // For example x 3, y 4, z 25 gives a length of √650 ≈ 25.5, which passes; a still
            // phone at about 9.8 does not.
            float y = event.values[1];
            float z = event.values[2];
            // 计算(x,y,z)构成的加速度矢量幅值
            double amplitude = Math.sqrt(x * x + y * y + z * z);
            // 如果(x,y,z)构成的加速度大于阈值
            if (amplitude > shakeThreshold) {
                // 获取当前时间的时间戳（从1970.1.1到现在的毫秒数）
                long now = System.currentTimeMillis();
                // 如果当前时间距离上次触发时间大于1秒钟
                if (now - lastShakeTime > 1000) {
                    // 将本次摇动时间记录下来
                    lastShakeTime = now;
                    // 显示悬浮窗
                    if (YLManager.getInstance().getActivity() != null) {
                        // Shakes less than 1000 ms after the last accepted one are ignored without
                        // updating the time, so continuous shaking opens the float at most once a
                        // second.
                        YLManager.getInstance().showFloat(YLManager.getInstance().getActivity());
                    }

                }
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes do not affect shake detection.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


}
