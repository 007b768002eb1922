// Stand-in for the ad SDK's Volley fork: the timeout setting of a request.
package com.czhj.volley;

public interface RetryPolicy {
    int getCurrentTimeout();
}
