package com.pridevio.sdk.callback;

/**
 * A channel plug-in's login answers.
 */
public interface LoginCallBack {

    void loginData(String channelId, String channelName, String channelData);

    /**
     * dataCallBack receives the SDK's user ({openId, accessToken}) once the server login is done.
     */
    void loginData(String channelId, String channelName, String channelData, LoginDataCallBack dataCallBack);

    void switchAccount();

    void logoutAccount();

    void verificationData(int payStatus, String resTxt);
}
