/*
 * Declares the pay requests of the model layer: creating a pay order, looking up its result, and
 * creating and notifying a channel order, each taking a PayCallback last.
 */
package com.pridevio;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

/**
 * Model side of the pay requests.
 */
public interface VerificationService {
    void createPayOrder(YLPayParams payParams, PayCallback payCallback);

    void getPayResult(PayBean payBean, PayCallback payCallback);

    void createChannelOrder(YLPayParams payParams, String channelId, PayCallback payCallback);

    void notifyChannelOrder(String channelId, String channelType, String data, PayBean payBean, PayCallback payCallback);
}
