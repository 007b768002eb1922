package com.pridevio;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the synchronous API: builds and signs the params and sends blocking requests.
 */
public class BaseApi {
    /**
     * Package config endpoint on the SDK URL; ChannelInfo.init sets it whenever it reads the URL.
     */
    public static String BASE_URL;

    /**
     * The base params every request carries, with the given ones on top.
     */
    public Map<String, Object> addCommonParams(Map<String, Object> params) {
        Map<String, Object> all = new SdkRequestModel(1).buildBaseParams();
        all.putAll(params);
        return all;
    }

    /**
     * The params with the base ones, sent as the single envkeydata field.
     */
    public Map<String, Object> sign(Map<String, Object> params) {
        Map<String, Object> signed = new HashMap<>();
        signed.put("envkeydata", SignUtil.sign(addCommonParams(params)));
        return signed;
    }

    /**
     * POSTs the form body to url.
     */
    public HttpResponse request(String url, String body) {
        return HttpClient.execute(url, body, "", HttpClient.HttpMethod.POST);
    }

    public HttpResponse request(String url, String params, String token, HttpClient.HttpMethod method) {
        return HttpClient.execute(url, params, token, method);
    }

    public HttpResponse post(String url, String body, String token) {
        return HttpClient.execute(url, body, token, HttpClient.HttpMethod.POST);
    }
}
