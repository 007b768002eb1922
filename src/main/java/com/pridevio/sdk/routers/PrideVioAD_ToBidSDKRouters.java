/*
 * Registers a new ToBidSDK in the ads map under the key ToBidSDK during ad initialisation; the
 * channel and statistics maps are left unchanged.
 */
package com.pridevio.sdk.routers;

import com.pridevio.other.sdk.ToBidSDK;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class PrideVioAD_ToBidSDKRouters implements IRouteLoad {


    @Override
    public void onInitChannels(HashMap<String, Object> channels) {

    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {
        ads.put("ToBidSDK", new ToBidSDK());
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {

    }
}
