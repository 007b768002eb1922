/*
 * Tracks runtime permission requests by key and runs each request's callback once all of its
 * permissions are granted. getInstance makes one shared manager bound to the application context,
 * and the request overloads funnel into requestWithForce, which either answers at once or records
 * the key and passes a PendingRequest to dispatchRequest. dispatchRequest stores the request
 * before asking PermissionUtils, whose results come back through permissionCallback into
 * processPending. processPending rechecks every stored request, completes and removes granted ones
 * whose code matches, and routes still-denied ones through onRequestPermissionsResult, where their
 * checkers are consulted; onResume repeats that sweep once after setPendingResume.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenmevel.core.common.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionManager {
    /**
     * Created lazily by getInstance; later calls ignore their context argument.
     */
    public static PermissionManager instance;
    /**
     * Keyed by request key, so a new request with an existing key replaces the older entry; the
     * concurrent map also allows removal while iterating.
     */
    public Map<String, PendingRequest> pendingRequests;
    public Activity activity;
    public Context context;
    /**
     * 权限回调
     */
    public PermissionUtils.PermissionResultCallback permissionCallback;

    public static final String FIRST_REQUEST_KEY = "yj_first_request";
    /**
     * Passed to processPending as a wildcard: with it every granted request completes whatever its
     * own code.
     */
    public static final int REQUEST_CODE = -11239;
    public boolean pendingResume = false;//在onpause时，是否需要处理onresume的权限原因申请

    public PermissionManager(Context context) {
        // Keeps only the application context, which outlives any activity passed here.
        this.context = context.getApplicationContext();
        pendingRequests = new ConcurrentHashMap<>();
        permissionCallback = new PermissionUtils.PermissionResultCallback() {

            @Override
            public void onResult(int requestCode, PermissionUtils.PermissionItem... granted) {
                // Every result, whatever was granted, triggers a full sweep of pending requests
                // with the returned code.
                processPending(requestCode);
            }
        };
    }

    public void setPendingResume() {
        this.pendingResume = true;
    }

    public static PermissionManager getInstance(Context context) {
        // The class lock makes check and creation one step, so concurrent first calls still build
        // a single instance.
        synchronized (PermissionManager.class) {
            if (instance == null) {
                instance = new PermissionManager(context);
            }
        }
        return instance;
    }

    /**
     * 待处理
     */
    public final void processPending(int requestCode) {
        Iterator<Map.Entry<String, PendingRequest>> it = pendingRequests.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PendingRequest> entry = it.next();
            PendingRequest request = entry.getValue();
            // checkGranted also refreshes grantResults, which the denied branch passes on.
            boolean result = request.checkGranted(context);
            if (!result) {
                Log.w("PermissionRequest Denied:" + entry.getKey());
                // Still-denied requests stay stored and go through the denied handler with their
                // own activity, code and fresh results.
                onRequestPermissionsResult(request.activity, request.requestCode, request.permissionNames, request.grantResults);
            } else if (request.callback != null) {
                // A granted request completes only for the wildcard or its own code; otherwise, or
                // without a callback, it stays pending.
                if (requestCode == REQUEST_CODE || requestCode == request.requestCode) {
                    request.callback.onResult(request.key, request.permissionNames);
                    it.remove();
                }
            }
            Log.i("PermissionRequest:" + entry.getKey() + ", result:" + result);
        }
    }


    /**
     * 申请权限
     */
    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissionNames) {
        // Without a key, requestWithForce builds one from the activity class name and the
        // permission names.
        requestPermissionsWithKey(activity, null, callback, permissionNames);
    }

    /**
     * 带Key请求权限
     */
    public void requestPermissionsWithKey(Activity activity, String key, PermissionCallback callback, String... permissionNames) {
        requestPermissionsWithChecker(activity, key, callback, null, permissionNames);
    }

    /**
     * 申请权限，并设置权限检查器
     */
    public void requestPermissionsWithChecker(Activity activity, String key, PermissionCallback callback, PermissionChecker checker, String... permissionNames) {

        // With the global switch off the callback runs at once and nothing is stored or requested.
        if (!PrefsUtil.permissionSwitchOn) {
            // 全局开关关闭状态, 直接执行回调
            callback.onResult(key, permissionNames);
            return;
        }

        // 是否第一次请求权限, 保存到sp中（key为FIRST_REQUEST_KEY）
        boolean isFirst = PrefsUtil.getBoolean(context, FIRST_REQUEST_KEY, true);

        // 将是否第一次、是否强制项通过接口赋值
        requestWithForce(activity, key, isFirst, PrefsUtil.permissionSwitchOn, callback, checker, permissionNames);
    }

    /**
     * 统一触发请求逻辑
     *
     */
    public void requestWithForce(Activity activity, String key, boolean isFirst, boolean force, PermissionCallback callback, PermissionChecker checker, String... permissionNames) {
        // A null or empty key falls back to the activity simple name plus buildKey of the names,
        // so the same activity asking for the same set shares a key.
        if (TextUtils.isEmpty(key)) {
            key = activity.getClass().getSimpleName() + PermissionUtils.PermissionItem.buildKey(permissionNames);
        }

        // 非强制请求，并且改场景已经请求过，则直接执行回调
        if (!(force || PrefsUtil.needRequest(activity, key))) {
            // Reached only when force is false and PrefsUtil reports no request needed; from
            // requestPermissionsWithChecker force is the switch, checked true just before.
            Log.i("this scene:" + key + " not need to request permission");
            callback.onResult(key, permissionNames);
            return;
        }

        // Recorded before dispatching, whatever the request's outcome.
        PrefsUtil.markRequested(activity, key);  // 按key维度记录已经请求过

        // From requestPermissionsWithChecker this writes back the value just read, so the flag
        // stays true until consumeFirstRequest clears it.
        PrefsUtil.putBoolean(context, FIRST_REQUEST_KEY, isFirst); // 全局标识是否第一次

        Log.i("requestPermission,isForce:" + force + ",key:" + key);
        dispatchRequest(activity, key, isFirst, callback, checker, permissionNames);
    }

    /**
     * 请求分发
     *
     */
    public final void dispatchRequest(Activity activity, String key, boolean isFirst, PermissionCallback callback, PermissionChecker checker, String... permissionNames) {
        // The request must be in the map before the system is asked, because results are matched
        // against stored entries.
        PendingRequest pendingRequest = new PendingRequest(key, callback, checker, permissionNames);
        pendingRequest.setActivity(activity);
        pendingRequest.setForce(isFirst);
        pendingRequests.put(key, pendingRequest);
        // One permission uses the single-item call; two or more, or none, use the list call with
        // their names.
        if (pendingRequest.permissionItems.length == 1) {
            PermissionUtils.requestPermission(activity, pendingRequest.permissionItems[0], permissionCallback);
        } else {
            PermissionUtils.requestPermissions(activity, permissionCallback, PermissionUtils.PermissionItem.toNames(pendingRequest.permissionItems));
        }
    }

    /**
     * Returns the stored flag and sets it false, so the first call returns true when nothing is
     * stored yet and later calls return false.
     */
    public boolean consumeFirstRequest() {
        boolean firstRequest = PrefsUtil.getBoolean(context, FIRST_REQUEST_KEY, true);
        PrefsUtil.putBoolean(context, FIRST_REQUEST_KEY, false);
        return firstRequest;
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return PermissionUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission; an empty argument list counts as all granted.
     */
    public boolean isAllPermissionsGranted(Context context, String... permissions) {
        boolean result = true;
        for (String permission : permissions) {
            result = PermissionUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!result)
                break;
        }
        return result;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // With nothing pending the system result is ignored.
        if (pendingRequests == null || pendingRequests.size() == 0) {
            return;
        }

        PermissionUtils.PermissionDeniedHandler deniedHandler = new PermissionUtils.PermissionDeniedHandler() {
            @Override
            public boolean onDenied(int code, String... deniedPermissions) {
                Log.w("requestCode Denied:" + code);
                boolean result = false;
                // Scans pending requests for one that asked for a denied permission and whose
                // checker accepts; the first true answer stops the scan.
                Iterator<Map.Entry<String, PendingRequest>> it = pendingRequests.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, PendingRequest> entry = it.next();
                    PendingRequest request = entry.getValue();
                    List<String> list = new ArrayList<>(Arrays.asList(request.permissionNames));
                    List<String> denied = new ArrayList<>(Arrays.asList(deniedPermissions));
                    // retainAll keeps the overlap, e.g. denied [A, B] against a request for [B, C]
                    // keeps [B].
                    denied.retainAll(list);
                    if (!denied.isEmpty()) {
                        if (request.checker != null) {
                            // The checker receives every denied permission, not only the overlap
                            // with its own request.
                            result = request.checker.check(entry.getKey(), deniedPermissions);
                        }
                        if (result) {
                            break;
                        }
                    }
                }
                // False unless some checker returned true, because the loop breaks on the first
                // true.
                return result;
            }
        };
        PermissionUtils.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, permissionCallback, deniedHandler);
    }

    public void onResume(Activity activity) {
        Log.i("permissionRequestMap onResume:" + pendingResume + ",permissionRequestMap:" + pendingRequests.size());
        // One-shot flag, cleared before the sweep, so each setPendingResume allows one resume
        // sweep.
        if (!pendingResume) {
            return;
        }
        pendingResume = false;
        if (pendingRequests == null || pendingRequests.size() == 0) {
            return;
        }
        processPending(REQUEST_CODE);
    }

    /**
     * Returns true to claim a denial for the key; onRequestPermissionsResult stops asking further
     * checkers once one does.
     */
    public interface PermissionChecker {
        boolean check(String key, String... permissions);
    }

    public interface PermissionCallback {
        void onResult(String key, String... permissions);
    }

    public class PendingRequest {
        public String key;
        public PermissionUtils.PermissionItem[] permissionItems;
        public String[] permissionNames;
        public int[] grantResults;
        public PermissionCallback callback;
        public PermissionChecker checker;
        public int requestCode;

        // 存储 activity,force 字段
        public Activity activity;
        public boolean force = true;

        public PendingRequest(String key, PermissionCallback callback, PermissionChecker checker, String permission) {
            this(key, PermissionUtils.PermissionItem.fromName(permission), callback, checker);
        }

        public PendingRequest(String key, PermissionCallback callback, PermissionChecker checker, String... permission) {
            this(key, PermissionUtils.PermissionItem.fromNames(permission), callback, checker);
        }

        public PendingRequest(String key, PermissionUtils.PermissionItem permissionItem, PermissionCallback callback, PermissionChecker checker) {
            this(key, new PermissionUtils.PermissionItem[]{permissionItem}, callback, checker);
        }

        /**
         * Request code 100 is used for multi-item or empty requests; a single item carries its own
         * code, which processPending compares against.
         */
        public PendingRequest(String key, PermissionUtils.PermissionItem[] items, PermissionCallback callback, PermissionChecker checker) {
            this.key = key;
            this.permissionItems = items;
            this.callback = callback;
            this.checker = checker;
            this.permissionNames = PermissionUtils.PermissionItem.toNames(items);
            this.grantResults = new int[items.length];
            this.requestCode = 100;
            if (items.length == 1) {
                this.requestCode = permissionItems[0].getRequestCode();
            }
        }

        public boolean checkGranted(Context context) {
            boolean result = true;
            int i = 0;
            // Checks every item without stopping early so grantResults is fully refreshed; one
            // denied item makes the result false.
            for (PermissionUtils.PermissionItem item : permissionItems) {
                grantResults[i] = PermissionUtils.checkPermission(context, item.getName());
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
                i++;
            }
            return result;
        }

        // 设置 activity 方法
        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        // 设置 force 方法
        public void setForce(boolean force) {
            this.force = force;
        }
    }
}
