// Stand-in router for the DouYin plug-in stand-in, in the routers' form; PluginFactory runs it.
package com.pridevio.sdk.routers;

import com.pridevio.other.sdk.DouYinSDK;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class PrideVioAD_DouYinSDKRouters implements IRouteLoad {

    @Override
    public void onInitChannels(HashMap<String, Object> channels) {

    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {
        ads.put("DouYinSDK", new DouYinSDK());
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {

    }
}
