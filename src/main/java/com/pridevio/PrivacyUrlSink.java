/*
 * Receiver for a PackageDetailBean carrying privacy URL data, handed to PrivacyCallback
 * implementations.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;

public interface PrivacyUrlSink {
    public void addPrivacyUrl(PackageDetailBean urlBean);
}
