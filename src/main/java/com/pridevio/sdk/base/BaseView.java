package com.pridevio.sdk.base;

/**
 * Base of the views a presenter reports to.
 */
public interface BaseView {
    default void onFailure(String msg) {
    }
}
