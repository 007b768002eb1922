/*
 * Holds the logged-in user as a Serializable object, so Java serialization can copy it along with
 * its nested Auth and ChannelData, which are Serializable too. Fields are matched to reply keys by
 * name, and only channel_data is mapped by annotation. The outer string getters turn null into "",
 * but the nested objects and their own getters can still give null. Only token, isauth and auth
 * can be changed after the object is built.
 */
package com.fenmevel.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user as the login replies give it. String getters return "" for a missing field,
 * since they feed request maps.
 */
public class UserBean implements Serializable {
    private String uid;
    private String token;
    private String username;
    private String sign;
    private String zone;
    private String reg_cppfid;
    private String mobile;
    private String password;
    private String access_token;
    private String douyinOpenGame;
    private String redpack_popup_url;
    private String regtime;
    private String gregtime;
    /**
     * These ints stay 0 when nothing fills them, and their getters return them unchanged.
     */
    private int isfst;
    private int isauth;
    private int redpack_popup;
    private int is_white;
    private Auth auth;
    /**
     * Gson reads the JSON key channel_data into this camel-case field; without the annotation it
     * would look for a key named channelData.
     */
    @SerializedName("channel_data")
    private ChannelData channelData;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getZone() {
        return zone == null ? "" : zone;
    }

    public String getReg_cppfid() {
        return reg_cppfid == null ? "" : reg_cppfid;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getDouyinOpenGame() {
        return douyinOpenGame == null ? "" : douyinOpenGame;
    }

    public String getRedpack_popup_url() {
        return redpack_popup_url == null ? "" : redpack_popup_url;
    }

    public String getRegtime() {
        return regtime == null ? "" : regtime;
    }

    public String getGregtime() {
        return gregtime == null ? "" : gregtime;
    }

    public int getIsfst() {
        return isfst;
    }

    public int getIsauth() {
        return isauth;
    }

    public int getRedpack_popup() {
        return redpack_popup;
    }

    public int getIs_white() {
        return is_white;
    }

    /**
     * Unlike the string getters, this returns null when the reply had no auth object.
     */
    public Auth getAuth() {
        return auth;
    }

    public ChannelData getChannelData() {
        return channelData;
    }

    /**
     * A null token is stored as given; getToken still reports it as "".
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * Real-name data: masked name and ID card, and the age the server computed.
     */
    public static class Auth implements Serializable {
        /**
         * Stays 0 until setAge is called or a reply fills it.
         */
        private int age;
        private String realname;
        private String card;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }

    /**
     * What a channel login returns for the channel SDK.
     */
    public static class ChannelData implements Serializable {
        private String accessToken;

        /**
         * Returns the raw value, so it can be null; the outer class's "" rule does not apply here.
         */
        public String getAccessToken() {
            return accessToken;
        }
    }
}
