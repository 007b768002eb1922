package com.pridevio.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What every plug-in (ad, statistics, channel) receives: the application once, when the plug-ins
 * are loaded, and the game activity's lifecycle through XJSDK. All do nothing unless overridden.
 */
public interface MWPlugin {

    default void onApplicationInit(Application application, String... params) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    default void onDestroy(Activity activity) {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onPause(Activity activity) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onRestart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onStart(Activity activity) {
    }

    default void onStop(Activity activity) {
    }
}
