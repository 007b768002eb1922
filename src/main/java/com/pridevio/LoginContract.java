package com.pridevio;

/**
 * Presenter side of the other logins.
 */
public interface LoginContract {
    void verifyLogin(String safeVer, String symbol, String checkType, LoginCallback callback);

    void loginWithPassword(String userName, String password, LoginCallback callback);

    void checkLoginState(String appId, String safeVer, LoginCallback callback);

    void loginWithToken(String token, String signValue, LoginCallback callback);

    void verifyPhoneCode(DriverType driverId, PhoneActionType phone, String checkCode, LoginCallback callback);

    void requestLogin(String safeVer, String symbol, LoginCallback callback);
}
