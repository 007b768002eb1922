// Stand-in for a channel's (app store's) own sign-in and billing SDK: signs in with the channel id,
// name and data it is given, answers pay as unpaid unless test code sets another answer.
package com.example.channel;

import android.app.Activity;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.MWChannel;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;

public class StandInChannel implements MWChannel {
    public String channelId = "demo";
    public String channelName = "DemoStore";
    public String channelData = "{\"openId\":\"store-player-1\"}";
    /** What pay answers: "failed" (the default), "paid", "closed", or "verify0"/"verify1". */
    public String payAnswer = "failed";
    /** Whether a switch from the game ends as a logout rather than a switch. */
    public boolean logoutOnSwitch;
    /** What the SDK handed back after sign-in, and the last order it asked to pay. */
    public String uidReturn;
    public PayBean lastOrder;
    private LoginCallBack loginCallBack;

    @Override
    public void init(Activity activity, boolean enabled, ReportData reportData, String... params) {
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
        loginCallBack.loginData(channelId, channelName, channelData, data -> uidReturn = data);
    }

    @Override
    public void switchAccountLogin() {
        if (loginCallBack == null) return;
        if (logoutOnSwitch) {
            loginCallBack.logoutAccount();
        } else {
            loginCallBack.switchAccount();
        }
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        exitCallBack.exit();
    }

    @Override
    public void pay(YLPayParams payParams, PayBean payBean, PayStatusCallBack payStatusCallBack) {
        lastOrder = payBean;
        switch (payAnswer) {
            case "paid":
                payStatusCallBack.paySuccessful();
                break;
            case "closed":
                payStatusCallBack.closePay();
                break;
            case "verify0":
            case "verify1":
                payStatusCallBack.verificationData(payAnswer.charAt(6) - '0', channelId);
                break;
            default:
                payStatusCallBack.payFailed();
        }
    }
}
