package com.pridevio.sdk.base;

import java.util.HashMap;

/**
 * Given to a plug-in at init, so it can send its events to the SDK's server.
 */
public interface ReportData {

    void report(String methodName, HashMap<String, String> hashMap);

    /**
     * Asks the SDK for a follow-up request named by methodName (a channel's activation).
     */
    default void subcontractRequest(String methodName) {
    }
}
