package com.pridevio.sdk;

/**
 * One reward video: in the package config, a scene id (id) and its ad id (adid); from the game,
 * the scene to show (adid, empty for the first) and the goods, role, server and extra data the ad
 * passes on.
 */
public class ADParams {
    private int id;
    private String adid;
    private String goodsId;
    private String roleId;
    private String serverId;
    private String extendParams;

    public int getId() {
        return id;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }
}
