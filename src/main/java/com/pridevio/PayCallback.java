/*
 * Receives payment progress through one callback per stage: three carry a PayBean and one carries
 * the PayResultBean. Whatever BaseOnDetailListener declares is inherited as well.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * @describe 支付结果监听
 */
public interface PayCallback extends BaseOnDetailListener {

    void onSuccessGetPayOrder(PayBean payBean);
    void onSuccessChannelCreateOrder(PayBean payBean);
    void onSuccessGetPayResult(PayResultBean payResultBean);
    void onSuccessChannelOrderNotify(PayBean payBean);
}
