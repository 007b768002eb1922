package com.pridevio.sdk.callback;

/**
 * The game's callback for channel game tasks, handed to the channel plug-in as given.
 */
public interface XJGameTaskCallback {
}
