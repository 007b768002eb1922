package com.pridevio;

import com.pridevio.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP exchange of the synchronous API. Do not call it on the main thread.
 */
public class HttpClient {
    public enum HttpMethod {
        GET,
        POST
    }

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new HttpLogInterceptor("PRIDEVIO_HTTP")).build();

    /**
     * GET sends params in the query, POST as a form body; a non-empty token goes in the "token"
     * header. A failed exchange gives status 0 and a null body.
     */
    public static HttpResponse execute(String url, String params, String token, HttpMethod method) {
        Request.Builder builder = new Request.Builder();
        if (method == HttpMethod.GET) {
            builder.url(params.isEmpty() ? url : url + "?" + params);
        } else {
            builder.url(url).post(RequestBody.create(FORM, params));
        }
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        HttpResponse httpResponse = new HttpResponse();
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            httpResponse.statusCode = response.code();
            httpResponse.body = response.body().string();
        } catch (IOException e) {
            LogUtil.e("request failed: " + url, e);
        }
        return httpResponse;
    }
}
