// Stand-in for the ad mediation SDK: extra options the app adds to every ad request (none here).
package com.velrilio.sdk.request;

import java.util.Map;

public class ExtOptionsProvider {
    private static final ExtOptionsProvider INSTANCE = new ExtOptionsProvider();

    public static ExtOptionsProvider getInstance() {
        return INSTANCE;
    }

    /** The options the app set; this stand-in's app sets none. */
    public Map<String, String> getExtOptions() {
        return null;
    }
}
