package com.pridevio;

/**
 * Where a verification code is sent.
 */
public enum DriverType {
    MOBILE("mobile");

    private final String code;

    DriverType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
