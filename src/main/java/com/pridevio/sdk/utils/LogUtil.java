package com.pridevio.sdk.utils;

import android.util.Log;

/**
 * SDK log. Debug lines are written only while the tag is loggable at DEBUG
 * (adb shell setprop log.tag.PRIDEVIO DEBUG); info and error lines always.
 */
public class LogUtil {
    public static final String TAG = "PRIDEVIO";

    public static boolean isOpenLog() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg, Object... args) {
        if (isOpenLog()) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    // Formats only when arguments are given, so a bare message may hold '%'.
    private static String format(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
