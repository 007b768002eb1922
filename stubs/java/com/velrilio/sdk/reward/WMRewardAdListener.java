// Stand-in for the ad mediation SDK: rewarded-ad events.
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMRewardAdListener {
    default void onVideoAdLoadSuccess(String placementId) {}

    default void onVideoAdPlayStart(AdInfo adInfo) {}

    default void onVideoAdPlayEnd(AdInfo adInfo) {}

    default void onVideoAdClicked(AdInfo adInfo) {}

    default void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {}

    default void onVideoAdClosed(AdInfo adInfo) {}

    default void onVideoAdLoadError(WindMillError error, String placementId) {}

    default void onVideoAdPlayError(WindMillError error, String placementId) {}
}
