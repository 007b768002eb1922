// Stand-in for the ad mediation SDK: waterfall results and the strategy state kept across requests.
package com.velrilio.sdk.request;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.models.WaterfallResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WaterfallCallbacks {
    /** True until the first waterfall reply has been taken. */
    public static volatile Boolean strategyInit = true;
    /** Last strategy id per placement id. */
    public static final Map<String, String> lastStrategyIds = Collections.synchronizedMap(new HashMap<String, String>());

    public interface WaterfallListener {
        /** source: where the reply came from (2 = network). */
        void onSuccess(int source, WindMillAdRequest request, WaterfallResponse response);

        void onError(WindMillAdRequest request, WaterfallResponse response, int code, String message);
    }
}
