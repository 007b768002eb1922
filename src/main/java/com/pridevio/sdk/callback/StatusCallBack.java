package com.pridevio.sdk.callback;

/**
 * The game's callback for subscription status, handed to the channel plug-in as given.
 */
public interface StatusCallBack {
}
