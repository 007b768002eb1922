package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * Result of the privacy URL request.
 */
public interface PayResultCallback extends BaseOnDetailListener {
    void onSuccessPrivacyUrl(PackageDetailBean packageDetailBean);
}
