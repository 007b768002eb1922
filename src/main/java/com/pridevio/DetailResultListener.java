/*
 * Listener for the game config and role data replies; every success method is an empty default, so
 * an implementer overrides only the replies it waits for. Each method takes the parsed bean of one
 * request.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseOnDetailListener;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.bean.PopFloatViewBean;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.bean.ShopDetailBean;

/**
 * Results of the game config and role requests. Every method defaults to a no-op.
 */
public interface DetailResultListener extends BaseOnDetailListener {
    default void onSuccessHeartbeatEvent(HeartbeatEventBean heartbeatEventBean) {
    }

    default void onSuccessMediaRegistrationEventReport(CurrencyDataBean currencyDataBean) {
    }

    default void onSuccessPackagesDetail(PackageDetailBean packageDetailBean) {
    }

    default void onSuccessPopFloatView(PopFloatViewBean popFloatViewBean) {
    }

    default void onSuccessShopDetail(ShopDetailBean shopDetailBean) {
    }

    default void onSuccessRedEnvelope(RedEnvelopeBean redEnvelopeBean) {
    }

    /**
     * Takes no bean: only the fact that the report succeeded reaches the listener.
     */
    default void onSuccessReportLog() {
    }
}
