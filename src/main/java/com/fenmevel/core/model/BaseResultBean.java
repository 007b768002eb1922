package com.fenmevel.core.model;

/**
 * Code and message every server reply carries (code 200 means success).
 */
public class BaseResultBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
