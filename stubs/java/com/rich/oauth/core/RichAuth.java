// Stand-in for the carrier one-tap sign-in SDK: init, number check and token for the phone set by tests.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    private String appId;
    private String phoneNumber;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /** The number the device's SIM reports; null means no usable SIM. */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void init(Context context, String appId, InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            this.appId = null;
            callback.onInitFailure("empty appId");
            return;
        }
        this.appId = appId;
        callback.onInitSuccess();
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (appId == null) {
            callback.onPreLoginFailure("not initialized");
        } else if (phoneNumber == null) {
            callback.onPreLoginFailure("no phone number");
        } else {
            callback.onPreLoginSuccess();
        }
    }

    /** Shows no page: answers at once with a token for the SIM's number and the app id as access code. */
    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        if (appId == null || phoneNumber == null) {
            callback.onTokenFailureResult("no phone number");
            return;
        }
        callback.onTokenSuccessResult("token-" + phoneNumber, appId);
    }

    /** No page is ever open, so there is nothing to close. */
    public void closeOauthPage() {
    }

    /** "1" mobile, "2" unicom, "3" telecom. */
    public String getOperatorType(Context context) {
        return "1";
    }
}
