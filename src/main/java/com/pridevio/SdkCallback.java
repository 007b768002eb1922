package com.pridevio;

/**
 * Model side of the login and register requests. Each answers through the LoginResultListener
 * passed in. The verification code request carries the driver and action type, not codes.
 */
public interface SdkCallback {

    void phoneLogin(final String username, final String secret, final boolean useVerifyCode, final LoginResultListener loginResultListener);

    void userRegister(final String username, final String password, final LoginResultListener loginResultListener);

    void wxLogin(final String code, final String state, final LoginResultListener loginResultListener);

    void sendVerifyCode(final DriverType driverType, final PhoneActionType phoneActionType, final String username, final LoginResultListener loginResultListener);

    void phoneNumberOperatorLogin(final String token, final String carrier, final LoginResultListener loginResultListener);

    void autoLogin(String registrationId, String uid, LoginResultListener loginResultListener);

    void accountLogin(final String username, final String password, final LoginResultListener loginResultListener);

    void channelLogin(final String channelId, final String type, final String data, final LoginResultListener loginResultListener);

}
