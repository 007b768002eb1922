// Stand-in for the ad mediation SDK: reports the start-up of each ad network.
package com.velrilio.sdk;

public interface WMNetworkInitListener {
    default void onNetworkInitBefore(int networkId, Object initInstance) {}

    default void onNetworkInitSuccess(int networkId) {}

    default void onNetworkInitFailed(int networkId, int errorCode, String message) {}
}
