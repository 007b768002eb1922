// Stand-in router for the stand-in channel, in the routers' form: PluginFactory runs it when the
// package config's "channel" is "StandInChannel", and it registers the channel.
package com.pridevio.sdk.routers;

import com.example.channel.StandInChannel;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class PrideVioAD_StandInChannelRouters implements IRouteLoad {

    @Override
    public void onInitChannels(HashMap<String, Object> channels) {
        channels.put("StandInChannel", new StandInChannel());
    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {
    }
}
