/*
 * Turns result callbacks from request models into calls on view interfaces. Each success method
 * forwards its result unchanged to one of the protected view fields, and onFailure chooses the
 * view by operation code. None of the fields is set here, so a subclass must assign the view a
 * callback uses before that callback fires, or the call throws a NullPointerException; context is
 * never read in this class.
 */
package com.pridevio.sdk.base;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.AccountCallback;
import com.pridevio.AccountInformationView;
import com.pridevio.DetailResultListener;
import com.pridevio.GameConfigurationView;
import com.pridevio.LoginCallback;
import com.pridevio.LoginResultCallback;
import com.pridevio.LoginResultListener;
import com.pridevio.PayCallback;
import com.pridevio.PayCallbacks;
import com.pridevio.PayResultCallback;
import com.pridevio.PrivacyUrlSink;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.bean.PopFloatViewBean;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.bean.ShopDetailBean;

public class BasePresenterImpl implements
        LoginResultListener, PayResultCallback,
        AccountCallback, LoginResultCallback,
        DetailResultListener, PayCallback {

    /**
     * Receives password, phone, Dy, real-name, random-account and cancellation results, plus their
     * failures.
     */
    protected AccountInformationView accountInformationView;
    /**
     * Receives order and pay-result callbacks, plus pay failures.
     */
    protected PayCallbacks payView;
    /**
     * Receives every login success, verification and login failures.
     */
    protected LoginCallback loginView;
    /**
     * Receives log, heartbeat, red envelope, shop, package, media report and float results, plus
     * their failures.
     */
    protected GameConfigurationView gameConfigurationView;
    protected PrivacyUrlSink privacyUrlView;
    protected Context context;

    /**
     * Every login success variant goes to loginView with the user data unchanged.
     */
    @Override
    public void onSuccessChannelLogin(UserBean t) {
        loginView.onChannelLoginSuccess(t);
    }

    @Override
    public void onSuccessAccountRegister(UserBean t) {
        loginView.onAccountRegisterSuccess(t);
    }

    @Override
    public void onSuccessAccountLogin(UserBean t) {
        loginView.onAccountLoginSuccess(t);
    }

    @Override
    public void onSuccessPhoneNumberOperatorLogin(UserBean t) {
        loginView.onPhoneNumberOperatorLoginSuccess(t);
    }

    @Override
    public void onSuccessWXLogin(UserBean t) {
        loginView.onWXLoginSuccess(t);
    }

    @Override
    public void onSuccessPhoneLogin(UserBean t) {
        loginView.onPhoneLoginSuccess(t);
    }

    @Override
    public void onSuccessVerification(BaseBean t) {
        // Verification also goes to loginView, while the password results below go to
        // accountInformationView.
        loginView.onVerificationSuccess(t);
    }

    @Override
    public void onSuccessResetPassword(BaseBean t) {
        accountInformationView.onResetPasswordSuccess(t);
    }

    @Override
    public void onSuccessForgetPassword(BaseBean t) {
        accountInformationView.onForgetPasswordSuccess(t);
    }

    // routes a failed operation code to the view that handles it
    @Override
    public void onFailure(int operation, int code, String msg) {
        // Mapping: 1001, 2001-2003 and 2005-2007 go to loginView; 1002, 3001-3004, 3006 and 3008
        // to accountInformationView; 4001-4003 to payView; 0, 5002 and 5005 to
        // gameConfigurationView. Any other operation, such as 2004 or 3005, is dropped without a
        // call, and code is never passed on.
        if (operation == 1001) {
            loginView.onFailure(msg);
        } else if (operation == 1002) {
            accountInformationView.onFailure(msg);
        } else if (operation == 2001 || operation == 2002 || operation == 2003) {
            loginView.onFailure(msg);
        } else if (operation == 2005 || operation == 2006 || operation == 2007) {
            loginView.onFailure(msg);
        } else if (operation == 3001 || operation == 3002 || operation == 3003 || operation == 3004) {
            accountInformationView.onFailure(msg);
        } else if (operation == 3006 || operation == 3008) {
            accountInformationView.onFailure(msg);
        } else if (operation == 4001 || operation == 4002 || operation == 4003) {
            payView.onFailure(msg);
        } else if (operation == 5002 || operation == 5005) {
            gameConfigurationView.onFailure(msg);
        } else if (operation == 0) {
            gameConfigurationView.onFailure(msg);
        }
    }

    @Override
    public void onSuccessGetPayOrder(PayBean t) {
        // An SDK order, a channel notify and a channel order all start payment through the same
        // onPayStart.
        payView.onPayStart(t);
    }

    @Override
    public void onSuccessChannelOrderNotify(PayBean t) {
        payView.onPayStart(t);
    }

    @Override
    public void onSuccessGetPayResult(PayResultBean t) {
        // Only the payment result goes to onPayResult.
        payView.onPayResult(t);
    }

    @Override
    public void onSuccessChannelCreateOrder(PayBean t) {
        payView.onPayStart(t);
    }

    @Override
    public void onSuccessGetDyToken(UserBean t) {
        // Dy, real-name, phone and account results go to accountInformationView; onSuccessRealName
        // carries a HeartbeatEventBean.
        accountInformationView.onGetDyTokenSuccess(t);
    }

    @Override
    public void onSuccessRealName(HeartbeatEventBean t) {
        accountInformationView.onRealNameSuccess(t);
    }

    @Override
    public void onSuccessDyAuthorize(UserBean t) {
        accountInformationView.onDyAuthorizeSuccess(t);
    }

    @Override
    public void onSuccessDyBind(UserBean t) {
        accountInformationView.onDyBindSuccess(t);
    }

    @Override
    public void onSuccessBindPhone(UserBean t) {
        accountInformationView.onBindPhoneSuccess(t);
    }

    @Override
    public void onSuccessReportLog() {
        // Log reporting has no payload, so onReportLogSuccess takes none.
        gameConfigurationView.onReportLogSuccess();
    }

    @Override
    public void onSuccessAutoLogin(UserBean t) {
        loginView.onAutoLoginSuccess(t);
    }

    @Override
    public void onSuccessChangePhone(UserBean t) {
        accountInformationView.onChangePhoneSuccess(t);
    }

    @Override
    public void onSuccessRandomAccount(RandomAccountBean t) {
        accountInformationView.onRandomAccountSuccess(t);
    }

    @Override
    public void onSuccessAccountCancellation() {
        accountInformationView.onAccountCancellationSuccess();
    }

    @Override
    public void onSuccessHeartbeatEvent(HeartbeatEventBean t) {
        // Heartbeat, red envelope, shop, package, media report and float results all go to
        // gameConfigurationView.
        gameConfigurationView.onHeartbeatEventSuccess(t);
    }

    @Override
    public void onSuccessRedEnvelope(RedEnvelopeBean t) {
        gameConfigurationView.onRedEnvelopeSuccess(t);
    }

    @Override
    public void onSuccessShopDetail(ShopDetailBean t) {
        gameConfigurationView.onShopDetailSuccess(t);
    }

    @Override
    public void onSuccessPackagesDetail(PackageDetailBean t) {
        gameConfigurationView.onPackagesDetailSuccess(t);
    }

    @Override
    public void onSuccessMediaRegistrationEventReport(CurrencyDataBean t) {
        gameConfigurationView.onMediaRegistrationEventReportSuccess(t);
    }

    @Override
    public void onSuccessPrivacyUrl(PackageDetailBean t) {
        // The only callback routed to privacyUrlView; it receives a PackageDetailBean, the same
        // type as the package detail result.
        privacyUrlView.addPrivacyUrl(t);
    }

    @Override
    public void onSuccessPopFloatView(PopFloatViewBean t) {
        gameConfigurationView.onPopFloatViewSuccess(t);
    }
}
