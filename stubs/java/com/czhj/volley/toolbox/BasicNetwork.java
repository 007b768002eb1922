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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BasicNetwork {
    /** Sends the request with its headers and body and reads the whole reply. */
    public static NetworkResponse perform(Request<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        if (request.getRetryPolicy() != null) {
            conn.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
            conn.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
        }
        // Headers first: a request may build its body while making them.
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        byte[] body = request.getBody();
        conn.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        int code = conn.getResponseCode();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
        }
        // Header names are matched without regard to case.
        Map<String, String> replyHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                replyHeaders.put(e.getKey(), e.getValue().get(0));
            }
        }
        conn.disconnect();
        NetworkResponse response = new NetworkResponse(code, buf.toByteArray(), replyHeaders);
        if (code < 200 || code > 299) {
            throw new VolleyError(response);
        }
        return response;
    }

    /** Sends, parses and delivers the request: its result or its error. */
    public static <T> void send(Request<T> request) {
        Response<T> response;
        try {
            response = request.parseNetworkResponse(perform(request));
        } catch (VolleyError e) {
            response = Response.error(e);
        } catch (Exception e) {
            response = Response.error(new VolleyError(e));
        }
        if (response.isSuccess()) {
            request.deliverResponse(response.result);
        } else {
            request.deliverError(response.error);
        }
    }
}
