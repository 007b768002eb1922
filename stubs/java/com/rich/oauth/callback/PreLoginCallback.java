// Stand-in for the carrier one-tap sign-in SDK: result of the pre-login number check.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
