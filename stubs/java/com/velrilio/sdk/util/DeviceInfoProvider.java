// Stand-in for the ad mediation SDK: holds the app context its requests read device data from.
package com.velrilio.sdk.util;

import android.content.Context;

import com.pridevio.DeviceUtil;

public class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    private Context context;

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The context set here, else the one the game SDK holds. */
    public Context getContext() {
        return context != null ? context : DeviceUtil.getContext();
    }
}
