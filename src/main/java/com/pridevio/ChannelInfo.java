/*
 * Loads the SDK's package settings and server addresses from the asset config file into one shared
 * instance. init must run before anything reads them: it hands the application context to
 * DeviceUtil, prepares the prefs, then copies each JSON key into its field and also writes the SDK
 * and host addresses into the BaseApi and ApiHosts statics. The getters only return what init
 * loaded, so before init they give empty strings. getImei instead reads the device id on first
 * call and caches it.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenmevel.core.common.Log;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The package settings and server addresses from the asset pridevio_config.json.
 */
public class ChannelInfo {
    public static final String CONFIG_FILE = "pridevio_config.json";
    /**
     * Shared instance, created on first getInstance call and kept for the process.
     */
    public static ChannelInfo instance;
    public String pkgId = "";
    public String appId = "";
    public String appKey = "";
    public String channel = "";
    public String adid = "";
    public String cppId = "";
    public String keepScreenOn = "";
    public String sdkUrl = "";
    public String payUrl = "";
    public String reportUrl = "";
    public String imei;

    public static synchronized ChannelInfo getInstance() {
        if (instance == null) {
            instance = new ChannelInfo();
        }
        return instance;
    }

    /**
     * Sets up what the first request needs: the DeviceUtil context, the prefs, the settings,
     * BaseApi.BASE_URL and ApiHosts.DEFAULT_HOST.
     */
    public void init(Activity activity) {
        Context context = activity.getApplicationContext();
        DeviceUtil.setContext(context);
        SharedPreferencesUtil.initPreferences(context);
        try {
            // readAssetFile returns "" when the asset is missing, and parsing "" throws
            // JSONException, so a missing file is only logged and every field keeps its earlier
            // value.
            JSONObject config = new JSONObject(DeviceUtil.readAssetFile(context, CONFIG_FILE));
            // optString gives "" for an absent key, so no field becomes null after a successful
            // parse.
            pkgId = config.optString("pkgId");
            appId = config.optString("appId");
            appKey = config.optString("appKey");
            channel = config.optString("channel");
            adid = config.optString("adid");
            cppId = config.optString("cppId");
            keepScreenOn = config.optString("keepScreenOn");
            sdkUrl = config.optString("sdkUrl");
            // The detail endpoint is derived from sdkUrl: a value S gives S + "/packages/detail",
            // so sdkUrl must not end with a slash.
            BaseApi.BASE_URL = sdkUrl + "/packages/detail";
            payUrl = config.optString("payUrl");
            reportUrl = config.optString("reportUrl");
            // The "host" key is never stored on this object; it only sets the default API host.
            ApiHosts.DEFAULT_HOST = config.optString("host");
        } catch (JSONException e) {
            Log.e(CONFIG_FILE + " unreadable: " + e.getMessage());
        }
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getAdid() {
        return adid;
    }

    public String getCppId() {
        return cppId;
    }

    public String getKeepScreenOn() {
        return keepScreenOn;
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * The device IMEI where the system still hands it out, otherwise "".
     */
    public String getImei() {
        // Before init the context is null, so this returns "" without caching, and a call after
        // init still tries the lookup.
        if (imei == null && DeviceUtil.getContext() != null) {
            // Cached as "" before the lookup, so a throwing lookup is not retried on later calls.
            imei = "";
            try {
                // A null manager or a missing permission both end in a RuntimeException caught
                // below, leaving the cached "".
                TelephonyManager manager = (TelephonyManager) DeviceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                String id = manager.getDeviceId();
                if (id != null) {
                    imei = id;
                }
            } catch (RuntimeException e) {
                // No phone permission or no telephony: there is no IMEI to send.
            }
        }
        return imei == null ? "" : imei;
    }
}
