// Stand-in for the ad mediation SDK: hands a waterfall reply to its listener.
package com.velrilio.sdk.request;

import android.text.TextUtils;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.WaterfallResponse;

public class WaterfallDispatcher {
    /**
     * Keeps the reply's strategy id for the placement, then reports success, or ERROR_NO_AD when
     * the reply holds no ad id.
     */
    public static void dispatch(int source, WaterfallResponse response, WindMillAdRequest request,
                                WaterfallCallbacks.WaterfallListener listener) {
        if (response != null && !TextUtils.isEmpty(response.strategy_id) && request != null) {
            WaterfallCallbacks.lastStrategyIds.put(request.getPlacementId(), response.strategy_id);
            WaterfallCallbacks.strategyInit = false;
        }
        if (listener == null) {
            return;
        }
        if (response == null || response.ad_ids == null || response.ad_ids.isEmpty()) {
            listener.onError(request, response, WindMillError.ERROR_NO_AD.getErrorCode(), WindMillError.ERROR_NO_AD.getMessage());
        } else {
            listener.onSuccess(source, request, response);
        }
    }
}
