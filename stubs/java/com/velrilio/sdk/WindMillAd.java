// Stand-in for the ad mediation SDK: the shared entry point that is started with an app id.
package com.velrilio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindMillAd {
    /** Network id reported to the init listener for the stand-in's one ad network. */
    private static final int NETWORK_ID = 1;

    private static final WindMillAd INSTANCE = new WindMillAd();

    private boolean debugEnable;
    private String appId;
    private WMAdConfig adConfig;
    private WMNetworkInitListener networkInitListener;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    /** Remembers the app id; returns false when it is empty. */
    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        this.adConfig = config;
        final WMNetworkInitListener listener = networkInitListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onNetworkInitBefore(NETWORK_ID, null);
                listener.onNetworkInitSuccess(NETWORK_ID);
            });
        }
        return true;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        this.networkInitListener = listener;
        if (listener != null && appId != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNetworkInitSuccess(NETWORK_ID));
        }
    }

    public String getAppId() {
        return appId;
    }

    public boolean isStarted() {
        return appId != null;
    }
}
