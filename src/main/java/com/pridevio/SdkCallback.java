package com.pridevio;

/**
 * Result hooks for SDK operations. Each passes a LoginResultListener so the receiver can answer
 * back. Session results carry the driver and action type, not codes.
 */
public interface SdkCallback {

    void onFlagResult(final String pResultCode, final String pResultString, final boolean pflag, final LoginResultListener pResultCallback);

    void onLogoutResult(final String pResultCode, final String pResultString, final LoginResultListener pResultCallback);

    void onLoginResult(final String pResultCode, final String pResultString, final LoginResultListener pResultCallback);

    void onSessionResult(final DriverType pHost, final PhoneActionType pPayInfo, final String pSessionID, final LoginResultListener pResultCallback);

    void onBindResult(final String pResultCode, final String pResultString, final LoginResultListener pResultCallback);

    void onRegisterResult(String pResultCode, String pResultString, LoginResultListener pResultCallback);

    void onPayResult(final String pResultCode, final String pResultString, final LoginResultListener pResultCallback);

    void onRoleResult(final String pResultCode, final String pResultString, final String result, final LoginResultListener pResultCallback);

}
