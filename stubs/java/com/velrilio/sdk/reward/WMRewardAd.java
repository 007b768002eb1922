// Stand-in for the ad mediation SDK: a rewarded video ad that loads and plays at once.
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    /** Loads when the SDK was started and a placement id is given; else reports a load error. */
    public void loadAd() {
        final String placementId = request.getPlacementId();
        WindMillAd ads = WindMillAd.sharedAds();
        final WindMillError error = !ads.isStarted() ? WindMillError.ERROR_NOT_INIT
                : placementId == null || placementId.isEmpty() ? WindMillError.ERROR_NO_AD : null;
        ready = error == null;
        handler.post(() -> {
            if (listener == null) return;
            if (error == null) {
                listener.onVideoAdLoadSuccess(placementId);
            } else {
                listener.onVideoAdLoadError(error, placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays the loaded ad to its end and grants the reward; the ad is used up afterwards. */
    public void show(Activity activity, final HashMap<String, String> options) {
        final String placementId = request.getPlacementId();
        final boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onVideoAdPlayError(WindMillError.ERROR_NOT_READY, placementId);
                return;
            }
            AdInfo info = new AdInfo(placementId);
            listener.onVideoAdPlayStart(info);
            listener.onVideoRewarded(info, new WMRewardInfo(true, options));
            listener.onVideoAdPlayEnd(info);
            listener.onVideoAdClosed(info);
        });
    }
}
