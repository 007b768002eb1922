/*
 * Each call starts one game config request for the GameConfigurationView it is given.
 */
package com.pridevio;

/**
 * Presenter side of the game config requests.
 */
public interface SdkContract {
    void loadPkgDetail(GameConfigurationView view);

    void loadLogFloatView(GameConfigurationView view);

    void loadMediaRegistrationEventReport(GameConfigurationView view);

    void loadVIVOActived(GameConfigurationView view);

    void loadHeartbeatEvent(GameConfigurationView view);
}
