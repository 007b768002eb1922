package com.pridevio;

/**
 * View for the heartbeat and red-envelope results.
 */
public interface RedEnvelopeListener extends GameConfigurationView {
}
