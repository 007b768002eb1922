/*
 * Defines the single entry point a game uses for the SDK: an abstract class whose static
 * getInstance lazily creates and caches a GameSdkImpl, plus the SDKCallBack interface through
 * which results come back. The game calls init with its activity and callback, then calls the
 * account, pay, share, ad and community methods. It also forwards its activity lifecycle and
 * permission callbacks through the on* methods. All behavior lives in the subclass; this class
 * holds only the shared static instance.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pridevio.PermissionManager;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJCommunityParams;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.XJMonitoringParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

/**
 * What the game calls. The work is done by GameSdkImpl, the one instance getInstance() hands out.
 */
public abstract class YJAPI {
    /**
     * Public and mutable. getInstance only fills it while it is null, so whatever is stored here
     * first is the object every later getInstance call returns.
     */
    public static YJAPI instance;

    /**
     * Synchronized so two threads making the first call cannot each build a GameSdkImpl and
     * overwrite one another. After the first call it just returns the cached field.
     */
    public static synchronized YJAPI getInstance() {
        if (instance == null) {
            instance = new GameSdkImpl();
        }
        return instance;
    }

    /**
     * Results the game receives.
     */
    public interface SDKCallBack {
        void onInitResult(int code);

        /**
         * Carries the whole token object. A failed login arrives separately through
         * onLoginFAILEDResult, with only an int code.
         */
        void onLoginResult(YJToken token);

        void onLoginFAILEDResult(int code);

        void onLogoutResult(int code);

        void onPayResult(int code);

        void onExit();
    }

    /**
     * The SDKCallBack passed here is the game's listener for the results declared in the interface
     * above.
     */
    public abstract void init(Activity activity, SDKCallBack sdkCallBack);

    public abstract String getChannel();

    public abstract void login(Activity activity);

    public abstract void notifyLoginSuccess(Activity activity);

    public abstract void switchAccount(Activity activity);

    public abstract void logout(Activity activity);

    public abstract int getUserAge();

    public abstract void uploadUserExtraData(Activity activity, YLUserExtraData ylUserExtraData);

    public abstract void startPay(Activity activity, YLPayParams payParams);

    public abstract void exitGame(Activity activity);

    public abstract String getPromotionId();

    public abstract void cancelAccount();

    public abstract void openCommunity(Activity activity);

    public abstract void openCommunityWithParams(Activity activity, XJCommunityParams params);

    public abstract void shareImage(Activity activity, XJShareUserExtraData shareUserExtraData);

    public abstract void shareMessage(Activity activity, XJShareUserExtraData shareUserExtraData);

    public abstract void showRewardVideoAd(ADParams adParams, ADCallback adCallback);

    public abstract void showCustomDialog(Activity activity, YLUserExtraData ylUserExtraData);

    /**
     * Takes a varargs list of Android permission strings, plus a separate permissionName and a
     * checker and callback from PermissionManager. An empty varargs list is legal Java, and what
     * it means is left to the subclass.
     */
    public abstract void requestPermissions(Activity activity, String permissionName, PermissionManager.PermissionCallback callback,
                                            PermissionManager.PermissionChecker checker, String... permissions);

    public abstract SDKCallBack getSdkCallBack();

    public abstract void openTapTapReview();

    public abstract void subscriptionProductStatus(Activity activity, YLPayParams payParams, StatusCallBack statusCallBack);

    public abstract void openForumPage(String forumId);

    public abstract void closeForumPage(String forumId);

    public abstract void addChannelRecoveryViewCallback(MethodPasserCallback callback);

    public abstract void registerGameTaskCallback(XJGameTaskCallback callback);

    public abstract boolean isFeatureSupported(String feature);

    public abstract void onGameTaskNotify(Activity activity, XJGameTaskInfo taskInfo);

    public abstract boolean isLoggedIn();

    /**
     * Mirrors the platform's attachBaseContext signature. The caller passes the returned Context
     * on, so an implementation can wrap the base context.
     */
    public abstract Context attachBaseContext(Context newBase);

    public abstract void setCustomerServiceListener(CustomerServiceListener listener);

    public abstract void reportMonitoring(XJMonitoringParams xjMonitoringParams);

    public abstract String resolveDeviceId();

    /**
     * This and the on* methods below take the same parameters as the matching Activity callbacks,
     * plus the Activity itself, so a host activity can forward each callback unchanged.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onUserLeave(Activity activity);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onStatusChanged(int status);

    public abstract void onBackground(Activity activity);
}
