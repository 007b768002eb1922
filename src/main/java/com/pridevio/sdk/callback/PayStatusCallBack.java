package com.pridevio.sdk.callback;

/**
 * A channel plug-in's pay answers.
 */
public interface PayStatusCallBack {

    void verificationData(int payStatus, String resTxt);

    void paySuccessful();

    void payFailed();

    void closePay();
}
