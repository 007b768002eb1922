// Stand-in for the analytics SDK: records events in memory instead of sending them.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    /** Every event sent, as "name {json}", in order. Tests read and clear it. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static final AppLog INSTANCE = new AppLog();
    private static InitConfig config;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    /** Events are recorded from the first one on, so there is nothing more to begin. */
    public static void start() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onEventV3(String event, JSONObject params) {
        String line = event + " " + (params == null ? "{}" : params.toString());
        EVENTS.add(line);
        if (config != null && config.isLogEnable()) {
            Log.d("AppLog", line);
        }
    }
}
