/*
 * When the route loader initialises ads, registers a new PhoneOauthSDK in the ads map under the
 * key PhoneOauthSDK; the channel and statistics maps are left unchanged.
 */
package com.pridevio.sdk.routers;

import com.pridevio.other.sdk.PhoneOauthSDK;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class PrideVioAD_PhoneOauthSDKRouters implements IRouteLoad {


    @Override
    public void onInitChannels(HashMap<String, Object> channels) {

    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {
        ads.put("PhoneOauthSDK", new PhoneOauthSDK());
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {

    }
}
