/*
 * Presenter contract that adds payment, result checking, event reports and chat monitoring to the
 * role data requests it inherits.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.XJMonitoringParams;

import java.util.HashMap;

/**
 * Presenter side of the pay, report and role data requests.
 */
public interface GameContract extends DataCollectionPresenter {
    void pay(YLPayParams chargeParams, PayCallbacks payView);

    void checkPayResult(PayBean payBean, PayCallbacks payView);

    /**
     * Overload that also names the pay channel; submitPayResult reports that channel's result for
     * the same order.
     */
    void pay(YLPayParams chargeParams, String channelId, PayCallbacks callback);

    void submitPayResult(String channelId, String channelType, String data, PayBean payBean, PayCallbacks callback);

    void reportEvent(String eventType, String eventName, HashMap<String, String> params);

    void reportMonitoring(XJMonitoringParams params);
}
