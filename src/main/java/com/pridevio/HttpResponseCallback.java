/*
 * Turns a Retrofit callback on a raw ResponseBody into calls on the SDK listeners. A JSON body
 * whose code is 200 passes its result string to BaseBeanCallBack.onSuccess. Anything else goes to
 * BaseOnDetailListener.onFailure with the request code, a status code and a message, and transport
 * errors report code -1. Request code 5001 takes its own path through parseResponse, which passes
 * a counted-down retryCount to the listener.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.base.BaseOnDetailListener;
import com.pridevio.sdk.utils.LogUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpResponseCallback implements Callback<ResponseBody> {
    public final BaseBeanCallBack callback;
    public final String networkErrorMessage;
    public final BaseOnDetailListener listener;
    public int requestCode;
    /**
     * Only parseResponse reads this, and it stays 0 when the three-argument constructor is used.
     */
    public int retryCount;

    public HttpResponseCallback(int requestCode, BaseOnDetailListener baseOnDetailListener, BaseBeanCallBack baseBeanCallBack) {
        this.networkErrorMessage = "网络错误，请稍后重试";
        this.requestCode = requestCode;
        this.listener = baseOnDetailListener;
        this.callback = baseBeanCallBack;
    }

    public HttpResponseCallback(int requestCode, int retryCount, BaseOnDetailListener baseOnDetailListener, BaseBeanCallBack baseBeanCallBack) {
        this.networkErrorMessage = "网络错误，请稍后重试";
        this.requestCode = requestCode;
        this.listener = baseOnDetailListener;
        this.callback = baseBeanCallBack;
        this.retryCount = retryCount;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Transport failures never reach the callback; the listener gets the throwable's message
        // joined with a hint about the network permission.
        this.listener.onFailure(this.requestCode, -1, throwable.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String responseString = getResponseString(response);
        int code = -1;
        // getResponseString already turns unreadable bodies and bodies under five characters into
        // null, so both cases end here with code -1.
        if (responseString == null || responseString.length() < 5) {
            this.listener.onFailure(this.requestCode, -1, "网络错误，请稍后重试");
            return;
        }
        // Request code 5001 reports only non-200 or unreadable results, passing a decremented
        // retryCount. A 200 there triggers no callback at all.
        if (this.requestCode == 5001) {
            parseResponse(responseString);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            LogUtil.d("data:%s", jsonObject.toString());
            // getInt and getString throw when a key is missing, and the catch then reports
            // whatever code was parsed so far. For example, a body with code 200 but no result
            // field fails with code 200.
            code = jsonObject.getInt("code");
            if (code == 200) {
                this.callback.onSuccess(jsonObject.getString("result"));
            } else {
                this.listener.onFailure(this.requestCode, code, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onFailure(this.requestCode, code, "网络错误，请稍后重试");
        }
    }

    public final String getResponseString(Response<ResponseBody> response) {
        String body;
        try {
            // A ResponseBody can be read only once, so the string is returned for reuse. A read
            // error becomes an empty string, which then becomes null.
            body = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }
        if (body == null || body.length() < 5) {
            return null;
        }
        return body;
    }

    public final void parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            LogUtil.d("data:%s", jsonObject.toString());
            int code = jsonObject.getInt("code");
            if (code != 200) {
                // The pre-decrement also updates the field: starting from 3, the first failure
                // reports 2 and the next one reports 1.
                this.listener.onFailure(this.requestCode, code, jsonObject.getString("msg"), --this.retryCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.listener.onFailure(this.requestCode, -1, "网络错误，请稍后重试", --this.retryCount);
        }
    }
}
