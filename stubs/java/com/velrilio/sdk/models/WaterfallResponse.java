// Stand-in for the ad mediation SDK: the waterfall reply, JSON encoded.
package com.velrilio.sdk.models;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class WaterfallResponse {
    public static final Adapter ADAPTER = new Adapter();

    /** The client uid, encrypted and Base64 encoded by the server. */
    public String uid;
    public String strategy_id;
    /** Ad ids in the order they are to be tried. */
    public List<String> ad_ids;

    public static class Adapter {
        public WaterfallResponse decode(byte[] data) {
            WaterfallResponse response = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WaterfallResponse.class);
            if (response == null) {
                throw new IllegalArgumentException("empty waterfall response");
            }
            return response;
        }

        public byte[] encode(WaterfallResponse response) {
            return new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        }
    }
}
