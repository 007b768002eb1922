// Stand-in for the carrier one-tap sign-in SDK: result of init.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String msg);
}
