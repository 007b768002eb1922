// Stand-in for the ad SDK's common library: one bid request (Wire-style value and Builder).
package com.czhj.sdk.common.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidRequest {
    public App app;
    public Device device;
    public Network network;
    public List<AdSlot> slots;
    public Privacy privacy;
    public User user;
    public List<HeaderBidding> hbs;
    public HeaderBidding header_bidding;
    public StrategyReq strategy_req;
    public WXProgramReq wx_program_req;
    public Map<String, String> ext_options;
    public Map<String, String> options;
    public Boolean disable_mediation;

    public static class Builder {
        public App app;
        public Device device;
        public Network network;
        public List<AdSlot> slots = new ArrayList<>();
        public Privacy privacy;
        public User user;
        /**
         * hbs and options start null here, whereas a Wire builder starts repeated and map fields
         * empty.
         */
        public List<HeaderBidding> hbs;
        public HeaderBidding header_bidding;
        public StrategyReq strategy_req;
        public WXProgramReq wx_program_req;
        public Map<String, String> ext_options = new HashMap<>();
        public Map<String, String> options;
        public Boolean disable_mediation;

        public Builder app(App app) {
            this.app = app;
            return this;
        }

        public Builder device(Device device) {
            this.device = device;
            return this;
        }

        public Builder network(Network network) {
            this.network = network;
            return this;
        }

        public Builder privacy(Privacy privacy) {
            this.privacy = privacy;
            return this;
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder hbs(List<HeaderBidding> hbs) {
            this.hbs = hbs;
            return this;
        }

        public Builder header_bidding(HeaderBidding header_bidding) {
            this.header_bidding = header_bidding;
            return this;
        }

        public Builder strategy_req(StrategyReq strategy_req) {
            this.strategy_req = strategy_req;
            return this;
        }

        public Builder wx_program_req(WXProgramReq wx_program_req) {
            this.wx_program_req = wx_program_req;
            return this;
        }

        public Builder options(Map<String, String> options) {
            this.options = options;
            return this;
        }

        public Builder disable_mediation(Boolean disable_mediation) {
            this.disable_mediation = disable_mediation;
            return this;
        }

        /**
         * build() hands over the builder's own list and map, so later changes to slots or
         * ext_options on the builder show in the built request. A Wire-generated build() makes
         * immutable copies.
         */
        public BidRequest build() {
            BidRequest value = new BidRequest();
            value.app = app;
            value.device = device;
            value.network = network;
            value.slots = slots;
            value.privacy = privacy;
            value.user = user;
            value.hbs = hbs;
            value.header_bidding = header_bidding;
            value.strategy_req = strategy_req;
            value.wx_program_req = wx_program_req;
            value.ext_options = ext_options;
            value.options = options;
            value.disable_mediation = disable_mediation;
            return value;
        }
    }
}
