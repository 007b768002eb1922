package com.pridevio.sdk.base;

import android.app.Activity;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

/**
 * An ad or feature plug-in (reward video, one-tap login, share...). XJADs hands every call to
 * each registered one; a plug-in overrides what it does, the rest does nothing.
 */
public interface MWADs extends MWPlugin {

    void init(Activity activity, ReportData reportData, MiddlewareParams params);

    default void loginRole(YLUserExtraData ylUserExtraData) {
    }

    default void showRewardVideoAd(ADParams adParams, ADCallback adCallback, ADDataCallBack adDataCallBack) {
    }

    default void phoneOauthLogin(Activity activity, LoginTypeCallback loginTypeCallback) {
    }

    default void onAccountLogin(String uid) {
    }

    default void switchAccountLogin() {
    }

    default void shareUrl(Activity activity, XJShareUserExtraData shareUserExtraData, MethodPasserCallback callback) {
    }

    default void openTapTapReview() {
    }

    default void setCustomerServiceListener(CustomerServiceListener listener) {
    }

    default void registered(String method, String userId) {
    }

    default void onPay(String serverId, String chargeId, String order, boolean isSuccess, int amount, String productId) {
    }

    default void dyHandleScheme(Activity activity, LoginTypeCallback loginTypeCallback) {
    }

    default void setDouYinAuthInfoDelegate(String accessToken, String openGame, LoginTypeCallback loginTypeCallback) {
    }

    /**
     * Whether the plug-in offers the optional method of this name.
     */
    default boolean isSupportMethod(String methodName) {
        return false;
    }
}
