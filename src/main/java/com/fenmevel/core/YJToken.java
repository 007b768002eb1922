/*
 * Plain holder for a login result, with a getter and setter for each field and no logic.
 */
package com.fenmevel.core;

/**
 * The login result handed to the game: code 0 and the server's uid, username, sign, zone and
 * channel id.
 */
public class YJToken {
    /**
     * An int that stays 0 until setCode is called.
     */
    private int code;
    /**
     * Unlike the payment and role classes, these String getters return null rather than an empty
     * string for a field never set, so a caller reading them must check for null.
     */
    private String userID;
    private String username;
    private String sign;
    private String zone;
    private String cppfID;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCppfID() {
        return cppfID;
    }

    public void setCppfID(String cppfID) {
        this.cppfID = cppfID;
    }
}
