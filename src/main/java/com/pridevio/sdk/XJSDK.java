/*
 * Process-wide singleton that fans calls out to plug-ins. initChannel starts the channel from
 * XJChannels when there is one, and initMediaSDK and initAD start each statistics and ad plug-in.
 * creatingRole and levelLog go to statistics, loginRole goes to ads, and each activity lifecycle
 * method is passed unchanged to every plug-in PluginFactory lists. Plug-ins are visited in the
 * order their registries return them, and the game activity has to call each forwarding method
 * from its own matching callback.
 */
package com.pridevio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.MWChannel;
import com.pridevio.sdk.base.MWPlugin;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.LogUtil;

/**
 * Starts the registered plug-ins, hands them the role events and forwards the game activity's
 * lifecycle to every one of them.
 */
public class XJSDK {
    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static XJSDK instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized XJSDK getInstance() {
        if (instance == null) {
            instance = new XJSDK();
        }
        return instance;
    }

    /**
     * @param params the package's appId and appKey
     */
    public void initChannel(Activity activity, boolean enabled, ReportData reportData, String... params) {
        MWChannel channel = XJChannels.getInstance().getChannel();
        // With no channel plug-in, channel init is skipped with no message.
        if (channel != null) {
            channel.init(activity, enabled, reportData, params);
        }
    }

    /**
     * @param params appId, appKey and OAID
     */
    public void initMediaSDK(Activity activity, boolean enabled, ReportData reportData, String... params) {
        // Every statistics plug-in gets the same enabled flag, reportData and params.
        for (MWStatistics statistics : XJStatistics.getInstance().getStatistics()) {
            statistics.init(activity, enabled, reportData, params);
        }
    }

    public void initAD(Activity activity, ReportData reportData, MiddlewareParams params) {
        for (MWADs ad : XJADs.getInstance().getAds()) {
            ad.init(activity, reportData, params);
        }
    }

    public void creatingRole(YLUserExtraData ylUserExtraData) {
        for (MWStatistics statistics : XJStatistics.getInstance().getStatistics()) {
            // Only the role name reaches statistics here.
            statistics.creatingRole(ylUserExtraData.getRoleName());
        }
    }

    /**
     * A role level that is not a whole number is not reported.
     */
    public void levelLog(YLUserExtraData ylUserExtraData) {
        int level;
        try {
            // Example: " 12 " trims to 12 and is reported, while "12a", "" or a null level is not.
            level = Integer.parseInt(ylUserExtraData.getRoleLevel().trim());
        } catch (RuntimeException e) {
            LogUtil.e("levelLog: bad role level %s", ylUserExtraData.getRoleLevel());
            return;
        }
        // Parsed once, so each statistics plug-in gets the same int.
        for (MWStatistics statistics : XJStatistics.getInstance().getStatistics()) {
            statistics.levelLog(level);
        }
    }

    public void loginRole(YLUserExtraData ylUserExtraData) {
        for (MWADs ad : XJADs.getInstance().getAds()) {
            // loginRole goes to ad plug-ins only, while creatingRole and levelLog go to statistics
            // only.
            ad.loginRole(ylUserExtraData);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarding method below walks the list from PluginFactory.getPlugins and passes its
        // arguments unchanged.
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // onCreate passes the activity along with the bundle, whereas onConfigurationChanged,
        // onNewIntent and the state-bundle methods pass only their own argument.
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onCreate(activity, savedInstanceState);
        }
    }

    public void onDestroy(Activity activity) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onNewIntent(intent);
        }
    }

    public void onPause(Activity activity) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onPause(activity);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            // Results reach every plug-in whatever the requestCode; no filtering by code happens
            // here.
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart(Activity activity) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onResume(activity);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        for (MWPlugin plugin : PluginFactory.getPlugins()) {
            plugin.onStop(activity);
        }
    }
}
