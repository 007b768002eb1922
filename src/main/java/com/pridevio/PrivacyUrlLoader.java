/*
 * Single-method contract to load privacy URL data and report it to a PayResultCallback.
 */
package com.pridevio;

public interface PrivacyUrlLoader {
    void loadPrivacyUrl(PayResultCallback callback);
}
