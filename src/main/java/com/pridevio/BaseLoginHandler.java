package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;

/**
 * Receives a login answer as an ApiEndpoints callback and splits it into success (code 200) and
 * error.
 */
public abstract class BaseLoginHandler<T extends BaseBean<?>> implements ApiEndpoints<T> {

    @Override
    public void request(String event, T data) {
        if (data != null && data.getCode() == 200) {
            onLoginSuccess(data);
        } else {
            onLoginError(data != null ? data.getMsg() : event, data);
        }
    }

    /**
     * Closes the progress indicator; subclasses then handle the user.
     */
    public void onLoginSuccess(T data) {
        YLManager.getInstance().dismissProgress();
    }

    public abstract void onLoginError(String error, T data);
}
