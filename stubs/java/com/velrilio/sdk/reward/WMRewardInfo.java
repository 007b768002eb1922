// Stand-in for the ad mediation SDK: the reward granted after a rewarded ad.
package com.velrilio.sdk.reward;

import java.util.Map;

public class WMRewardInfo {
    private final boolean reward;
    private final Map<String, String> options;

    public WMRewardInfo(boolean reward, Map<String, String> options) {
        this.reward = reward;
        this.options = options;
    }
}
