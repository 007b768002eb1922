package com.pridevio;

/**
 * Presenter side of the phone logins.
 */
public interface AccountService2 {
    void quickLogin(String appId, String safeVer, LoginCallback callback);

    void accountLogin(String userName, String password, boolean isRegister, LoginCallback callback);
}
