// Stand-in for the ad mediation SDK: extra options the app adds to every ad request.
package com.velrilio.sdk.request;

import java.util.Map;

public class ExtOptionsProvider {
    private static final ExtOptionsProvider INSTANCE = new ExtOptionsProvider();
    private volatile Map<String, String> extOptions;

    public static ExtOptionsProvider getInstance() {
        return INSTANCE;
    }

    public void setExtOptions(Map<String, String> extOptions) {
        this.extOptions = extOptions;
    }

    /** The options set, or null when none are. */
    public Map<String, String> getExtOptions() {
        return extOptions;
    }
}
