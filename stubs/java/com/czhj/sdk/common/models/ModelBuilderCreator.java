// Stand-in for the ad SDK's common library: Builders filled with what the device reports.
package com.czhj.sdk.common.models;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class ModelBuilderCreator {
    public static App.Builder createApp() {
        return new App.Builder();
    }

    public static Device.Builder createDevice(Context context) {
        return new Device.Builder().vendor(Build.MANUFACTURER).model(Build.MODEL).os_version(Build.VERSION.RELEASE);
    }

    public static DeviceId.Builder createDeviceId(Context context) {
        return new DeviceId.Builder().android_id(
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Connection type as ConnectivityManager reports it, or -1 when there is none or it cannot be read. */
    public static Network.Builder createNetwork(Context context) {
        int type = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                type = info.getType();
            }
        } catch (RuntimeException e) {
            // No permission or no service: left as unknown.
        }
        return new Network.Builder().connection_type(type);
    }

    public static AdSlot.Builder createAdSlot() {
        return new AdSlot.Builder();
    }

    /** The stand-in carries no WeChat SDK, so the mini-program client is reported absent. */
    public static WXProgramReq.Builder createWXProgramReq() {
        return new WXProgramReq.Builder().wx_installed(false);
    }
}
