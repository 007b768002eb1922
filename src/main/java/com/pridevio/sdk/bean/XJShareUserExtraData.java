/*
 * A mutable holder of four share fields: the message text plus one value of each share enum. Every
 * field has a getter and a setter and stays null until it is set.
 */
package com.pridevio.sdk.bean;

/**
 * A share request, handed to the plug-in that shares.
 */
public class XJShareUserExtraData {
    private String message;
    /**
     * The enums here are small: ShareType has only PERSONAL, PlatformType only WX, and
     * ShareContentType IMAGE or MESSAGE.
     */
    private ShareType shareType;
    private PlatformType platformType;
    private ShareContentType shareContentType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }
}
