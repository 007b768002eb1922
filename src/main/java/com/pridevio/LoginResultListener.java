/*
 * Receives the outcome of each login route. Every route has its own success method that carries a
 * UserBean, verification succeeds with a plain BaseBean, and failures arrive through the inherited
 * BaseOnDetailListener.onFailure.
 */
package com.pridevio;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

public interface LoginResultListener extends BaseOnDetailListener {
    void onSuccessAccountLogin(UserBean userBean);

    void onSuccessAccountRegister(UserBean userBean);

    void onSuccessAutoLogin(UserBean userBean);

    void onSuccessChannelLogin(UserBean userBean);

    void onSuccessPhoneLogin(UserBean userBean);

    void onSuccessPhoneNumberOperatorLogin(UserBean userBean);

    void onSuccessVerification(BaseBean baseBean);

    void onSuccessWXLogin(UserBean userBean);
}
