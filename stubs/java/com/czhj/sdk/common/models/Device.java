// Stand-in for the ad SDK's common library: the device a request comes from (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class Device {
    public String vendor;
    public String model;
    public String os_version;
    public DeviceId did;

    public static class Builder {
        public String vendor;
        public String model;
        public String os_version;
        public DeviceId did;

        public Builder vendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public Builder did(DeviceId did) {
            this.did = did;
            return this;
        }

        public Device build() {
            Device value = new Device();
            value.vendor = vendor;
            value.model = model;
            value.os_version = os_version;
            value.did = did;
            return value;
        }
    }
}
