// Stand-in for the ad SDK's Volley fork: one HTTP request with its parse and delivery steps.
package com.czhj.volley;

import java.util.Map;

public abstract class Request<T> {
    private final String url;
    private final int method;
    private final Response.ErrorListener errorListener;
    /**
     * Null until setRetryPolicy is called, unlike Volley, whose Request constructor installs a
     * DefaultRetryPolicy.
     */
    private RetryPolicy retryPolicy;
    private boolean shouldCache = true;

    public Request(String url, int method, Response.ErrorListener errorListener) {
        this.url = url;
        this.method = method;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    /** 0 = GET, 1 = POST. */
    public int getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        // Null here, unlike Volley, whose default returns an empty map.
        return null;
    }

    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }
}
