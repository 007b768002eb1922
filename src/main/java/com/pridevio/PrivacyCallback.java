package com.pridevio;

public interface PrivacyCallback {
    public void accept(PrivacyUrlSink sink);
}
