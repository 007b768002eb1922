/*
 * Mutable payment request that the game fills through setters and reads back through getters, one
 * pair per field.
 */
package com.fenmevel.core;

/**
 * What the game pays for: amount, product, role and server, its callback URL and pass-through data.
 */
public class YLPayParams {
    /**
     * The only numeric field. It is 0 when never set and is not checked or clamped, so a negative
     * value passes through unchanged.
     */
    private int money;
    private String cburl;
    private String attach;
    private String sid;
    private String servername;
    private String roleid;
    private String rolename;
    private String roleLevel;
    private String productid;
    private String productdesc;
    private String productname;
    private String vip;
    /**
     * Kept as a String rather than a boolean, so its value is passed on as text exactly as the
     * game set it.
     */
    private String istest;
    /**
     * The only other non-String field, false unless set. Its getter is isSubscription, not
     * getSubscription.
     */
    private boolean subscription;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Each String getter maps null to an empty string, so setCburl(null) followed by getCburl()
     * yields "" and callers never see null. The setters themselves store null unchanged.
     */
    public String getCburl() {
        return cburl == null ? "" : cburl;
    }

    public void setCburl(String cburl) {
        this.cburl = cburl;
    }

    /**
     * Apart from the null mapping, the value is returned exactly as set, with no trimming or
     * encoding.
     */
    public String getAttach() {
        return attach == null ? "" : attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getSid() {
        return sid == null ? "" : sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername == null ? "" : servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid == null ? "" : roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename == null ? "" : rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoleLevel() {
        return roleLevel == null ? "" : roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductid() {
        return productid == null ? "" : productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductdesc() {
        return productdesc == null ? "" : productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getProductname() {
        return productname == null ? "" : productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getVip() {
        return vip == null ? "" : vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getIstest() {
        return istest == null ? "" : istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }
}
