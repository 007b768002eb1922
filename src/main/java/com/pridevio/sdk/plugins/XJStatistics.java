package com.pridevio.sdk.plugins;

import com.pridevio.sdk.base.MWStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands the register and pay events to every registered statistics plug-in.
 */
public class XJStatistics {
    private static XJStatistics instance;
    /** The registry the routers fill, name to MWStatistics. */
    final HashMap<String, Object> statistics = new HashMap<>();

    public static synchronized XJStatistics getInstance() {
        if (instance == null) {
            instance = new XJStatistics();
        }
        return instance;
    }

    public List<MWStatistics> getStatistics() {
        PluginFactory.load();
        List<MWStatistics> list = new ArrayList<>();
        for (Object plugin : statistics.values()) {
            list.add((MWStatistics) plugin);
        }
        return list;
    }

    /**
     * The type of the registered statistics plug-in (e.g. "jrtt"), or "" when there is none.
     */
    public String sdkType() {
        for (MWStatistics plugin : getStatistics()) {
            return plugin.sdkType();
        }
        return "";
    }

    public void registered(String method, String userId) {
        for (MWStatistics plugin : getStatistics()) {
            plugin.registered(method, userId);
        }
    }

    public void pay(String serverId, String chargeId, String order, boolean isSuccess, int amount, String productId) {
        for (MWStatistics plugin : getStatistics()) {
            plugin.pay(serverId, chargeId, order, isSuccess, amount, productId);
        }
    }
}
