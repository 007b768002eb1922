// Stand-in for the ad mediation SDK: the waterfall request body, encoded as JSON.
package com.velrilio.sdk.models;

import com.czhj.sdk.common.models.BidRequest;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class WaterfallRequest {
    public BidRequest bidRequest;
    public Waterfall waterfall;
    public int request_n;

    public byte[] encode() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class Builder {
        private final WaterfallRequest value = new WaterfallRequest();

        public Builder bidRequest(BidRequest bidRequest) {
            value.bidRequest = bidRequest;
            return this;
        }

        public Builder waterfall(Waterfall waterfall) {
            value.waterfall = waterfall;
            return this;
        }

        public Builder request_n(int request_n) {
            value.request_n = request_n;
            return this;
        }

        public WaterfallRequest build() {
            return value;
        }
    }
}
