/*
 * Delivers a named result to an ApiEndpoints on the thread of a chosen Handler, with a shortcut
 * for the main thread.
 */
package com.pridevio;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    public static Handler mainHandler;

    public static void postResult(final String name, final Object data, final ApiEndpoints apiEndpoints, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                apiEndpoints.request(name, data);
            }
        });
    }

    public static void postResultToMain(String name, Object data, ApiEndpoints apiEndpoints) {
        postResult(name, data, apiEndpoints, getMainHandler());
    }

    public static Handler getMainHandler() {
        // Created on first use and reused after that; it is bound to the main looper, so posted
        // runnables run on the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
