/*
 * Shows a shop page in a full-window WebView and lets it hand payment links to other apps.
 * onCreate reads the "template" extra (default 1) and sets the layout, then bindView must run
 * before init, because init configures the WebView that bindView looks up. init picks the
 * orientation, turns on JavaScript and DOM storage, exposes a close bridge to the page, installs a
 * client that routes navigations, and loads the shop address with a query that userInfo builds
 * from device, channel, user and role data. When the page closes the activity, finish asks
 * YLManager to show its float.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmevel.core.YLManager;
import com.pridevio.ChannelInfo;
import com.pridevio.DeviceUtil;
import com.pridevio.SdkConfig;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.ResourceIdUtil;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpecialOfferMallActivity extends Activity {
    /**
     * 1 selects landscape and any other value portrait; onCreate overwrites it from the intent
     * before init reads it, and userInfo also sends it to the page.
     */
    private int template = 1;
    /**
     * Set to this in onCreate; the resource lookup in bindView and the bridge's runOnUiThread both
     * go through it.
     */
    private Activity activity;
    private WebView wvAnnouncement;
    /**
     * Shared by both navigation overloads; only the Referer entry is ever put, so each
     * wx.tenpay.com load sends the same single header.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();

    private void bindView() {
        // The view id is resolved by name at runtime through ResourceIdUtil rather than through a
        // generated R constant.
        wvAnnouncement = findViewById(ResourceIdUtil.getResource(activity, "id", "xj_special_offer_mall_view"));
    }

    private void init() {
        if (template == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WebSettings webSettings = wvAnnouncement.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page reaches the js instance as window.Native, so calling Native.closeNoticeView()
        // from its script closes this activity.
        wvAnnouncement.addJavascriptInterface(new js(), "Native");
        // Transparent, so the window shows through until the page paints.
        wvAnnouncement.setBackgroundColor(Color.TRANSPARENT);
        // Both overloads apply the same routing: Android calls the String form on older versions
        // and the WebResourceRequest form from API 24. Each returns true after calling loadUrl
        // itself, so the WebView does not also navigate on its own.
        wvAnnouncement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    LogUtil.e("shouldOverrideUrlLoading url:" + url);
                    // alipays and weixin addresses open the Alipay or WeChat app through
                    // ACTION_VIEW instead of loading in the page. If no app handles the scheme,
                    // startActivity throws; the catch returns false and leaves the address to the
                    // WebView.
                    if (url.startsWith("alipays") || url.startsWith("weixin")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    LogUtil.e("错误:" + e.getMessage());
                    return false;
                }
                // Addresses on wx.tenpay.com are reloaded with the Referer header from
                // extraHeaders; every other address is reloaded plainly.
                if (url.contains("wx.tenpay.com")) {
                    extraHeaders.put("Referer", "http://shop.example");
                    LogUtil.i("shouldOverrideUrlLoading: Referer->" + extraHeaders.get("Referer"));
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.e("shouldOverrideUrlLoading request：" + request.getUrl());
                String url = request.getUrl().toString();
                try {
                    if (url.startsWith("alipays") || url.startsWith("weixin")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // Unlike the String overload, this failure path returns without logging.
                    return false;
                }
                if (url.contains("wx.tenpay.com")) {
                    extraHeaders.put("Referer", "http://shop.example");
                    LogUtil.i("shouldOverrideUrlLoading: Referer->" + extraHeaders.get("Referer"));
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // The query from userInfo is joined with "?", so a base ending in /shop becomes
        // /shop?type=app&...&, keeping userInfo's trailing '&'.
        String baseUrl = YLManager.getInstance().getShopDetailBean().getUrl();
        String url = baseUrl + "?" + userInfo();
        // the query carries the user token, so only the base address is logged
        LogUtil.e("url:" + baseUrl);
        wvAnnouncement.loadUrl(url);
    }

    /**
     * Builds the query string: each entry of a HashMap becomes key=encoded value followed by '&'.
     * HashMap order is unspecified, so the order of parameters is not fixed, and the result always
     * ends in '&'.
     */
    private String userInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> param = new HashMap<>();
        String deviceID = "";
        // A stored device id wins. Otherwise it starts from the default id and is replaced, in
        // this order, by the OAID if it is non-empty and not all zeros, else the IMEI, else the
        // Android ID; the result is saved so later calls reuse it. For example, an OAID of "0000"
        // matches "0+", so a non-empty IMEI is used instead.
        if (SharedPreferencesUtil.getDeviceId().length() > 0) {
            deviceID = SharedPreferencesUtil.getDeviceId();
        } else {
            deviceID = DeviceUtil.getDefaultDeviceId();
            if (!TextUtils.isEmpty(DeviceUtil.getOaid()) && !DeviceUtil.getOaid().matches("0+")) {
                deviceID = DeviceUtil.getOaid();
            } else if (!TextUtils.isEmpty(ChannelInfo.getInstance().getImei())) {
                deviceID = ChannelInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                deviceID = DeviceUtil.getAndroidId();
            }
            SharedPreferencesUtil.saveDeviceId(deviceID);
        }
        param.put("type", "app");
        param.put("devid", deviceID);
        // The raw identifiers are sent as well, even when devid was taken from one of them.
        param.put("oaid", DeviceUtil.getOaid());
        param.put("imei", ChannelInfo.getInstance().getImei());
        param.put("androidid", DeviceUtil.getAndroidId());
        param.put("gameid", DeviceUtil.getGameId(SdkConfig.GAME_ID_KEY));
        param.put("pkgbnd", DeviceUtil.getContext().getPackageName());
        param.put("sdkver", SdkConfig.SDK_VERSION);
        param.put("os", SdkConfig.OS_NAME);
        param.put("lang", Locale.getDefault().getLanguage());
        String osVer = Build.VERSION.RELEASE;
        param.put("osver", osVer);
        param.put("exmodel", Build.MODEL);
        param.put("versioncode", DeviceUtil.getVersionCode());
        //渠道信息相关
        param.put("adid", ChannelInfo.getInstance().getAdid());
        param.put("pkgid", ChannelInfo.getInstance().getPkgId());
        param.put("cppid", ChannelInfo.getInstance().getCppId());
        param.put("extend_id", YLManager.getInstance().getPromotionId());
        param.put("referrer_params", YLManager.getInstance().getReferrerParams());
        //用户信息相关
        param.put("token", YLManager.getInstance().getUserBean().getToken());
        param.put("uid", YLManager.getInstance().getUserBean().getUid());
        param.put("template", template);
        // With role data every role field plus the mobile number is sent; without it each role
        // field is "0" and mobile is left out.
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            param.put("roleId", YLManager.getInstance().getYLUserExtraData().getRoleID());
            param.put("roleName", YLManager.getInstance().getYLUserExtraData().getRoleName());
            param.put("roleLevel", YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            param.put("roleCreateTime", YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            param.put("serverId", YLManager.getInstance().getYLUserExtraData().getServerID());
            param.put("serverName", YLManager.getInstance().getYLUserExtraData().getServerName());
            param.put("sex", YLManager.getInstance().getYLUserExtraData().getGender());
            param.put("mobile", YLManager.getInstance().getUserBean().getMobile());
        } else {
            param.put("roleId", "0");
            param.put("roleName", "0");
            param.put("roleLevel", "0");
            param.put("roleCreateTime", "0");
            param.put("serverId", "0");
            param.put("serverName", "0");
            param.put("sex", "0");
        }
        //手机相关
        param.put("brand", Build.BRAND);
        // Here "model" is the constant "app"; the device model goes under exmodel, and sdkInt and
        // release repeat the sdkver and osver values.
        param.put("model", "app");
        param.put("sdkInt", SdkConfig.SDK_VERSION);
        param.put("release", osVer);
        // Keys are appended as they are; only values pass through encodeValue, so a null value is
        // sent as the text null.
        for (String key : param.keySet()) {
            stringBuilder.append(key).append("=").append(encodeValue(param.get(key))).append("&");
        }
        return stringBuilder.toString();
    }

    // values such as role names may contain '&' or '=', so they are percent-encoded
    public static String encodeValue(Object value) {
        // String.valueOf turns null into "null", and URLEncoder uses '+' for spaces, so "A B&C"
        // becomes "A+B%26C". UTF-8 is always available in Java, so the catch, which returns the
        // text unencoded, is not reached in practice.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first; showFloat is then posted to the UI thread of the activity
        // YLManager holds, not this one.
        super.finish();
        YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLManager.getInstance().showFloat();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // template must be read before init, which uses it for orientation and the query, and
        // setContentView must precede bindView so the view can be found.
        super.onCreate(savedInstanceState);
        activity = this;
        template = getIntent().getIntExtra("template", 1);
        setContentView(ResourceIdUtil.getResource(this, "layout", "xj_special_offer_mall_layout"));
        bindView();
        init();
    }

    public class js {

        @JavascriptInterface
        public void closeNoticeView() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
