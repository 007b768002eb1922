// Stand-in for the ad mediation SDK: one ad load request, with a load id made once per request.
package com.velrilio.sdk;

import java.util.Map;
import java.util.UUID;

public class WindMillAdRequest {
    private final String placementId;
    private final int adType;
    private final String userId;
    private final Map<String, Object> options;
    private final String loadId = UUID.randomUUID().toString();

    public WindMillAdRequest(String placementId, int adType, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.adType = adType;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoadId() {
        return loadId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
