package com.pridevio;

/**
 * What a verification code is for.
 */
public enum PhoneActionType {
    LOGIN("login");

    private final String code;

    PhoneActionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
