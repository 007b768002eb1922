/*
 * Carries one integer status from a reply; it has a getter but no setter.
 */
package com.pridevio.sdk.bean;

public class PopFloatViewBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
