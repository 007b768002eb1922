package com.pridevio;

/**
 * Result hooks for SDK operations. Each passes a ResultCallback so the receiver can answer back.
 * Session results carry the host and payment info, not codes.
 */
public interface SdkCallback {

    void onFlagResult(final String pResultCode, final String pResultString, final boolean pflag, final ResultCallback pResultCallback);

    void onLogoutResult(final String pResultCode, final String pResultString, final ResultCallback pResultCallback);

    void onLoginResult(final String pResultCode, final String pResultString, final ResultCallback pResultCallback);

    void onSessionResult(final SdkHost pHost, final PayInfo pPayInfo, final String pSessionID, final ResultCallback pResultCallback);

    void onBindResult(final String pResultCode, final String pResultString, final ResultCallback pResultCallback);

    void onRegisterResult(String pResultCode, String pResultString, ResultCallback pResultCallback);

    void onPayResult(final String pResultCode, final String pResultString, final ResultCallback pResultCallback);

    void onRoleResult(final String pResultCode, final String pResultString, final String result, final ResultCallback pResultCallback);

}
