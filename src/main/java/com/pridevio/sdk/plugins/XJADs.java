/*
 * Keeps a lazily created singleton whose name-to-plug-in map the routers run by PluginFactory
 * fill. Each forwarding method first calls getAds, which runs PluginFactory.load, casts every map
 * value to MWADs and returns them in HashMap iteration order. The call then goes to each of them
 * in turn, so with two plug-ins registered both receive it, and with none it is dropped.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.listener.CustomerServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands each call to every registered ad plug-in; a plug-in without the feature ignores it, so
 * with none registered a call does nothing.
 */
public class XJADs {
    /**
     * Created on the first getInstance call; that method is synchronized so two threads cannot
     * each create one.
     */
    private static XJADs instance;
    /** The registry the routers fill, name to MWADs. */
    final HashMap<String, Object> ads = new HashMap<>();

    public static synchronized XJADs getInstance() {
        if (instance == null) {
            instance = new XJADs();
        }
        return instance;
    }

    /**
     * load runs before the copy so the routers have registered first. The result is a fresh list,
     * and a map value that is not an MWADs throws ClassCastException here.
     */
    public List<MWADs> getAds() {
        PluginFactory.load();
        List<MWADs> list = new ArrayList<>();
        for (Object ad : ads.values()) {
            list.add((MWADs) ad);
        }
        return list;
    }

    /**
     * The same LoginTypeCallback goes to every plug-in, so if more than one offers one-tap login,
     * it can receive more than one result.
     */
    public void phoneOauthLogin(Activity activity, LoginTypeCallback loginTypeCallback) {
        for (MWADs ad : getAds()) {
            ad.phoneOauthLogin(activity, loginTypeCallback);
        }
    }

    public void onAccountLogin(String uid) {
        for (MWADs ad : getAds()) {
            ad.onAccountLogin(uid);
        }
    }

    public void switchAccountLogin() {
        for (MWADs ad : getAds()) {
            ad.switchAccountLogin();
        }
    }

    public void shareUrl(Activity activity, XJShareUserExtraData shareUserExtraData, MethodPasserCallback callback) {
        for (MWADs ad : getAds()) {
            ad.shareUrl(activity, shareUserExtraData, callback);
        }
    }

    /**
     * Every plug-in gets the same ADCallback. With none registered, the callback is never called,
     * so the game gets no onError either.
     */
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallback, ADDataCallBack adDataCallBack) {
        for (MWADs ad : getAds()) {
            ad.showRewardVideoAd(adParams, adCallback, adDataCallBack);
        }
    }

    public void openTapTapReview() {
        for (MWADs ad : getAds()) {
            ad.openTapTapReview();
        }
    }

    public void setCustomerServiceListener(CustomerServiceListener listener) {
        for (MWADs ad : getAds()) {
            ad.setCustomerServiceListener(listener);
        }
    }

    public void registered(String method, String userId) {
        for (MWADs ad : getAds()) {
            ad.registered(method, userId);
        }
    }

    /**
     * Only ad plug-ins are told of the payment here; the statistics plug-ins are reached through
     * XJStatistics.pay.
     */
    public void onPay(String serverId, String chargeId, String order, boolean isSuccess, int amount, String productId) {
        for (MWADs ad : getAds()) {
            ad.onPay(serverId, chargeId, order, isSuccess, amount, productId);
        }
    }

    public void dyHandleScheme(Activity activity, LoginTypeCallback loginTypeCallback) {
        for (MWADs ad : getAds()) {
            ad.dyHandleScheme(activity, loginTypeCallback);
        }
    }

    public void setDouYinAuthInfoDelegate(String accessToken, String openGame, LoginTypeCallback loginTypeCallback) {
        for (MWADs ad : getAds()) {
            ad.setDouYinAuthInfoDelegate(accessToken, openGame, loginTypeCallback);
        }
    }
}
