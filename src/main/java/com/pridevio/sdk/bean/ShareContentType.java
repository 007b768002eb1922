package com.pridevio.sdk.bean;

/**
 * What a share carries.
 */
public enum ShareContentType {
    IMAGE, MESSAGE
}
