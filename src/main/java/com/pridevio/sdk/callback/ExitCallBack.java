package com.pridevio.sdk.callback;

/**
 * Called when the user confirms leaving the game in the channel's exit dialog.
 */
public interface ExitCallBack {

    void exit();
}
