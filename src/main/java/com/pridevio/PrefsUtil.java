package com.pridevio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in prefs: permission requests per scene key, first activation, channel user data.
 */
public class PrefsUtil {
    public static final String PREFS = "xj_prefs";
    /**
     * When off, permission requests answer at once without asking.
     */
    public static boolean permissionSwitchOn = true;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean needRequest(Context context, String key) {
        return !getBoolean(context, "requested_" + key, false);
    }

    public static void markRequested(Context context, String key) {
        putBoolean(context, "requested_" + key, true);
    }

    /**
     * False until the first package detail reply has been stored with setActived(context, false),
     * so only the first request reports a new activation.
     */
    public static boolean isActived(Context context) {
        return !getBoolean(context, "first_active", true);
    }

    public static void setActived(Context context, boolean firstActive) {
        putBoolean(context, "first_active", firstActive);
    }

    public static void saveChannelData(Context context, String json) {
        prefs(context).edit().putString("channel_data", json).apply();
    }
}
