/*
 * Carries a reply's isReg integer; it has a getter but no setter.
 */
package com.pridevio.sdk.bean;

public class CurrencyDataBean {

    private int isReg;

    public int getIsReg() {
        return isReg;
    }
}
