/*
 * Registers one JRTTSDK instance under the key "JRTTSDK" in the statistics map and leaves channels
 * and ads empty. PluginFactory runs it because that name is in its list.
 */
package com.pridevio.sdk.routers;

import com.pridevio.other.sdk.JRTTSDK;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class PrideVioAD_JRTTSDKRouters implements IRouteLoad {


    @Override
    public void onInitChannels(HashMap<String, Object> channels) {

    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {

    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {
        // A second call would replace the earlier instance under the same key.
        statistics.put("JRTTSDK", new JRTTSDK());
    }
}
