// Stand-in for the carrier one-tap sign-in SDK: result of the sign-in page.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String accessCode);

    void onTokenFailureResult(String msg);
}
