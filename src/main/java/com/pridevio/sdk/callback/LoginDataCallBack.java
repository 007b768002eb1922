package com.pridevio.sdk.callback;

/**
 * Hands a plug-in the SDK's user as JSON after a login it started.
 */
public interface LoginDataCallBack {

    void userUidReturn(String userData);
}
