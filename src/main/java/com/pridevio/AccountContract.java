/*
 * Declares one call per account request. Each method takes the AccountInformationView that
 * receives its result instead of holding a view as state, so one implementation can serve several
 * views.
 */
package com.pridevio;

/**
 * Presenter side of the account requests.
 */
public interface AccountContract {
    /**
     * Takes the new value, its verification code, the previous value and an action string, in that
     * order.
     */
    void changePhone(String value, String verify, String oldValue, String action, AccountInformationView accountInformationView);

    /**
     * The uid comes first, then the old password, then the new one; swapping the two passwords
     * sends them the wrong way round.
     */
    void resetPassword(String uid, String oldPassword, String password, String extra, AccountInformationView accountInformationView);

    void bindPhone(String phone, String verify, AccountInformationView accountInformationView);

    void realNameAuth(String realName, String idCard, AccountInformationView accountInformationView);

    void forgetPassword(String username, String password, String verify, AccountInformationView accountInformationView);

    void getRandomAccount(AccountInformationView accountInformationView);

    void accountCancellation(AccountInformationView accountInformationView);

    void dyBind(String code, AccountInformationView accountInformationView);

    void getDyToken(String code, AccountInformationView accountInformationView);

    void dyAuthorize(boolean agree, String extraJson, AccountInformationView accountInformationView);
}
