package com.pridevio;

/**
 * Receives a short message for the user, e.g. the outcome of saving the account screenshot.
 */
public interface MessageCallback {
    void onMessage(String message);
}
