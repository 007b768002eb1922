/*
 * Declares the account requests of the model layer; each takes its inputs and an AccountCallback
 * as the last argument.
 */
package com.pridevio;

/**
 * Model side of the account requests.
 */
public interface SimpleAccountService {
    void accountCancellation(AccountCallback accountCallback);

    void getRandomAccount(AccountCallback accountCallback);

    /**
     * Unlike bindPhone, this carries the old value and an action string besides the new value and
     * its verify code.
     */
    void changePhone(String value, String verify, String oldValue, String action, AccountCallback accountCallback);

    void getDyToken(String code, AccountCallback accountCallback);

    void realNameAuth(String realName, String idCard, AccountCallback accountCallback);

    void forgetPassword(String username, String password, String verify, AccountCallback accountCallback);

    /**
     * Keyed by uid with the old and new password, whereas forgetPassword is keyed by username and
     * a verify code.
     */
    void resetPassword(String uid, String oldPassword, String password, String extra, AccountCallback accountCallback);

    void dyBind(String code, AccountCallback accountCallback);

    void dyAuthorize(boolean agree, String extraJson, AccountCallback accountCallback);

    void bindPhone(String phone, String verify, AccountCallback accountCallback);
}
