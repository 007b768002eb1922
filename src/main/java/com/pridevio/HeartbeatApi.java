package com.pridevio;

/**
 * Sends one anti-addiction heartbeat.
 */
public interface HeartbeatApi {
    void requestHeartbeat(RedEnvelopeListener listener);
}
