package com.pridevio;

import com.pridevio.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call through LogUtil: method, URL, status and time; with BODY also the request and
 * response bodies. The response body is peeked, so the caller still reads all of it.
 */
public class HttpLogInterceptor implements Interceptor {

    public enum LogLevel {
        BASIC,
        BODY
    }

    private static final long MAX_BODY = 1024 * 1024;

    private final String tag;
    private LogLevel logLevel = LogLevel.BASIC;
    private Level level = Level.INFO;

    public HttpLogInterceptor(String tag) {
        this.tag = tag;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * SEVERE and above log as errors, INFO and above as info, the rest as debug.
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        log("--> " + request.method() + " " + request.url());
        if (logLevel == LogLevel.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        log("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (logLevel == LogLevel.BODY) {
            log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private void log(String msg) {
        if (level.intValue() >= Level.SEVERE.intValue()) {
            LogUtil.e("%s %s", tag, msg);
        } else if (level.intValue() >= Level.INFO.intValue()) {
            LogUtil.i("%s %s", tag, msg);
        } else {
            LogUtil.d("%s %s", tag, msg);
        }
    }
}
