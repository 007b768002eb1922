// Stand-in for the ad mediation SDK: counts the waterfall requests made for each placement.
package com.velrilio.sdk.request;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestCountProvider {
    private static final RequestCountProvider INSTANCE = new RequestCountProvider();
    private final Map<String, Integer> counts = new HashMap<>();

    public static RequestCountProvider getInstance() {
        return INSTANCE;
    }

    /** Counts this request and returns how many have been made for its placement, itself included. */
    public synchronized int getRequestCount(WindMillAdRequest request) {
        String placementId = request == null ? null : request.getPlacementId();
        Integer count = counts.get(placementId);
        int next = count == null ? 1 : count + 1;
        counts.put(placementId, next);
        return next;
    }
}
