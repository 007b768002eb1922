/*
 * Read-only holder of an order's payment state: no constructor or setter assigns a field, so each
 * getter returns the field's default (0, null or 0.0) unless the object is filled reflectively.
 */
package com.fenmevel.core.model;

/**
 * State of an order (status above 0 means paid) and what to report for it.
 */
public class PayResultBean {
    private int status;
    private int is_report;
    private int report_times;
    private String productname;
    private String productid;
    private String dtorid;
    private double money;

    public int getStatus() {
        return status;
    }

    public int getIs_report() {
        return is_report;
    }

    public int getReport_times() {
        return report_times;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductid() {
        return productid;
    }

    public String getDtorid() {
        return dtorid;
    }

    public double getMoney() {
        return money;
    }
}
