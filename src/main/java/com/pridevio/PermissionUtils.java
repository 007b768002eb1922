package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * System permission requests for PermissionManager. A single permission is asked with its own
 * request code, a group with code 100; results come back through onRequestPermissionsResult.
 */
public class PermissionUtils {
    private static final int MULTI_REQUEST_CODE = 100;

    public interface PermissionResultCallback {
        /**
         * Every permission of the request is granted.
         */
        void onResult(int requestCode, PermissionItem... granted);
    }

    public interface PermissionDeniedHandler {
        /**
         * @return true when the denial was handled
         */
        boolean onDenied(int requestCode, String... deniedPermissions);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Answers at once when already granted, otherwise shows the system prompt.
     */
    public static void requestPermission(Activity activity, PermissionItem item, PermissionResultCallback callback) {
        if (checkPermission(activity, item.getName()) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(item.getRequestCode(), item);
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{item.getName()}, item.getRequestCode());
    }

    public static void requestPermissions(Activity activity, PermissionResultCallback callback, String... permissions) {
        for (String permission : permissions) {
            if (checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, MULTI_REQUEST_CODE);
                return;
            }
        }
        callback.onResult(MULTI_REQUEST_CODE, PermissionItem.fromNames(permissions));
    }

    /**
     * All granted goes to callback, otherwise the denied names go to deniedHandler. A permission
     * without a result (a cancelled prompt) counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionResultCallback callback, PermissionDeniedHandler deniedHandler) {
        List<PermissionItem> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(PermissionItem.fromName(permissions[i]));
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onResult(requestCode, granted.toArray(new PermissionItem[0]));
        } else {
            deniedHandler.onDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    public static class PermissionItem {
        private final String name;
        private final int requestCode;

        public PermissionItem(String name) {
            this.name = name;
            // Always above the group code 100 and below 16 bits.
            this.requestCode = 1000 + (name.hashCode() & 0x3ff);
        }

        public String getName() {
            return name;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public static PermissionItem fromName(String name) {
            return new PermissionItem(name);
        }

        public static PermissionItem[] fromNames(String... names) {
            PermissionItem[] items = new PermissionItem[names.length];
            for (int i = 0; i < names.length; i++) {
                items[i] = new PermissionItem(names[i]);
            }
            return items;
        }

        public static String[] toNames(PermissionItem... items) {
            String[] names = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                names[i] = items[i].name;
            }
            return names;
        }

        /**
         * The same set of names gives the same key, whatever their order.
         */
        public static String buildKey(String... names) {
            String[] sorted = names.clone();
            Arrays.sort(sorted);
            StringBuilder key = new StringBuilder();
            for (String name : sorted) {
                key.append('_').append(name);
            }
            return key.toString();
        }
    }
}
