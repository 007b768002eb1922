package com.pridevio;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

/**
 * View for the login results. Every method defaults to a no-op. It has no onLoginSuccess: the
 * login handlers call their own method of that name from inside these callbacks.
 */
public interface LoginCallback extends BaseView {
    default void onChannelLoginSuccess(UserBean userBean) {
    }

    default void onAccountRegisterSuccess(UserBean userBean) {
    }

    default void onAccountLoginSuccess(UserBean userBean) {
    }

    default void onPhoneNumberOperatorLoginSuccess(UserBean userBean) {
    }

    default void onWXLoginSuccess(UserBean userBean) {
    }

    default void onPhoneLoginSuccess(UserBean userBean) {
    }

    default void onAutoLoginSuccess(UserBean userBean) {
    }

    default void onVerificationSuccess(BaseBean baseBean) {
    }
}
