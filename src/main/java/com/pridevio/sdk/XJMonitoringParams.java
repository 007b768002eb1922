/*
 * Plain holder for one chat message report: the sender's server and role, the message type and
 * content, the receiving user and role, the send time, ip and ext. Every getter turns an unset or
 * null field into "", so readers never get null, while setters store what they are given, null
 * included.
 */
package com.pridevio.sdk;

/**
 * A chat message for the monitoring report. Unset fields read as "".
 */
public class XJMonitoringParams {
    /**
     * Sender side: the server and the role that wrote the message, with its level, creation time
     * and pay.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleCreateTime;
    private String rolePay;
    /**
     * The message itself: its type and its content.
     */
    private String contentType;
    private String content;
    /**
     * Receiver side: toUid and toUserName name the receiving user, and the toRole fields name its
     * role.
     */
    private String toUid;
    private String toUserName;
    private String toRoleId;
    private String toRoleName;
    private String toRolePay;
    /**
     * Every field, times and pay amounts included, is a String kept in whatever format the caller
     * set.
     */
    private String sendTime;
    private String ip;
    private String ext;

    public String getServerId() {
        // Example: with no setter call or after setServerId(null), this returns "" rather than
        // null.
        return serverId == null ? "" : serverId;
    }

    public void setServerId(String serverId) {
        // Neither checks nor trims; a blank or null value goes straight into the field.
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName == null ? "" : serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId == null ? "" : roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getRoleCreateTime() {
        return roleCreateTime == null ? "" : roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRolePay() {
        return rolePay == null ? "" : rolePay;
    }

    public void setRolePay(String rolePay) {
        this.rolePay = rolePay;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToUid() {
        return toUid == null ? "" : toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getToUserName() {
        return toUserName == null ? "" : toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToRoleId() {
        return toRoleId == null ? "" : toRoleId;
    }

    public void setToRoleId(String toRoleId) {
        this.toRoleId = toRoleId;
    }

    public String getToRoleName() {
        return toRoleName == null ? "" : toRoleName;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public String getToRolePay() {
        return toRolePay == null ? "" : toRolePay;
    }

    public void setToRolePay(String toRolePay) {
        this.toRolePay = toRolePay;
    }

    public String getSendTime() {
        return sendTime == null ? "" : sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getExt() {
        // Free text; like every other field it reads as "" when unset.
        return ext == null ? "" : ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
