package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pridevio.sdk.activity.PermissionsActivity;
import com.pridevio.sdk.base.BaseMethodPasser;
import com.pridevio.sdk.utils.LogUtil;

/**
 * Single-permission check and request through PermissionsActivity.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens PermissionsActivity for one permission; its result reaches passer (onPass/onFail).
     *
     * @param scene  who asks, for the log
     * @param prompt why the permission is needed
     */
    public static void requestPermission(Activity activity, String permission, String scene, String prompt, BaseMethodPasser passer) {
        LogUtil.i("requestPermission " + permission + " for " + scene);
        PermissionStateReporter.setPasser(passer);
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("permission", permission);
        intent.putExtra("prompt", prompt);
        activity.startActivity(intent);
    }
}
