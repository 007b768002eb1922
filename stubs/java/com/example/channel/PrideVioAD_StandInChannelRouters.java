// Stand-in router for the stand-in channel, in the routers' form: registers it as a channel.
package com.example.channel;

import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class PrideVioAD_StandInChannelRouters implements IRouteLoad {
    public final StandInChannel channel = new StandInChannel();

    @Override
    public void onInitChannels(HashMap<String, Object> channels) {
        channels.put("StandInChannel", channel);
    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {
    }
}
