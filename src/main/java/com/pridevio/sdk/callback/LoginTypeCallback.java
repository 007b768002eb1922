package com.pridevio.sdk.callback;

/**
 * Results of a plug-in's login step (one-tap phone token, DouYin scheme and login). Each caller
 * overrides the results it expects.
 */
public interface LoginTypeCallback {

    default void onTokenSuccessResult(String token, String accessCode) {
    }

    /**
     * The one-tap path is not available: show the ordinary phone login.
     */
    default void ordinaryPhoneLogin() {
    }

    default void onDYHandleScheme(boolean isDouYinGame, String openGameId, MethodPasserCallback callback) {
    }

    default void onDYLoginSuccessResult(String openId, LoginDataCallBack callBack) {
    }
}
