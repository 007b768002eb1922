/*
 * Copies HTTP headers between a URLConnection and an HttpHeaders collection. readHeaders builds a
 * collection from a response, while writeHeaders and applyHeaders turn one into request properties
 * and so must run before the connection opens.
 */
package com.pridevio;

import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class HeaderUtils {
    public static HttpHeaders readHeaders(URLConnection connection) {
        if (connection == null) {
            throw new IllegalArgumentException("Null URLConnection");
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.setStatusLine(connection.getHeaderField(0));

            // Field 0 holds the status line with no key. The loop stops at the first null key and
            // reads nothing after it.
            for(int index = 1; connection.getHeaderFieldKey(index) != null; ++index) {
                headers.add(connection.getHeaderFieldKey(index), connection.getHeaderField(index));
            }

            return headers;
        }
    }

    public static void writeHeaders(URLConnection connection, HttpHeaders headers) {
        if (connection == null) {
            throw new IllegalArgumentException("Null URLConnection");
        } else if (headers != null && !headers.isEmpty()) {
            for (HttpHeader header : headers) {
                // setRequestProperty replaces any earlier value with the same name, so for
                // repeated names the last one wins. A null or empty collection sets nothing.
                connection.setRequestProperty(header.getName(), header.getValue());
            }

        }
    }

    public static void applyHeaders(HttpURLConnection connection, HttpHeaders headers) {
        if (connection == null) {
            throw new IllegalArgumentException("Null URLConnection");
        } else {
            if (headers != null && !headers.isEmpty()) {
                for (HttpHeader header : headers) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }

        }
    }
}
