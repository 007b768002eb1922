/*
 * View callbacks, one per account request's success. All ten have empty default bodies, so an
 * implementer overrides only the results it shows and the rest are silently ignored.
 */
package com.pridevio;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;
import com.pridevio.sdk.bean.HeartbeatEventBean;

/**
 * View for the account results. Every method defaults to a no-op.
 */
public interface AccountInformationView extends BaseView {
    /**
     * Both password results carry only a BaseBean, while phone and DouYin results carry a
     * UserBean.
     */
    default void onResetPasswordSuccess(BaseBean baseBean) {
    }

    default void onForgetPasswordSuccess(BaseBean baseBean) {
    }

    default void onGetDyTokenSuccess(UserBean userBean) {
    }

    default void onRealNameSuccess(HeartbeatEventBean heartbeatEventBean) {
    }

    default void onDyAuthorizeSuccess(UserBean userBean) {
    }

    default void onDyBindSuccess(UserBean userBean) {
    }

    default void onBindPhoneSuccess(UserBean userBean) {
    }

    default void onChangePhoneSuccess(UserBean userBean) {
    }

    default void onRandomAccountSuccess(RandomAccountBean randomAccountBean) {
    }

    default void onAccountCancellationSuccess() {
    }
}
