/*
 * Dispatches SDK requests to six model fields grouped by purpose: payment, game configuration,
 * analytics, login, account and privacy. Each request method except the two analytics ones first
 * stores the caller's view or callback in its group's single slot, then passes the presenter
 * itself to the model call. A later call in the same group therefore replaces the view stored by
 * an earlier one.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.XJMonitoringParams;
import com.pridevio.sdk.base.BasePresenterImpl;

import java.util.HashMap;

/**
 * Each model field is created lazily by whichever method uses it first, with that method's type
 * code. Later calls reuse the same instance whatever code they would pass. If loadPkgDetail runs
 * first, gameModel is built with typeDefaultUrl, and loadLogFloatView then reuses it instead of
 * making a typeLogUrl one. Order of first use therefore decides each model's type.
 */
public class SdkPresenter extends BasePresenterImpl implements SdkContract,
        GameContract, PrivacyCallback, LoginContract, AccountService2, AccountContract {
    /**
     * Type codes given to SdkRequestModel when a model is first created; loadHeartbeatEvent passes
     * 4 directly instead of one of these.
     */
    public final int typeDefaultUrl = 0;
    public final int typeSdkUrl = 1;
    public final int typePayUrl = 2;
    public final int typeLogUrl = 3;
    /**
     * Each model field holds an SdkRequestModel under a different declared type and stays null
     * until a method of its group first needs it.
     */
    public VerificationService payModel;
    public AccountService gameModel;
    public SimpleAccountService accountModel;
    public LoginService analyticsModel;
    public SdkCallback loginModel;
    public PrivacyUrlLoader privacyModel;

    public SdkPresenter() {
    }

    @Override
    public void pay(YLPayParams chargeParams, PayCallbacks payView) {
        // This overload creates the order through createPayOrder; the channel overload below uses
        // createChannelOrder with the channel id. Both share payModel and the payView slot.
        this.payView = payView;
        if (payModel == null) {
            // pay creates payModel with typePayUrl. If checkPayResult ran first, typeLogUrl is kept
            // instead.
            payModel = new SdkRequestModel(typePayUrl);
        }
        payModel.createPayOrder(chargeParams, this);
    }

    @Override
    public void checkPayResult(PayBean payBean, PayCallbacks payView) {
        // Pay-result queries call getPayResult on the same payModel, so order creation and the
        // result check go through one model instance.
        this.payView = payView;
        if (payModel == null) {
            payModel = new SdkRequestModel(typeLogUrl);
        }
        payModel.getPayResult(payBean, this);
    }

    @Override
    public void pay(YLPayParams chargeParams, String channelId, PayCallbacks callback) {
        this.payView = callback;
        if (payModel == null) {
            payModel = new SdkRequestModel(typePayUrl);
        }
        payModel.createChannelOrder(chargeParams, channelId, this);
    }

    @Override
    public void submitPayResult(String channelId, String channelType, String data, PayBean payBean, PayCallbacks callback) {
        // Sends a channel's payment outcome through notifyChannelOrder, passing the channel id,
        // channel type and raw data unchanged.
        this.payView = callback;
        if (payModel == null) {
            payModel = new SdkRequestModel(typePayUrl);
        }
        payModel.notifyChannelOrder(channelId, channelType, data, payBean, this);
    }

    @Override
    public void loadPkgDetail(GameConfigurationView view) {
        // Nine methods share gameModel and the gameConfigurationView slot, with first-use codes of
        // typeDefaultUrl, typeLogUrl, typeSdkUrl or 4 depending on which of them runs first.
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeDefaultUrl);
        }
        gameModel.loadPkgDetail(this);
    }

    @Override
    public void loadLogFloatView(GameConfigurationView view) {
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeLogUrl);
        }
        gameModel.loadLogFloatView(this);
    }

    @Override
    public void loadMediaRegistrationEventReport(GameConfigurationView view) {
        // RegisterManager.registerAndReport calls this with an anonymous view whose two callbacks
        // decide whether the registration is reported.
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeLogUrl);
        }
        gameModel.loadMediaRegistrationEventReport(this);
    }

    @Override
    public void loadVIVOActived(GameConfigurationView view) {
        this.gameConfigurationView = view;
        if (gameModel == null) {
            // This is the only method that can give gameModel the typeSdkUrl code.
            gameModel = new SdkRequestModel(typeSdkUrl);
        }
        gameModel.loadVIVOActived(this);
    }

    @Override
    public void loadHeartbeatEvent(GameConfigurationView view) {
        this.gameConfigurationView = view;
        if (gameModel == null) {
            // 4 matches none of the named type codes; it takes effect only when the heartbeat call
            // is the first to need gameModel.
            gameModel = new SdkRequestModel(4);
        }
        gameModel.loadHeartbeatEvent(this);
    }


    @Override
    public void reportRoleEvent(YLUserExtraData extraData, GameConfigurationView view) {
        // Role, shop and red envelope requests forward the caller's extra data unchanged and
        // create gameModel with typeLogUrl if it is still null.
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeLogUrl);
        }
        gameModel.reportRoleEvent(extraData, this);
    }

    @Override
    public void loadShopDetail(YLUserExtraData extraData, GameConfigurationView view) {
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeLogUrl);
        }
        gameModel.loadShopDetail(extraData, this);
    }

    @Override
    public void loadRedEnvelope(YLUserExtraData extraData, GameConfigurationView view) {
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeLogUrl);
        }
        gameModel.loadRedEnvelope(extraData, this);
    }

    @Override
    public void reportEvent(String eventType, String eventName, HashMap<String, String> params) {
        // Stores no view, so calling it leaves every callback slot untouched.
        if (analyticsModel == null) {
            analyticsModel = new SdkRequestModel(typeLogUrl);
        }
        analyticsModel.reportLog(eventType, eventName, params, this);
    }

    @Override
    public void reportMonitoring(XJMonitoringParams params) {
        if (analyticsModel == null) {
            // analyticsModel is shared with reportEvent. Whichever of the two runs first fixes its
            // type (typeSdkUrl here, typeLogUrl there).
            analyticsModel = new SdkRequestModel(typeSdkUrl);
        }
        analyticsModel.reportChatMonitoring(params, this);
    }

    @Override
    public void channelLogin(String channelId, String type, String data, LoginCallback callback) {
        // Every login-group method, including sendVerifyCode and register further down, stores its
        // callback in loginView and creates loginModel with typeSdkUrl, so loginModel's code never
        // depends on call order.
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        loginModel.channelLogin(channelId, type, data, this);
    }

    @Override
    public void accountLogin(String userName, String password, boolean useVerifyCode, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        // The three-argument accountLogin maps to the model's phoneLogin and passes useVerifyCode
        // through unchanged.
        loginModel.phoneLogin(userName, password, useVerifyCode, this);
    }

    @Override
    public void loginWithPassword(String userName, String password, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        loginModel.accountLogin(userName, password, this);
    }

    @Override
    public void quickLogin(String token, String carrier, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        // token and carrier are forwarded to phoneNumberOperatorLogin as given.
        loginModel.phoneNumberOperatorLogin(token, carrier, this);
    }

    @Override
    public void autoLogin(String registrationId, String uid, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        // Needs only a registration id and a uid, with no password.
        loginModel.autoLogin(registrationId, uid, this);
    }

    @Override
    public void loginWithToken(String userName, String password, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        loginModel.accountLogin(userName, password, this);
    }

    @Override
    public void changePhone(String value, String verify, String oldValue, String action, AccountInformationView accountInformationView) {
        // All account calls share accountModel, always created with typeSdkUrl, and the single
        // accountInformationView slot.
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.changePhone(value, verify, oldValue, action, this);
    }

    @Override
    public void resetPassword(String uid, String oldPassword, String password, String extra, AccountInformationView accountInformationView) {
        // uid, the old and new passwords and extra go straight to the model in that order.
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.resetPassword(uid, oldPassword, password, extra, this);
    }

    @Override
    public void bindPhone(String phone, String verify, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.bindPhone(phone, verify, this);
    }

    @Override
    public void realNameAuth(String realName, String idCard, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.realNameAuth(realName, idCard, this);
    }

    @Override
    public void forgetPassword(String username, String password, String verify, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.forgetPassword(username, password, verify, this);
    }

    @Override
    public void getRandomAccount(AccountInformationView accountInformationView) {
        // getRandomAccount and accountCancellation take no input besides the view stored in
        // accountInformationView.
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.getRandomAccount(this);
    }

    @Override
    public void accountCancellation(AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.accountCancellation(this);
    }


    @Override
    public void sendVerifyCode(DriverType driverType, PhoneActionType phoneActionType, String username, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        // Verification codes and registration go through loginModel and loginView, not through the
        // account group.
        loginModel.sendVerifyCode(driverType, phoneActionType, username, this);
    }

    @Override
    public void register(String userName, String password, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSdkUrl);
        }
        loginModel.userRegister(userName, password, this);
    }

    @Override
    public void dyBind(String code, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.dyBind(code, this);
    }

    @Override
    public void getDyToken(String code, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.getDyToken(code, this);
    }

    @Override
    public void dyAuthorize(boolean agree, String extraJson, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSdkUrl);
        }
        accountModel.dyAuthorize(agree, extraJson, this);
    }

    @Override
    public void loadPopFloatView(YLUserExtraData extraData, GameConfigurationView view) {
        // The only float view request that carries extra data; it still shares gameModel.
        this.gameConfigurationView = view;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeLogUrl);
        }
        gameModel.loadPopFloatView(extraData, this);
    }

    @Override
    public void loadPrivacyUrl(PrivacyUrlSink view) {
        // privacyUrlView is written only by this method and shared with no other request.
        this.privacyUrlView = view;
        if (privacyModel == null) {
            // privacyModel is used only for the privacy URL and always uses typeDefaultUrl.
            privacyModel = new SdkRequestModel(typeDefaultUrl);
        }
        privacyModel.loadPrivacyUrl(this);
    }

}
