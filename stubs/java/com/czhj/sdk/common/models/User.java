// Stand-in for the ad SDK's common library: the user settings sent with a request (Wire-style value and Builder).
package com.czhj.sdk.common.models;

public class User {
    public Boolean is_minor;
    public Boolean disable_personalized_recommendation;
    public Boolean change_recommendation_state;

    public static class Builder {
        public Boolean is_minor;
        public Boolean disable_personalized_recommendation;
        public Boolean change_recommendation_state;

        public Builder is_minor(Boolean is_minor) {
            this.is_minor = is_minor;
            return this;
        }

        public Builder disable_personalized_recommendation(Boolean disable_personalized_recommendation) {
            this.disable_personalized_recommendation = disable_personalized_recommendation;
            return this;
        }

        public Builder change_recommendation_state(Boolean change_recommendation_state) {
            this.change_recommendation_state = change_recommendation_state;
            return this;
        }

        public User build() {
            User value = new User();
            value.is_minor = is_minor;
            value.disable_personalized_recommendation = disable_personalized_recommendation;
            value.change_recommendation_state = change_recommendation_state;
            return value;
        }
    }
}
