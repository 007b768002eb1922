/*
 * Presenter contract for channel, password, token and remembered logins, verification codes and
 * registration, each reporting through a LoginCallback.
 */
package com.pridevio;

/**
 * Presenter side of the other logins.
 */
public interface LoginContract {
    void channelLogin(String channelId, String type, String data, LoginCallback callback);

    void loginWithPassword(String userName, String password, LoginCallback callback);

    void autoLogin(String registrationId, String uid, LoginCallback callback);

    void loginWithToken(String userName, String password, LoginCallback callback);

    /**
     * The driver type picks where the code goes and the action type says which flow it is for.
     */
    void sendVerifyCode(DriverType driverType, PhoneActionType phoneActionType, String username, LoginCallback callback);

    void register(String userName, String password, LoginCallback callback);
}
