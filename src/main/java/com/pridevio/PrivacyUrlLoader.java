package com.pridevio;

public interface PrivacyUrlLoader {
    void loadPrivacyUrl(PrivacyLoadCallback callback);
}
