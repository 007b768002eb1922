// Stand-in for the ad SDK's common library: the app a request comes from (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class App {
    public String app_id;

    public static class Builder {
        public String app_id;

        public Builder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public App build() {
            App value = new App();
            value.app_id = app_id;
            return value;
        }
    }
}
