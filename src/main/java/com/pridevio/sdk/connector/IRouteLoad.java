package com.pridevio.sdk.connector;

import java.util.HashMap;

/**
 * A plug-in's router: puts its plug-ins, keyed by name, into the registry of their kind.
 * PluginFactory finds each router by its class name and calls all three methods once.
 */
public interface IRouteLoad {

    void onInitChannels(HashMap<String, Object> channels);

    void onInitADs(HashMap<String, Object> ads);

    void onInitStatistics(HashMap<String, Object> statistics);
}
