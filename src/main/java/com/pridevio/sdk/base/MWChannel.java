package com.pridevio.sdk.base;

import android.app.Activity;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.XJGameTaskInfo;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.callback.XJGameTaskCallback;

/**
 * A channel plug-in: the store's own sign-in and billing. XJChannels holds the one registered and
 * hands it these calls; the pass-throughs at the end do nothing unless overridden.
 */
public interface MWChannel extends MWPlugin {

    void init(Activity activity, boolean enabled, ReportData reportData, String... params);

    /**
     * Answers through loginCallBack: loginData with the channel's id, name and data, or a switch,
     * a logout or a pay verification started from the channel's own UI.
     */
    void login(Activity activity, LoginCallBack loginCallBack);

    void switchAccountLogin();

    void exitGame(ExitCallBack exitCallBack);

    void pay(YLPayParams payParams, PayBean payBean, PayStatusCallBack payStatusCallBack);

    default void modifyUserData(String channelUserData) {
    }

    default void subscriptionProductStatus(Activity activity, YLPayParams payParams, StatusCallBack statusCallBack) {
    }

    default void openForumPage(String forumId) {
    }

    default void closeForumPage(String forumId) {
    }

    default void addChannelRecoveryViewCallback(MethodPasserCallback callback) {
    }

    default void registerGameTaskCallback(XJGameTaskCallback callback) {
    }

    default void onGameTaskNotify(Activity activity, XJGameTaskInfo taskInfo) {
    }
}
