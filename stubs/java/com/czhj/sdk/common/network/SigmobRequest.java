// Stand-in for the ad SDK's common library: the base of its own Volley requests.
package com.czhj.sdk.common.network;

import com.czhj.volley.Request;
import com.czhj.volley.Response;

public abstract class SigmobRequest<T> extends Request<T> {
    public SigmobRequest(String url, int method, Response.ErrorListener errorListener) {
        super(url, method, errorListener);
    }
}
