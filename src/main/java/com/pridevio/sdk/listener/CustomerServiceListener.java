package com.pridevio.sdk.listener;

/**
 * The game's customer service listener, handed to the ad plug-ins as given.
 */
public interface CustomerServiceListener {
}
