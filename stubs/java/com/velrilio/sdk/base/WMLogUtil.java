// Stand-in for the ad mediation SDK: its debug log.
package com.velrilio.sdk.base;

import android.util.Log;

public class WMLogUtil {
    public static final String TAG = "WindMill";

    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
