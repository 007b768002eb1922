// Stand-in for the ad SDK's Volley fork: sends a request over HttpURLConnection, on the calling thread.
package com.czhj.volley.toolbox;

import com.czhj.volley.NetworkResponse;
import com.czhj.volley.Request;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicNetwork {
    /** Sends the request, then delivers its parsed reply, or its error (a failed send or a status other than 2xx). */
    public static <T> void send(Request<T> request) {
        Response<T> response;
        try {
            response = request.parseNetworkResponse(perform(request));
        } catch (Exception e) {
            response = Response.error(e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
        }
        if (response.isSuccess()) {
            request.deliverResponse(response.result);
        } else {
            request.deliverError(response.error);
        }
    }

    private static NetworkResponse perform(Request<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
        conn.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
        // Headers first: a request may build its body while making them.
        Map<String, String> headers = request.getHeaders();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        byte[] body = request.getBody();
        // Unlike Volley, output is enabled even when getBody is null or the method is GET.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", request.getBodyContentType());
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        int code = conn.getResponseCode();
        if (code / 100 != 2) {
            // Volley raises a ServerError or similar carrying the reply here; this stub throws a
            // bare VolleyError with no networkResponse.
            throw new VolleyError("HTTP " + code);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
        }
        Map<String, String> replyHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                replyHeaders.put(e.getKey(), e.getValue().get(0));
            }
        }
        conn.disconnect();
        return new NetworkResponse(code, buf.toByteArray(), replyHeaders);
    }
}
