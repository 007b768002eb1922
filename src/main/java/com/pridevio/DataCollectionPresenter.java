package com.pridevio;

import com.fenmevel.core.YLUserExtraData;

/**
 * Presenter side of the role data requests: role event, shop detail, red envelopes and float
 * view status.
 */
public interface DataCollectionPresenter {
    void reportRoleEvent(YLUserExtraData extraData, GameConfigurationView view);

    void loadShopDetail(YLUserExtraData extraData, GameConfigurationView view);

    void loadRedEnvelope(YLUserExtraData extraData, GameConfigurationView view);

    void loadPopFloatView(YLUserExtraData extraData, GameConfigurationView view);
}
