package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fenmevel.core.YLManager;
import com.pridevio.ChannelInfo;
import com.pridevio.DeviceUtil;
import com.pridevio.sdk.base.MWPlugin;
import com.pridevio.sdk.connector.IRouteLoad;
import com.pridevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the plug-ins at first use: for each name below, and for the channel that the package
 * config names once it is read, the router com.pridevio.sdk.routers.PrideVioAD_&lt;name&gt;Routers,
 * when the build has it, fills the registries of XJChannels, XJADs and XJStatistics. Once the
 * application is known, every plug-in gets onApplicationInit, once.
 */
public class PluginFactory {
    /** The plug-ins looked for; a name without a router in the build is skipped. */
    static final List<String> PLUGIN_NAMES = Arrays.asList("ToBidSDK", "PhoneOauthSDK", "JRTTSDK", "DouYinSDK");

    private static boolean loaded = false;
    private static boolean channelLoaded = false;
    private static boolean applicationInit = false;

    /**
     * Called before every use of a registry.
     */
    static synchronized void load() {
        if (!loaded) {
            loaded = true;
            for (String name : PLUGIN_NAMES) {
                register(name);
            }
        }
        String channel = ChannelInfo.getInstance().getChannel();
        if (!channelLoaded && !channel.isEmpty()) {
            channelLoaded = true;
            register(channel);
        }
        if (!applicationInit) {
            Context context = DeviceUtil.getContext();
            Activity activity = YLManager.getInstance().getActivity();
            Application application = context instanceof Application ? (Application) context
                    : activity != null ? activity.getApplication() : null;
            if (application != null) {
                applicationInit = true;
                for (MWPlugin plugin : registered()) {
                    plugin.onApplicationInit(application);
                }
            }
        }
    }

    /**
     * Runs the router of this name, if the build has one.
     */
    static void register(String name) {
        try {
            IRouteLoad router = (IRouteLoad) Class.forName("com.pridevio.sdk.routers.PrideVioAD_" + name + "Routers")
                    .getDeclaredConstructor().newInstance();
            router.onInitChannels(XJChannels.getInstance().channels);
            router.onInitADs(XJADs.getInstance().ads);
            router.onInitStatistics(XJStatistics.getInstance().statistics);
        } catch (ClassNotFoundException e) {
            LogUtil.d("no plugin %s", name);
        } catch (ReflectiveOperationException e) {
            LogUtil.e("plugin " + name, e);
        }
    }

    /**
     * Every registered plug-in: the channel, the ad plug-ins and the statistics plug-ins.
     */
    public static List<MWPlugin> getPlugins() {
        load();
        return registered();
    }

    private static List<MWPlugin> registered() {
        List<MWPlugin> plugins = new ArrayList<>();
        for (HashMap<String, Object> registry : Arrays.asList(XJChannels.getInstance().channels,
                XJADs.getInstance().ads, XJStatistics.getInstance().statistics)) {
            for (Object plugin : registry.values()) {
                plugins.add((MWPlugin) plugin);
            }
        }
        return plugins;
    }

    /**
     * @param name the name a router registered its plug-in under, e.g. "PhoneOauthSDK"
     */
    public static boolean isHaveRegistered(String name) {
        load();
        return XJChannels.getInstance().channels.containsKey(name) || XJADs.getInstance().ads.containsKey(name)
                || XJStatistics.getInstance().statistics.containsKey(name);
    }
}
