/*
 * Turns a request param map into one Base64 string holding the sorted params plus their md5 sign.
 */
package com.pridevio;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the envkeydata value: the non-null params sorted by key, with "sign" = md5 of
 * k1=v1&k2=v2..., as JSON in Base64.
 */
public class SignUtil {

    /**
     * Null values are dropped and any "sign" the caller passed is ignored and replaced. Example:
     * {b=2, a=1, c=null} gives the signed text a=1&b=2, whose md5 becomes the value of "sign".
     */
    public static String sign(Map<String, ?> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null && !"sign".equals(entry.getKey())) {
                sorted.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // The separator goes only between pairs, so the text has no leading or trailing &.
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sorted.put("sign", HashUtil.md5(plain.toString()));
        // NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(GsonParser.toJson(sorted).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
