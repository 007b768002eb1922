/*
 * Mutable record of a player's role and server, which the game fills through setters and reads
 * back through getters.
 */
package com.fenmevel.core;

/**
 * Role data the game reports: dataType 1 enter server, 2 create role, 3 enter game, 4 level up,
 * 5 exit. String getters return "" for an unset field, since they feed request maps.
 */
public class YLUserExtraData {
    /**
     * Stored as a String like the other ids, and like them it comes back as "" rather than null
     * when never set.
     */
    private String uid;
    /**
     * The only int field, so it has no empty-value mapping. Left unset it reads 0, which is none
     * of the 1 to 5 kinds listed in the class comment, and no setter check keeps it in that range.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * A String, not a number or date, so the time is stored and returned exactly in the form the
     * game gives.
     */
    private String roleCreateTime;
    private String vip;
    /**
     * Free text as well; nothing limits the values.
     */
    private String gender;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID == null ? "" : roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName == null ? "" : roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel == null ? "" : roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID == null ? "" : serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName == null ? "" : serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime == null ? "" : roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVip() {
        return vip == null ? "" : vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
