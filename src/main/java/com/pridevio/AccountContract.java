package com.pridevio;

/**
 * Presenter side of the account requests.
 */
public interface AccountContract {
    void updateAccountInfo(String appId, String safeVer, String checkToken, String symbol, AccountInformationView accountInformationView);

    void submitAccountInfo(String appId, String serverId, String symbol, String checkToken, AccountInformationView accountInformationView);

    void checkAccountInfo(String safeVer, String symbol, AccountInformationView accountInformationView);

    void verifyAccountInfo(String safeVer, String symbol, AccountInformationView accountInformationView);

    void modifyAccountInfo(String safeVer, String symbol, String checkToken, AccountInformationView accountInformationView);

    void getRandomAccount(AccountInformationView accountInformationView);

    void accountCancellation(AccountInformationView accountInformationView);

    void loadAccountInfo(String token, AccountInformationView accountInformationView);

    void queryAccountInfo(String symbol, AccountInformationView accountInformationView);

    void setAccountOption(boolean is, String param, AccountInformationView accountInformationView);
}
