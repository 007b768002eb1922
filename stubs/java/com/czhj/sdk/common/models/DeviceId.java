// Stand-in for the ad SDK's common library: the ids of a device (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class DeviceId {
    public String android_id;
    public String user_id;

    public static class Builder {
        public String android_id;
        public String user_id;

        public Builder android_id(String android_id) {
            this.android_id = android_id;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public DeviceId build() {
            DeviceId value = new DeviceId();
            value.android_id = android_id;
            value.user_id = user_id;
            return value;
        }
    }
}
