/*
 * View side of the game config, role data and heartbeat replies; every method has an empty
 * default, so a view implements only the results it shows, each receiving the parsed bean of its
 * request.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseView;
import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.bean.PopFloatViewBean;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.bean.ShopDetailBean;

/**
 * View for the game config, role data and heartbeat results. Every method defaults to a no-op.
 */
public interface GameConfigurationView extends BaseView {
    default void onPackagesDetailSuccess(PackageDetailBean packageDetailBean) {
    }

    default void onShopDetailSuccess(ShopDetailBean shopDetailBean) {
    }

    default void onRedEnvelopeSuccess(RedEnvelopeBean redEnvelopeBean) {
    }

    default void onPopFloatViewSuccess(PopFloatViewBean popFloatViewBean) {
    }

    default void onMediaRegistrationEventReportSuccess(CurrencyDataBean currencyDataBean) {
    }

    default void onHeartbeatEventSuccess(HeartbeatEventBean heartbeatEventBean) {
    }

    /**
     * Carries no data, only the signal that the report went through.
     */
    default void onReportLogSuccess() {
    }
}
