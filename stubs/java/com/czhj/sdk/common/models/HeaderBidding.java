// Stand-in for the ad SDK's common library: one header-bidding channel with its options (Wire-style value and Builder).
package com.czhj.sdk.common.models;

import java.util.Map;

public class HeaderBidding {
    public int channel_id;
    public Map<String, String> options;

    /**
     * Shares the options map with the new builder, whereas Wire's newBuilder() copies it.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channel_id = channel_id;
        builder.options = options;
        return builder;
    }

    public static class Builder {
        public int channel_id;
        public Map<String, String> options;

        public Builder channel_id(int channel_id) {
            this.channel_id = channel_id;
            return this;
        }

        public Builder options(Map<String, String> options) {
            this.options = options;
            return this;
        }

        public HeaderBidding build() {
            HeaderBidding value = new HeaderBidding();
            value.channel_id = channel_id;
            value.options = options;
            return value;
        }
    }
}
