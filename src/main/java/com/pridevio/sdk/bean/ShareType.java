package com.pridevio.sdk.bean;

/**
 * Where a share goes on the platform.
 */
public enum ShareType {
    PERSONAL
}
