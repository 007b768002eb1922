// Stand-in for the analytics SDK: start-up options.
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;
    private String appName;
    private boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    /**
     * Ignored here, like the other empty setters; the real SDK keeps them.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEnablePlay(boolean enable) {
    }
}
