/*
 * Holds nine settings, all filled through setters. Only tobid_appid, adList and phone_oauth_appId
 * can be read back here; appId, appKey, rewardVideoId, the two share_wx fields and wx_appId have
 * setters only.
 */
package com.pridevio.sdk.bean;

import com.pridevio.sdk.ADParams;

import java.util.List;

/**
 * The package config's plug-in settings (ad ids, share and one-tap login app ids), handed to
 * each ad plug-in's init.
 */
public class MiddlewareParams {
    /**
     * Every field is a reference and starts null until its setter runs, so a plug-in can get null
     * for any setting the config left out.
     */
    private String appId;
    private String appKey;
    private String rewardVideoId;
    private String tobid_appid;
    /**
     * The setter stores the caller's list reference itself, and getAdList returns that same
     * reference, so a change to the list on either side shows through both.
     */
    private List<ADParams> adList;
    private String share_wx_appId;
    private String share_wx_appKey;
    private String wx_appId;
    private String phone_oauth_appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public String getTobid_appid() {
        return tobid_appid;
    }

    public void setTobid_appid(String tobid_appid) {
        this.tobid_appid = tobid_appid;
    }

    public List<ADParams> getAdList() {
        return adList;
    }

    public void setAdList(List<ADParams> adList) {
        this.adList = adList;
    }

    public void setShare_wx_appId(String share_wx_appId) {
        this.share_wx_appId = share_wx_appId;
    }

    public void setShare_wx_appKey(String share_wx_appKey) {
        this.share_wx_appKey = share_wx_appKey;
    }

    public void setWx_appId(String wx_appId) {
        this.wx_appId = wx_appId;
    }

    public String getPhone_oauth_appId() {
        return phone_oauth_appId;
    }

    public void setPhone_oauth_appId(String phone_oauth_appId) {
        this.phone_oauth_appId = phone_oauth_appId;
    }
}
