// Stand-in for the ad SDK's Volley fork: a fixed timeout; the stand-in network sends once, so retries and backoff are not kept.
package com.czhj.volley;

public class DefaultRetryPolicy implements RetryPolicy {
    private final int timeoutMs;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }
}
