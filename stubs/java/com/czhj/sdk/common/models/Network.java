// Stand-in for the ad SDK's common library: the network state of a device (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class Network {
    public Integer connection_type;

    public static class Builder {
        public Integer connection_type;

        public Builder connection_type(Integer connection_type) {
            this.connection_type = connection_type;
            return this;
        }

        public Network build() {
            Network value = new Network();
            value.connection_type = connection_type;
            return value;
        }
    }
}
