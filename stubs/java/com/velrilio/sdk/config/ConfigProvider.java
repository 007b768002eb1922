// Stand-in for the ad mediation SDK: the privacy and personalisation settings sent with ad requests.
package com.velrilio.sdk.config;

public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    /** 0 = age not given. */
    private int age;
    /** 0 = unknown, 1 = child protection on, 2 = off. */
    private int childProtection;
    /** 0 = unknown, 1 = consent given, 2 = refused. */
    private int gdprConsent;
    private boolean adult = true;
    private boolean personalizedRecommendation = true;

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getChildProtection() {
        return childProtection;
    }

    public Integer getGdprConsent() {
        return gdprConsent;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isPersonalizedRecommendationEnabled() {
        return personalizedRecommendation;
    }

    /** Whether the recommendation setting differs from the default (on). */
    public Boolean getRecommendationState() {
        return !personalizedRecommendation;
    }
}
