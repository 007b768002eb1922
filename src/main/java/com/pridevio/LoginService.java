package com.pridevio;

import com.pridevio.sdk.XJMonitoringParams;

import java.util.HashMap;

/**
 * Model side of the event and chat reports.
 */
public interface LoginService {
    void reportLog(String action, String media, HashMap<String, String> extension, LoginResultCallback loginResultCallback);

    void reportChatMonitoring(XJMonitoringParams monitoringParams, LoginResultCallback loginResultCallback);
}
