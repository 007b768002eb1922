package com.pridevio;

/**
 * Presenter side of the phone logins.
 */
public interface AccountService2 {
    void quickLogin(String token, String carrier, LoginCallback callback);

    void accountLogin(String userName, String password, boolean useVerifyCode, LoginCallback callback);
}
