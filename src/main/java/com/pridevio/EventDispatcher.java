package com.pridevio;

import java.util.HashMap;

/**
 * Reports SDK events (login, real name, one-tap login) as behavior points of the channel.
 */
public class EventDispatcher {
    public static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(String event) {
        dispatch(event, null);
    }

    /**
     * Sends the event as point_position, with the uid when one is given.
     */
    public void dispatch(String event, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("point_position", event);
        if (uid != null) {
            params.put("uid", uid);
        }
        new SdkPresenter().reportEvent("behavior", ChannelInfo.getInstance().getChannel(), params);
    }
}
