/*
 * Re-declares onApplicationInit and onDestroy without bodies, which makes them abstract again, so
 * a statistics plug-in must implement them along with every other method here.
 */
package com.pridevio.sdk.base;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

/**
 * A statistics (attribution) plug-in. XJSDK and XJStatistics hand it the SDK's events.
 */
public interface MWStatistics extends MWPlugin {

    @Override
    void onApplicationInit(Application application, String... params);

    void agreementStatus(boolean agreed);

    void init(Activity activity, boolean enabled, ReportData reportData, String... params);

    void registered(String method, String userId);

    void pay(String serverId, String chargeId, String order, boolean isSuccess, int amount, String productId);

    void action(String eventName, HashMap<String, Object> hashMap);

    boolean isSupportMethod(String methodName);

    /**
     * XJStatistics.sdkType returns this from whichever registered plug-in its map iteration yields
     * first.
     */
    String sdkType();

    void creatingRole(String roleName);

    void levelLog(int level);

    @Override
    void onDestroy(Activity activity);

    void exitGame();
}
