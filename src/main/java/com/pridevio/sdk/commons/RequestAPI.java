/*
 * Declares the Retrofit endpoints the SDK calls for users, orders, reports, packages and channels,
 * each returning the raw response body as a Call. Most POST methods are form-encoded and send a
 * single field named envkeydata. Those that take a token send it in a request header named token.
 * GET methods send a map, or envkeydata, as query parameters. Any {url} segment is filled from the
 * caller's url argument.
 */
package com.pridevio.sdk.commons;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RequestAPI {
    /**
     * Shares the /users/login path with getAutoLogin; this one sends no token header.
     */
    @FormUrlEncoded
    @POST("/users/login")
    Call<ResponseBody> getUserLogin(@Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/users/sendVerifyCode")
    Call<ResponseBody> getVerificationCode(@Field("envkeydata") String envkeydata);


    @FormUrlEncoded
    @POST("/users/rapid")
    Call<ResponseBody> getPhoneNumberOperatorLogin(@Field("envkeydata") String envkeydata);


    @FormUrlEncoded
    @POST("/users/reg")
    Call<ResponseBody> getUserRegister(@Field("envkeydata") String envkeydata);


    @FormUrlEncoded
    @POST("/users/random")
    Call<ResponseBody> getRandomAccount(@Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/users/wxLogin")
    Call<ResponseBody> getWXLogin(@Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/users/bind")
    Call<ResponseBody> getBindPhone(@Header("token") String token, @Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/users/retrybind")
    Call<ResponseBody> getChangePhone(@Header("token") String token, @Field("envkeydata") String envkeydata);


    @FormUrlEncoded
    @POST("/users/auths")
    Call<ResponseBody> getUserAuths(@Header("token") String token, @Field("envkeydata") String envkeydata);

    /**
     * Same /users/login path as getUserLogin; the only difference in the request is the added
     * token header.
     */
    @FormUrlEncoded
    @POST("/users/login")
    Call<ResponseBody> getAutoLogin(@Header("token") String token, @Field("envkeydata") String envkeydata);


    @FormUrlEncoded
    @POST("/users/forgetPwd")
    Call<ResponseBody> getForgetPassword(@Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/users/resetPwd")
    Call<ResponseBody> getResetPassword(@Header("token") String token, @Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/users/remainTime")
    Call<ResponseBody> getHeartbeatEvent(@Header("token") String token, @Field("envkeydata") String envkeydata);


    @FormUrlEncoded
    @POST("/orders/create")
    Call<ResponseBody> getPayOrder(@Header("token") String token, @Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/orders/getOrder")
    Call<ResponseBody> getPayResult(@Header("token") String token, @Field("envkeydata") String envkeydata);

    /**
     * The url argument replaces {url} in the path. Retrofit URL-encodes it by default, so a slash
     * in the value becomes %2F rather than starting a new path segment.
     */
    @FormUrlEncoded
    @POST("/notifys/channel/{url}")
    Call<ResponseBody> getChannelOrderNotify(@Header("token") String token, @Path("url") String url, @Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/orders/createChannelOrder")
    Call<ResponseBody> getChannelCreateOrder(@Header("token") String token, @Field("envkeydata") String envkeydata);

    /**
     * getReport and getReportLog both hit /comapi, and getReportLog also sends the token header.
     * Each map entry becomes one query parameter, and Retrofit rejects the request if the map
     * holds a null key or value.
     */
    @GET("/comapi")
    Call<ResponseBody> getReport(@QueryMap HashMap<String, Object> map);

    @GET("/comapi")
    Call<ResponseBody> getReportLog(@Header("token") String token, @QueryMap HashMap<String, Object> map);


    @GET("/RedPack/popup")
    Call<ResponseBody> getRedEnvelope(@Header("token") String token, @QueryMap HashMap<String, Object> map);

    @GET("/packages/inited")
    Call<ResponseBody> getPrivacyUrl(@QueryMap HashMap<String, Object> map);

    /**
     * Unlike the other envkeydata calls, this is a GET, so the value travels in the query string
     * rather than in a form body.
     */
    @GET("/packages/detail")
    Call<ResponseBody> getPackagesDetail(@Query("envkeydata") String envkeydata);

    @GET("/Sdkcallback/getReg")
    Call<ResponseBody> getMediaRegistrationEventReport(@Header("token") String token, @QueryMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("/users/dyBind")
    Call<ResponseBody> getDYBind(@Header("token") String token, @Field("envkeydata") String envkeydata);

    @GET("/douyin/accessToken")
    Call<ResponseBody> getDYToken(@Header("token") String token, @QueryMap HashMap<String, Object> map);



    @FormUrlEncoded
    @POST("/users/cancel")
    Call<ResponseBody> getAccountCancellation(@Header("token") String token, @Field("envkeydata") String envkeydata);


    /**
     * Sends no token header; url becomes the last path segment under /users/channelLogin.
     */
    @FormUrlEncoded
    @POST("/users/channelLogin/{url}")
    Call<ResponseBody> getChannelLogin(@Path("url") String url, @Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/Channel/talk/{url}")
    Call<ResponseBody> getChatMonitoringReport(@Header("token") String token, @Path("url") String url, @Field("envkeydata") String envkeydata);

    @FormUrlEncoded
    @POST("/douyin/authorize")
    Call<ResponseBody> getDYAuthorize(@Header("token") String token, @Field("envkeydata") String envkeydata);


    /**
     * This POST and getPopFloatView are not form-encoded, so they send an empty body and put the
     * map's entries in the query string.
     */
    @POST("/packages/poped")
    Call<ResponseBody> getLogFloatView(@Header("token") String token, @QueryMap HashMap<String, Object> map);

    @POST("/packages/floatingWindow")
    Call<ResponseBody> getPopFloatView(@Header("token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * 获取商店详情
     */
    @FormUrlEncoded
    @POST("/packages/shopDetail")
    Call<ResponseBody> getShopDetail(@Field("envkeydata") String envkeydata);

    /**
     * VIVO激活
     */
    @FormUrlEncoded
    @POST("/packages/vivoActived")
    Call<ResponseBody> getVIVOActived(@Field("envkeydata") String envkeydata);
}
