package com.pridevio.sdk.bean;

/**
 * The platform a share goes to.
 */
public enum PlatformType {
    WX
}
