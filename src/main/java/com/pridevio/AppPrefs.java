package com.pridevio;

import android.content.Context;

/**
 * The account saved on this device: the user's JSON under DeviceUtil.getStorageKey(), with the
 * username and password UserStore adds.
 */
public class AppPrefs {
    public static final String PREFS = "xj_app_prefs";

    public static void save(String key, String json) {
        DeviceUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    /**
     * The saved account as JSON, or "" when none is saved.
     */
    public static String getSavedAccount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(DeviceUtil.getStorageKey(), "");
    }
}
