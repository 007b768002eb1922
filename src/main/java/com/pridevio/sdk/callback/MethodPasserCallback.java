package com.pridevio.sdk.callback;

/**
 * Tells a waiting step to go on (onPass) or that it failed (onFail).
 */
public interface MethodPasserCallback {

    default void onPass() {
    }

    default void onFail() {
    }
}
