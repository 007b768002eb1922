/*
 * Keeps a lazily created singleton whose map a router fills with the package's channel. Each
 * forwarding method calls getChannel, which runs PluginFactory.load and returns the first map
 * value cast to MWChannel, or null. It then calls the channel only when that value is not null.
 * With no channel, the callbacks passed in are never called.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.base.MWChannel;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;

import java.util.HashMap;

/**
 * Holds the registered channel plug-in, if any, and hands it the channel calls. With none, the
 * game runs on the SDK's own login and pay, and the calls do nothing.
 */
public class XJChannels {
    private static XJChannels instance;
    /** The registry the routers fill, name to MWChannel; one channel is used. */
    final HashMap<String, Object> channels = new HashMap<>();

    public static synchronized XJChannels getInstance() {
        if (instance == null) {
            instance = new XJChannels();
        }
        return instance;
    }

    /**
     * Returns the first value the HashMap yields, so with more than one registered the one used
     * depends on hash order, not on the order of registration. An empty map gives null.
     */
    public MWChannel getChannel() {
        PluginFactory.load();
        for (Object channel : channels.values()) {
            return (MWChannel) channel;
        }
        return null;
    }

    /**
     * True when no channel plug-in is registered.
     */
    public boolean isPrideVioSDK() {
        // Goes through getChannel, so asking this also triggers the plug-in load first.
        return getChannel() == null;
    }

    /**
     * With no channel, loginCallBack gets no answer of any kind.
     */
    public void login(Activity activity, LoginCallBack loginCallBack) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.login(activity, loginCallBack);
        }
    }

    public void switchAccountLogin() {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.switchAccountLogin();
        }
    }

    /**
     * With no channel, exitCallBack.exit is never called, so nothing here ends the game.
     */
    public void exitGame(ExitCallBack exitCallBack) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.exitGame(exitCallBack);
        }
    }

    public void modifyUserData(String channelUserData) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.modifyUserData(channelUserData);
        }
    }

    /**
     * Without a channel, payStatusCallBack never hears success, failure or close.
     */
    public void pay(YLPayParams payParams, PayBean payBean, PayStatusCallBack payStatusCallBack) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.pay(payParams, payBean, payStatusCallBack);
        }
    }

    public void subscriptionProductStatus(Activity activity, YLPayParams payParams, StatusCallBack statusCallBack) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.subscriptionProductStatus(activity, payParams, statusCallBack);
        }
    }

    public void openForumPage(String forumId) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.openForumPage(forumId);
        }
    }

    public void closeForumPage(String forumId) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.closeForumPage(forumId);
        }
    }

    /**
     * MWChannel's default for this does nothing, so the callback fires only when the channel
     * overrides it.
     */
    public void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.addChannelRecoveryViewCallback(callback);
        }
    }

    public void registerGameTaskCallback(XJGameTaskCallback callback) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.registerGameTaskCallback(callback);
        }
    }

    public void onGameTaskNotify(Activity activity, XJGameTaskInfo taskInfo) {
        MWChannel channel = getChannel();
        if (channel != null) {
            channel.onGameTaskNotify(activity, taskInfo);
        }
    }
}
