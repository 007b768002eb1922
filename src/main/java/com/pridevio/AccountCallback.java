/*
 * Listener for the outcome of each account request, with one success method per request kind on
 * top of what BaseOnDetailListener declares. None of the ten methods has a default, so an
 * implementer must define all of them.
 */
package com.pridevio;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseOnDetailListener;
import com.pridevio.sdk.bean.HeartbeatEventBean;

/**
 * Results of the account requests (cancel, random account, phone, password, real name, DouYin).
 */
public interface AccountCallback extends BaseOnDetailListener {
    void onSuccessAccountCancellation();

    void onSuccessRandomAccount(RandomAccountBean randomAccountBean);

    void onSuccessChangePhone(UserBean userBean);

    void onSuccessGetDyToken(UserBean userBean);

    void onSuccessDyBind(UserBean userBean);

    void onSuccessDyAuthorize(UserBean userBean);

    void onSuccessBindPhone(UserBean userBean);

    /**
     * Real-name success carries a HeartbeatEventBean rather than a UserBean.
     */
    void onSuccessRealName(HeartbeatEventBean heartbeatEventBean);

    void onSuccessForgetPassword(BaseBean baseBean);

    void onSuccessResetPassword(BaseBean baseBean);
}
