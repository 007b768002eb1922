package com.pridevio;

import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * Results of the event and chat reports.
 */
public interface LoginResultCallback extends BaseOnDetailListener {
    void onSuccessReportLog();

    default void onSuccessChatMonitoring() {
    }
}
