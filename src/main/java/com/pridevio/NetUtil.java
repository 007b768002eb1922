/*
 * Joins a map of parameters into a URL-encoded query string.
 */
package com.pridevio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class NetUtil {

    /**
     * URL-encodes the params as k1=v1&k2=v2, for a query string or a form body.
     */
    public static String buildQuery(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Puts '&' only between pairs, so an empty map gives "".
                if (query.length() > 0) {
                    query.append('&');
                }
                // Keys and values are encoded as UTF-8; a null value becomes the text "null"
                // through String.valueOf.
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
