// Stand-in for the ad SDK's common library: the privacy settings sent with a request (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class Privacy {
    public Integer age;
    public Integer child_protection;
    public Integer gdpr_consent;

    public static class Builder {
        public Integer age;
        public Integer child_protection;
        public Integer gdpr_consent;

        public Builder age(Integer age) {
            this.age = age;
            return this;
        }

        public Builder child_protection(Integer child_protection) {
            this.child_protection = child_protection;
            return this;
        }

        public Builder gdpr_consent(Integer gdpr_consent) {
            this.gdpr_consent = gdpr_consent;
            return this;
        }

        public Privacy build() {
            Privacy value = new Privacy();
            value.age = age;
            value.child_protection = child_protection;
            value.gdpr_consent = gdpr_consent;
            return value;
        }
    }
}
