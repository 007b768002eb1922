/*
 * Presents a full-window WebView page whose base address is the package detail bean's points URL,
 * with device, channel, user and role data appended as a query string. onCreate sets the layout,
 * binds the WebView and configures it. show then loads the page, sends the user's token as an HTTP
 * header when a user exists, and locks the host activity to portrait. Page script calls back
 * through NoticeJsBridge, exposed as "Native", to share a message or to close the dialog.
 */
package com.pridevio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.sdk.activity.SpecialOfferMallActivity;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.bean.PlatformType;
import com.pridevio.sdk.bean.ShareContentType;
import com.pridevio.sdk.bean.ShareType;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.ResourceIdUtil;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AfterNoticeDialog extends BaseDialog {

    public Activity activity;
    public WebView webView;
    /**
     * Filled in show and kept for the dialog's lifetime. Each show overwrites the token entry when
     * a user bean is present.
     */
    public final Map<String,String> extraHeaders = new HashMap<>();

    public AfterNoticeDialog(Activity activity) {
        super(activity, ResourceIdUtil.getResource(activity,"style","yj_common_dialog"));
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first because findViewById finds the WebView only after the
        // layout is set. initWebSettings in turn needs the WebView that initWebView binds.
        setContentView(ResourceIdUtil.getResource(activity,"layout","xj_after_notice_layout"));
        setCancelable(true);
        initWebView();
        initWebSettings();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        // On the first call, Dialog.show runs onCreate, so the WebView exists before loadUrl
        // below.
        super.show();
        // buildQueryString ends with a trailing '&', giving for example base?lang=en&os=x&, with
        // keys in HashMap order.
        String url = YLManager.getInstance().getPackageDetailBean().getPointsurl() + "?" +buildQueryString();
        // the query string carries uid and token, so only the base address is logged
        LogUtil.e("url:"+YLManager.getInstance().getPackageDetailBean().getPointsurl());
        if (YLManager.getInstance().getUserBean() != null){
            extraHeaders.put("token",YLManager.getInstance().getUserBean().getToken());
        }
        webView.loadUrl(url, extraHeaders);
        // Portrait is requested on the host activity after the load starts. Nothing in this class
        // restores the earlier orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initWebView() {
        webView = findViewById(ResourceIdUtil.getResource(activity, "id", "wv_xj_after_notice_view"));
    }

    /**
     * JavaScript and DOM storage are enabled so the page script and the bridge can run. Zoom and
     * file access are turned off.
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT  );
        // Page script reaches NoticeJsBridge as window.Native. Only its methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new NoticeJsBridge(),"Native");
    }

    /**
     * Puts every parameter into a map, encodes each value with
     * SpecialOfferMallActivity.encodeValue and joins the key=value pairs with '&', leaving one
     * trailing '&'. Pair order follows HashMap iteration, not insertion order.
     */
    private String buildQueryString(){
        StringBuilder s = new StringBuilder();
        Map<String, Object> params = new HashMap<>();
        String devid;
        // A device id already cached in shared preferences wins. Otherwise one is chosen here and
        // cached, so later calls send the same devid.
        if (SharedPreferencesUtil.getDeviceId().length() > 0){
            devid = SharedPreferencesUtil.getDeviceId();
        } else {
            // prefer oaid, then imei, then android id over the default id
            devid = DeviceUtil.getDefaultDeviceId();
            // An oaid made up only of the digit 0 is treated like an absent one, and the imei is
            // tried next; failing both, the android id, then the default id.
            if (!TextUtils.isEmpty(DeviceUtil.getOaid()) && !DeviceUtil.getOaid().matches("0+")) {
                devid = DeviceUtil.getOaid();
            } else if (!TextUtils.isEmpty(ChannelInfo.getInstance().getImei())) {
                devid = ChannelInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                devid = DeviceUtil.getAndroidId();
            }
            SharedPreferencesUtil.saveDeviceId(devid);
        }
        params.put("devid", devid);
        params.put("oaid",DeviceUtil.getOaid());
        params.put("imei",ChannelInfo.getInstance().getImei());
        params.put("androidid",DeviceUtil.getAndroidId());
        params.put("gameid", DeviceUtil.getGameId(SdkConfig.GAME_ID_KEY));
        params.put("pkgbnd", DeviceUtil.getContext().getPackageName());
        params.put("sdkver", SdkConfig.SDK_VERSION);
        params.put("os", SdkConfig.OS_NAME);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("osver", Build.VERSION.RELEASE);
        params.put("exmodel", Build.MODEL);
        params.put("versioncode", DeviceUtil.getVersionCode());
        params.put("adid", ChannelInfo.getInstance().getAdid());
        params.put("pkgid", ChannelInfo.getInstance().getPkgId());
        params.put("cppid", ChannelInfo.getInstance().getCppId());
        params.put("extend_id", YLManager.getInstance().getPromotionId());
        params.put("referrer_params", YLManager.getInstance().getReferrerParams());
        params.put("cppf",YLManager.getInstance().getPackageDetailBean().getCppf());
        params.put("cppfid",YLManager.getInstance().getPackageDetailBean().getCppfid());
        if (YLManager.getInstance().getUserBean() != null){
            params.put("uid", YLManager.getInstance().getUserBean().getUid());
            params.put("token", YLManager.getInstance().getUserBean().getToken());
        }
        if (YLManager.getInstance().getYLUserExtraData() != null){
            params.put("roleId",YLManager.getInstance().getYLUserExtraData().getRoleID());
            params.put("roleName",YLManager.getInstance().getYLUserExtraData().getRoleName());
            params.put("roleLevel",YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            params.put("roleCreateTime",YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            params.put("serverId",YLManager.getInstance().getYLUserExtraData().getServerID());
            params.put("serverName",YLManager.getInstance().getYLUserExtraData().getServerName());
            params.put("sex",YLManager.getInstance().getYLUserExtraData().getGender());
        } else {
            params.put("roleId", "0");
            params.put("roleName", "0");
            params.put("roleLevel", "0");
            params.put("roleCreateTime", "0");
            params.put("serverId", "0");
            params.put("serverName", "0");
            params.put("sex", "0");
        }
        // model repeats exmodel and relese repeats osver under a second key. sdkInt carries
        // SdkConfig.SDK_VERSION.
        params.put("brand", android.os.Build.BRAND);
        params.put("model", android.os.Build.MODEL);
        params.put("sdkInt", SdkConfig.SDK_VERSION);
        params.put("relese", Build.VERSION.RELEASE);
        for (String key : params.keySet()) {
            s.append(key).append("=").append(SpecialOfferMallActivity.encodeValue(params.get(key))).append("&");
        }
        return  s.toString();
    }

    /**
     * JavascriptInterface methods run on a WebView background thread rather than the UI thread,
     * which is why closeNoticeView posts its dismiss.
     */
    public class NoticeJsBridge {
        @JavascriptInterface
        public void shareUrl(final String message){
            // A null message from the page is ignored. Any other text is shared through YJAPI as a
            // personal message of type MESSAGE to PlatformType.WX, using this dialog's activity.
            if (message != null) {
                XJShareUserExtraData data = new XJShareUserExtraData();
                data.setMessage(message);
                data.setShareType(ShareType.PERSONAL);
                data.setPlatformType(PlatformType.WX);
                data.setShareContentType(ShareContentType.MESSAGE);
                YJAPI.getInstance().shareMessage(activity, data);
            }
        }

        @JavascriptInterface
        public void closeNoticeView(){

            // Dismissal is posted to the UI thread of the activity held by YLManager, which may
            // differ from this dialog's own activity field.
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
