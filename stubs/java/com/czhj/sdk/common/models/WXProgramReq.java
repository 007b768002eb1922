// Stand-in for the ad SDK's common library: the mini-program state sent with a request (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class WXProgramReq {
    public Boolean wx_installed;

    public static class Builder {
        public Boolean wx_installed;

        public Builder wx_installed(Boolean wx_installed) {
            this.wx_installed = wx_installed;
            return this;
        }

        public WXProgramReq build() {
            WXProgramReq value = new WXProgramReq();
            value.wx_installed = wx_installed;
            return value;
        }
    }
}
