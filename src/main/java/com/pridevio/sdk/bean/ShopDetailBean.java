/*
 * Holds a shop status and URL; getUrl turns a null URL into an empty string.
 */
package com.pridevio.sdk.bean;

public class ShopDetailBean {

    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
