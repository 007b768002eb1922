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
 * first, gameModel is built with typeDefault, and loadLogFloatView then reuses it instead of
 * making a typeFourth one. Order of first use therefore decides each model's type.
 */
public class SdkPresenter extends BasePresenterImpl implements SdkContract,
        GameContract, PrivacyCallback, LoginContract, AccountService2, AccountContract {
    public final int typeDefault = 0;
    public final int typeSecond = 1;
    public final int typeThird = 2;
    public final int typeFourth = 3;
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
        // The view slot is overwritten on every call. Overlapping requests all report to the most
        // recently set view, not to their own caller.
        this.payView = payView;
        if (payModel == null) {
            // pay creates payModel with typeThird. If checkPayResult ran first, typeFourth is kept
            // instead.
            payModel = new SdkRequestModel(typeThird);
        }
        // The presenter passes itself as the result sink. The view stored just above is whatever
        // is set when results arrive.
        payModel.createPayOrder(chargeParams, this);
    }

    @Override
    public void checkPayResult(PayBean payBean, PayCallbacks payView) {
        this.payView = payView;
        if (payModel == null) {
            payModel = new SdkRequestModel(typeFourth);
        }
        payModel.getPayResult(payBean, this);
    }

    @Override
    public void pay(YLPayParams chargeParams, String extra, PayCallbacks callback) {
        this.payView = callback;
        if (payModel == null) {
            payModel = new SdkRequestModel(typeThird);
        }
        payModel.createChannelOrder(chargeParams, extra, this);
    }

    @Override
    public void submitPayResult(String game, String levelId, String name, PayBean payBean, PayCallbacks callback) {
        this.payView = callback;
        if (payModel == null) {
            payModel = new SdkRequestModel(typeThird);
        }
        payModel.notifyChannelOrder(game, levelId, name, payBean, this);
    }

    @Override
    public void loadPkgDetail(GameConfigurationView loginView) {
        // gameModel is shared by all game and extra-data calls, so its type comes from the first
        // of them to run.
        this.gameConfigurationView = loginView;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeDefault);
        }
        gameModel.loadPkgDetail(this);
    }

    @Override
    public void loadLogFloatView(GameConfigurationView loginView) {
        this.gameConfigurationView = loginView;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeFourth);
        }
        gameModel.loadLogFloatView(this);
    }

    @Override
    public void loadMediaRegistrationEventReport(GameConfigurationView loginView) {
        this.gameConfigurationView = loginView;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeFourth);
        }
        gameModel.loadMediaRegistrationEventReport(this);
    }

    @Override
    public void loadVIVOActived(GameConfigurationView loginView) {
        this.gameConfigurationView = loginView;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeSecond);
        }
        gameModel.loadVIVOActived(this);
    }

    @Override
    public void loadHeartbeatEvent(GameConfigurationView loginView) {
        this.gameConfigurationView = loginView;
        if (gameModel == null) {
            // A raw 4 is passed here, outside the named codes 0 to 3.
            gameModel = new SdkRequestModel(4);
        }
        gameModel.loadHeartbeatEvent(this);
    }


    @Override
    public void uploadExtraData(YLUserExtraData loginView, GameConfigurationView loginView2) {
        this.gameConfigurationView = loginView2;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeFourth);
        }
        gameModel.reportRoleEvent(loginView, this);
    }

    @Override
    public void reportExtraData(YLUserExtraData loginView, GameConfigurationView loginView2) {
        this.gameConfigurationView = loginView2;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeFourth);
        }
        gameModel.loadShopDetail(loginView, this);
    }

    @Override
    public void submitExtraData(YLUserExtraData loginView, GameConfigurationView loginView2) {
        this.gameConfigurationView = loginView2;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeFourth);
        }
        gameModel.loadRedEnvelope(loginView, this);
    }

    @Override
    public void reportEvent(String eventType, String eventName, HashMap<String, String> params) {
        // reportEvent and reportMonitoring set no view, so their results reach only this
        // presenter.
        if (analyticsModel == null) {
            analyticsModel = new SdkRequestModel(typeFourth);
        }
        analyticsModel.reportLog(eventType, eventName, params, this);
    }

    @Override
    public void reportMonitoring(XJMonitoringParams params) {
        if (analyticsModel == null) {
            // analyticsModel is shared with reportEvent. Whichever of the two runs first fixes its
            // type (typeSecond here, typeFourth there).
            analyticsModel = new SdkRequestModel(typeSecond);
        }
        analyticsModel.reportChatMonitoring(params, this);
    }

    @Override
    public void verifyLogin(String safeVer, String symbol, String checkType, LoginCallback callback) {
        // All login flows share loginModel and the loginView slot. A new login call redirects
        // results of any pending one to the new callback.
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onRoleResult(safeVer, symbol, checkType, this);
    }

    @Override
    public void accountLogin(String userName, String password, boolean isRegister, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onFlagResult(userName, password, isRegister, this);
    }

    @Override
    public void loginWithPassword(String userName, String password, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onPayResult(userName, password, this);
    }

    @Override
    public void quickLogin(String appId, String safeVer, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onBindResult(appId, safeVer, this);
    }

    @Override
    public void checkLoginState(String appId, String safeVer, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onRegisterResult(appId, safeVer, this);
    }

    @Override
    public void loginWithToken(String token, String signValue, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onPayResult(token, signValue, this);
    }

    @Override
    public void updateAccountInfo(String appId, String safeVer, String checkToken, String symbol, AccountInformationView accountInformationView) {
        // All account calls share accountModel, always created with typeSecond, and the single
        // accountInformationView slot.
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.changePhone(appId, safeVer, checkToken, symbol, this);
    }

    @Override
    public void submitAccountInfo(String appId, String serverId, String symbol, String checkToken, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.resetPassword(appId, serverId, symbol, checkToken, this);
    }

    @Override
    public void checkAccountInfo(String safeVer, String symbol, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.bindPhone(safeVer, symbol, this);
    }

    @Override
    public void verifyAccountInfo(String safeVer, String symbol, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.realNameAuth(safeVer, symbol, this);
    }

    @Override
    public void modifyAccountInfo(String safeVer, String symbol, String checkToken, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.forgetPassword(safeVer, symbol, checkToken, this);
    }

    @Override
    public void getRandomAccount(AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.getRandomAccount(this);
    }

    @Override
    public void accountCancellation(AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.accountCancellation(this);
    }


    @Override
    public void verifyPhoneCode(DriverType driverId, PhoneActionType phone, String checkCode, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onSessionResult(driverId, phone, checkCode, this);
    }

    @Override
    public void requestLogin(String safeVer, String symbol, LoginCallback callback) {
        this.loginView = callback;
        if (loginModel == null) {
            loginModel = new SdkRequestModel(typeSecond);
        }
        loginModel.onLogoutResult(safeVer, symbol, this);
    }

    @Override
    public void loadAccountInfo(String token, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.dyBind(token, this);
    }

    @Override
    public void queryAccountInfo(String symbol, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.getDyToken(symbol, this);
    }

    @Override
    public void setAccountOption(boolean is, String param, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (accountModel == null) {
            accountModel = new SdkRequestModel(typeSecond);
        }
        accountModel.dyAuthorize(is, param, this);
    }

    @Override
    public void sendExtraData(YLUserExtraData params, GameConfigurationView loginView2) {
        this.gameConfigurationView = loginView2;
        if (gameModel == null) {
            gameModel = new SdkRequestModel(typeFourth);
        }
        gameModel.loadPopFloatView(params, this);
    }

    @Override
    public void loadPrivacyUrl(PrivacyUrlSink view) {
        this.privacyUrlView = view;
        if (privacyModel == null) {
            // privacyModel is used only for the privacy URL and always uses typeDefault.
            privacyModel = new SdkRequestModel(typeDefault);
        }
        privacyModel.loadPrivacyUrl(this);
    }

}
