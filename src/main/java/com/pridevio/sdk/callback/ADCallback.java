package com.pridevio.sdk.callback;

/**
 * The game's reward video callback.
 */
public interface ADCallback {

    void onError(String msg);

    void onAdVideoBarClick();

    void onRewardArrived();

    void onRewardArrived(String goodsId);
}
