/*
 * Gives each request model a Retrofit client and its RequestAPI. The constructor picks a base
 * address by type code, builds an OkHttp client with the logging interceptor from interceptor(),
 * and creates requestAPI from it; subclasses reach both through the protected fields.
 * conversionData builds a request body by joining flat parameters with a nested JSON value.
 */
package com.pridevio.sdk.base;

import com.fenmevel.core.YLManager;
import com.pridevio.ApiHosts;
import com.pridevio.GsonParser;
import com.pridevio.HttpLogInterceptor;
import com.pridevio.sdk.commons.RequestAPI;
import com.pridevio.sdk.utils.LogUtil;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class BaseModel {
    /**
     * Type codes for the constructor; any code other than these four falls to the SDK address
     * through default.
     */
    private final int DEFAULT_URL = 0;
    private final int SDK_URL = 1;
    private final int PAY_URL = 2;
    private final int LOG_URL = 3;

    protected Retrofit retrofit;
    protected RequestAPI requestAPI;

    public BaseModel(int type) {
        String url;
        switch (type) {
            case SDK_URL:
            default:
                //SDK主链接
                url = YLManager.getInstance().getSDKUrl();
                break;
            case PAY_URL:
                //支付相关链接
                url = YLManager.getInstance().getPayUrl();
                break;
            case LOG_URL:
                //日志上报
                url = YLManager.getInstance().getReportUrl();
                break;
            case DEFAULT_URL:
                url = "https://" + ApiHosts.DEFAULT_HOST;
                break;
        }
        // Retrofit rejects a base address whose path does not end in '/', so the addresses from
        // YLManager must meet that.
        retrofit = new Retrofit.Builder().
                baseUrl(url).
                client(interceptor().build())
                .build();
        requestAPI = retrofit.create(RequestAPI.class);
    }

    /**
     * @param dictionary 字典数据
     * @param json       嵌套json数据
     * @return 拼接的结果
     */
    public String conversionData(SortedMap<String, Object> dictionary, String json) {
        // Null values are skipped and an incoming "data" key is dropped, so only the raw json
        // appears under data; the TreeMap keeps the keys sorted.
        Map<String, String> stringMap = new TreeMap<>();
        for (String s : dictionary.keySet()) {
            if (dictionary.get(s) != null) {
                stringMap.put(s, dictionary.get(s).toString());
            }
        }
        stringMap.remove("data");
        StringBuilder body = new StringBuilder(GsonParser.toJson(stringMap));
        // Cuts the object's closing brace and adds data unquoted. For example {a=1, b=null,
        // data=x} with json {"k":2} gives {"a":"1","data":{"k":2}}; json must itself be valid JSON
        // text.
        body = new StringBuilder(body.substring(0, body.length() - 1));
        body.append(",").append("\"data\"").append(":").append(json).append("}");
        return body.toString();
    }


    public OkHttpClient.Builder interceptor() {
        // A new builder on each call; bodies are logged when LogUtil logging is on, otherwise the
        // BASIC level is used.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLogInterceptor httpLogInterceptor = new HttpLogInterceptor("PRIDEVIO_HTTP");
        if (LogUtil.isOpenLog()) {
            httpLogInterceptor.setLogLevel(HttpLogInterceptor.LogLevel.BODY);
        } else {
            httpLogInterceptor.setLogLevel(HttpLogInterceptor.LogLevel.BASIC);
        }
        httpLogInterceptor.setLevel(Level.INFO);
        builder.addInterceptor(httpLogInterceptor);
        return builder;
    }
}
