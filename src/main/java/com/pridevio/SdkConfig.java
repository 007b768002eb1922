package com.pridevio;

/**
 * Fixed values every request sends.
 */
public class SdkConfig {
    /**
     * Application meta-data key that holds the game id.
     */
    public static final String GAME_ID_KEY = SdkConstants.KEY_GAME_ID;
    public static final String SDK_VERSION = "1.0.0";
    public static final String OS_NAME = "android";
    public static final String APP_VERSION = "1.0.0";
}
