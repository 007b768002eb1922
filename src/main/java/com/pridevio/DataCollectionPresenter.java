package com.pridevio;

import com.fenmevel.core.YLUserExtraData;

/**
 * Presenter side of the role data requests: role event, shop detail, red envelopes and float
 * view status.
 */
public interface DataCollectionPresenter {
    void uploadExtraData(YLUserExtraData extraData, GameConfigurationView view);

    void reportExtraData(YLUserExtraData extraData, GameConfigurationView view);

    void submitExtraData(YLUserExtraData extraData, GameConfigurationView view);

    void sendExtraData(YLUserExtraData extraData, GameConfigurationView view);
}
