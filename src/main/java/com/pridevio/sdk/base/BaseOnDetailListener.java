package com.pridevio.sdk.base;

/**
 * Failure side of every model listener. Both default to doing nothing.
 */
public interface BaseOnDetailListener {
    default void onFailure(int requestCode, int code, String msg) {
    }

    /**
     * Failure of a retried report; remaining is the count of sends left.
     */
    default void onFailure(int requestCode, int code, String msg, int remaining) {
    }
}
