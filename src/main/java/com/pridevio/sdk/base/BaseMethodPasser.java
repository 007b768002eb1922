package com.pridevio.sdk.base;

/**
 * One-shot outcome of a step the user must allow: onPass when allowed, onFail otherwise.
 */
public interface BaseMethodPasser {
    void onPass();

    void onFail();
}
