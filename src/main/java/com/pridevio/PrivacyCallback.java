/*
 * Callback contract whose implementation is given a PrivacyUrlSink to deliver privacy URL data
 * into.
 */
package com.pridevio;

public interface PrivacyCallback {
    public void loadPrivacyUrl(PrivacyUrlSink sink);
}
