package com.pridevio.sdk.callback;

/**
 * Ad events for the SDK itself.
 */
public interface ADDataCallBack {

    default void sdkNotify(String eventName, String msg) {
    }
}
