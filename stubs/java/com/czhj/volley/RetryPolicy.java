// Stand-in for the ad SDK's Volley fork: timeout and retry settings of a request.
package com.czhj.volley;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();
}
