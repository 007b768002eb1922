package com.pridevio;

/**
 * Result of a login, register or real-name step, passed back to the dialog that started it.
 */
public interface DialogCallback {

    /**
     * @param code 0 = OK, -100 = login failed (data is the message), 218 = remembered login OK,
     *             202/220/223 = code sent / registered / logged in (LoginHelper)
     * @param data the bean or message of that step
     */
    void onResult(int code, Object data);
}
