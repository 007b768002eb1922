package com.pridevio;

import com.google.gson.Gson;

/**
 * The one Gson the requests and replies go through.
 */
public class GsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
