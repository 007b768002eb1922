/*
 * Sends each heartbeat through a new SdkPresenter, passing the listener through.
 */
package com.pridevio;

/**
 * Heartbeat through the presenter (/users/remainTime).
 */
public class DefaultHeartbeatApi implements HeartbeatApi {
    @Override
    public void requestHeartbeat(RedEnvelopeListener listener) {
        new SdkPresenter().loadHeartbeatEvent(listener);
    }
}
