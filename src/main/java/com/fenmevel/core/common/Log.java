/*
 * Thin static wrappers over android.util.Log, mostly fixed to one tag.
 */
package com.fenmevel.core.common;

/**
 * SDK log under one tag; the two-argument forms take their own tag.
 */
public class Log {
    /**
     * Used by every overload that takes no tag argument.
     */
    public static final String TAG = "pridevio";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * Passes the Throwable on so its stack trace is logged together with the message.
     */
    public static void e(String msg, Throwable tr) {
        android.util.Log.e(TAG, msg, tr);
    }
}
