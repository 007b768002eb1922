/*
 * A reply's list of envelopes, each pairing a remark with a tip string.
 */
package com.pridevio.sdk.bean;

import java.util.List;

/**
 * The red envelopes to show, in order.
 */
public class RedEnvelopeBean {

    private List<RedEnvelopeData> list;

    public List<RedEnvelopeData> getList() {
        return list;
    }

    /**
     * One envelope; remark and tip can only be read, through getters.
     */
    public static class RedEnvelopeData {
        private String remark;
        private String tip;

        public String getRemark() {
            return remark;
        }

        public String getTip() {
            return tip;
        }
    }
}
