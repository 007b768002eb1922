package com.pridevio.sdk.bean;

import com.fenmevel.core.model.UserBean;

/**
 * Reply of the heartbeat (clicking, remain_time in seconds, msg) and of real-name auth (token, auth,
 * un_adult).
 */
public class HeartbeatEventBean {

    private int clicking;
    private int remain_time;
    private int un_adult;
    private String msg;
    private String token;
    private UserBean.Auth auth;

    public int getClicking() {
        return clicking;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public int getUn_adult() {
        return un_adult;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public UserBean.Auth getAuth() {
        return auth;
    }
}
