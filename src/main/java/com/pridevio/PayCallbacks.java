/*
 * Pay lifecycle listener whose four hooks are empty defaults, so an implementer overrides only the
 * events it needs.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.pridevio.sdk.base.BaseView;

public interface PayCallbacks extends BaseView {
    default void onPayStart(PayBean payBean) {

    }

    default void onPayResult(PayResultBean payResultBean) {

    }

    default void onPayFailed(PayBean payBean) {

    }

    default void onPayCancel(PayBean payBean) {
    }

}
