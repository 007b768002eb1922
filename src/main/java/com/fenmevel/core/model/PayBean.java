package com.fenmevel.core.model;

import java.io.Serializable;

/**
 * An order as the server created or updated it, with its pay page. Saved orders are serialized
 * into prefs.
 */
public class PayBean implements Serializable {
    private String out_trade_no;
    private int pay_status;
    private String pay_url;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_url() {
        return pay_url;
    }
}
