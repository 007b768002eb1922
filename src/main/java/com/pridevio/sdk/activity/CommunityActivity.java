/*
 * Shows a full-screen web page whose address comes from the package details, adding a query string
 * of device, channel, user and role data. The page can call back through a JavaScript bridge named
 * "Native" to share text, close the screen or reload. Links to the page's own domain or its
 * subdomains stay in the WebView, and all other links go to an external app. File inputs on the
 * page open the system picker. The pending WebView callback is kept in a field until
 * onActivityResult answers it, and it is answered with null whenever no files come back.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.ChannelInfo;
import com.pridevio.DeviceUtil;
import com.pridevio.SdkConfig;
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

public class CommunityActivity extends Activity {

    private WebView wvAnnouncement;

    /**
     * Sent only with the first loadUrl; it carries the user's token when a user is logged in.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();
    /**
     * The request code that onActivityResult answers; results with any other code are ignored.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 50000;
    protected ValueCallback<Uri> mFileUploadCallbackFirst = null;
    /**
     * Pending file chooser callbacks; the WebView waits until one is answered once, with URIs or
     * with null.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond = null;

    private Activity activity;
    /**
     * Read from the launching intent and may be null; when present it is sent as embed_scene.
     */
    private String sceneId="";

    private void bindView() {
        // Finds the view id by resource name at runtime, so the layout must contain that id.
        wvAnnouncement = findViewById(ResourceIdUtil.getResource(activity,"id","wv_xj_after_notice_view"));
    }

    /**
     * Exposed to page scripts as the Native object; its methods run off the main thread, so UI
     * work is posted.
     */
    public class js{
        @JavascriptInterface
        public void shareUrl(String string){
            // A null string is ignored; anything else is shared as a personal text message on the
            // WX platform.
            if (string!=null){
                XJShareUserExtraData xjShareUserExtraData = new XJShareUserExtraData();
                xjShareUserExtraData.setMessage(string);
                xjShareUserExtraData.setShareType(ShareType.PERSONAL);
                xjShareUserExtraData.setPlatformType(PlatformType.WX);
                xjShareUserExtraData.setShareContentType(ShareContentType.MESSAGE);
                YJAPI.getInstance().shareMessage(activity, xjShareUserExtraData);
            }
        }
        @JavascriptInterface
        public void closeNoticeView(){
            // finish() closes this activity, but the work is posted through the activity held by
            // the manager.
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        @JavascriptInterface
        public void reloadWebView(){
            LogUtil.e("reloadWebView");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wvAnnouncement.reload();
                }
            });
        }
    }

    private void init() {
        Intent intent = getIntent();
        sceneId=intent.getStringExtra("sceneId");
        WebSettings settings = wvAnnouncement.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        //将页面缩放到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // The bridge must be added before loadUrl, so that the first page can call Native.
        wvAnnouncement.addJavascriptInterface(new js(),"Native");
        // The query string produced by userInfo always ends with "&", because each pair is
        // followed by one.
        String url = YLManager.getInstance().getPackageDetailBean().getPointsurl()+"?"+userInfo();

        // Logs only the part before '?', so the token and device data in the query stay out of the
        // log.
        LogUtil.e("url:"+url.substring(0, url.indexOf('?')));
        Uri uri = Uri.parse(url);
        // The host of the start page becomes the allowed domain for every later navigation.
        String domain = uri.getHost();
        if (YLManager.getInstance().getUserBean() != null) {
            extraHeaders.put("token", YLManager.getInstance().getUserBean().getToken());
        }
        wvAnnouncement.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
                // Returning true means onActivityResult must answer uploadFile, or the page keeps
                // waiting.
                boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                CommunityActivity.this.openFileInput(null, uploadFile, allowMultiple);
                return true;
            }

        });

        wvAnnouncement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("domain:"+domain);
                LogUtil.e("url:"+url);
                // Returning false lets the WebView load the link itself. Any other link goes to an
                // external viewer, and true is returned even when no app can open it.
                if (isSameDomain(url, domain)) {
                    LogUtil.e("loadDomain");
                    return false;
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            }
        });
        wvAnnouncement.loadUrl(url,extraHeaders);
    }

    /**
     * Example: with domain "example.com", host "m.example.com" or "EXAMPLE.com" matches, but
     * "badexample.com" does not, because a subdomain must end with ".example.com".
     */
    private static boolean isSameDomain(String url, String domain) {
        // A null URL, an empty domain or a URL with no host never matches.
        if (url == null || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String base = domain.toLowerCase(Locale.ROOT);
        return host.equals(base) || host.endsWith("." + base);
    }
    //获取公告参数
    private String userInfo() {
        StringBuilder pointParam=new StringBuilder();

        Map<String, Object> mUserInfo = new HashMap<>();

        String devid;
        // A saved device id wins. Otherwise the default id is used, unless an OAID that is not all
        // zeros, an IMEI or an Android id is found, checked in that order.
        if (SharedPreferencesUtil.getDeviceId().length()>0){
            devid = SharedPreferencesUtil.getDeviceId();
        }else{
            devid = DeviceUtil.getDefaultDeviceId();
            if (!TextUtils.isEmpty(DeviceUtil.getOaid()) && !DeviceUtil.getOaid().matches("0+")) {
                devid = DeviceUtil.getOaid();
            } else if (!TextUtils.isEmpty(ChannelInfo.getInstance().getImei())) {
                devid = ChannelInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                devid = DeviceUtil.getAndroidId();
            }
            // Saving the chosen id makes later calls take the first branch and send the same
            // devid.
            SharedPreferencesUtil.saveDeviceId(devid);
        }

        mUserInfo.put("devid", devid);
        mUserInfo.put("oaid", DeviceUtil.getOaid());
        mUserInfo.put("imei", ChannelInfo.getInstance().getImei());
        mUserInfo.put("androidid", DeviceUtil.getAndroidId());
        mUserInfo.put("gameid",DeviceUtil.getGameId(SdkConfig.GAME_ID_KEY));
        mUserInfo.put("pkgbnd", DeviceUtil.getContext().getPackageName());
        mUserInfo.put("sdkver", SdkConfig.SDK_VERSION);
        mUserInfo.put("os", SdkConfig.OS_NAME);
        mUserInfo.put("lang", Locale.getDefault().getLanguage());
        mUserInfo.put("osver", Build.VERSION.RELEASE);
        mUserInfo.put("exmodel", Build.MODEL);
        mUserInfo.put("versioncode", DeviceUtil.getVersionCode());
        mUserInfo.put("adid", ChannelInfo.getInstance().getAdid());
        mUserInfo.put("pkgid", ChannelInfo.getInstance().getPkgId());
        mUserInfo.put("cppid", ChannelInfo.getInstance().getCppId());
        mUserInfo.put("extend_id", YLManager.getInstance().getPromotionId());
        mUserInfo.put("referrer_params", YLManager.getInstance().getReferrerParams());
        mUserInfo.put("cppf", YLManager.getInstance().getPackageDetailBean().getCppf());
        mUserInfo.put("cppfid", YLManager.getInstance().getPackageDetailBean().getCppfid());
        if (YLManager.getInstance().getUserBean() != null) {
            mUserInfo.put("uid", YLManager.getInstance().getUserBean().getUid());
            mUserInfo.put("token", YLManager.getInstance().getUserBean().getToken());
        }
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            mUserInfo.put("roleId", YLManager.getInstance().getYLUserExtraData().getRoleID());
            mUserInfo.put("roleName", YLManager.getInstance().getYLUserExtraData().getRoleName());
            mUserInfo.put("roleLevel", YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            mUserInfo.put("roleCreateTime", YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            mUserInfo.put("serverId", YLManager.getInstance().getYLUserExtraData().getServerID());
            mUserInfo.put("serverName", YLManager.getInstance().getYLUserExtraData().getServerName());
            mUserInfo.put("sex",YLManager.getInstance().getYLUserExtraData().getGender());
        }else {
            mUserInfo.put("roleId","0");
            mUserInfo.put("roleName", "0");
            mUserInfo.put("roleLevel","0");
            mUserInfo.put("roleCreateTime","0");
            mUserInfo.put("serverId", "0");
            mUserInfo.put("serverName", "0");
            mUserInfo.put("sex", "0");
        }
        mUserInfo.put("brand",Build.BRAND);
        mUserInfo.put("model",Build.MODEL);
        mUserInfo.put("sdkInt", SdkConfig.SDK_VERSION);
        mUserInfo.put("relese",Build.VERSION.RELEASE);
        // A missing sceneId leaves out the embed_scene key.
        if (sceneId!=null) {
            mUserInfo.put("embed_scene", sceneId);
        }
        for (String key:mUserInfo.keySet()){
            // Values are encoded by SpecialOfferMallActivity.encodeValue. HashMap order is
            // unspecified, so the key order in the query may vary.
            pointParam.append(key).append("=").append(SpecialOfferMallActivity.encodeValue(mUserInfo.get(key))).append("&");
        }
        return pointParam.toString();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindView, because bindView and the bridge use this field.
        this.activity=this;
        setContentView(ResourceIdUtil.getResource(this,"layout","xj_after_notice_layout"));
        bindView();
        // init runs after bindView, because it configures the WebView that bindView found.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER) {
            return;
        }

        try {
            if (resultCode == RESULT_OK) {
                // An OK result without an intent answers only the array callback with null.
                if (intent == null) {
                    if (mFileUploadCallbackSecond != null) {
                        mFileUploadCallbackSecond.onReceiveValue(null);
                        mFileUploadCallbackSecond = null;
                    }
                    return;
                }
                // The single-URI callback is answered first and ends the handling.
                if (this.mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                    mFileUploadCallbackFirst = null;
                    return;
                }
                if (this.mFileUploadCallbackSecond == null) {
                    return;
                }

                Uri[] results = null;
                // 单个文件取data，多个文件取clipData
                try {
                    // A single pick comes as data and several come as clip data. If both are
                    // missing, or reading them throws, the callback gets null.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The array callback is cleared after it is answered, so it is never answered
                // twice.
                mFileUploadCallbackSecond.onReceiveValue(results);
                mFileUploadCallbackSecond = null;
            } else {
                // On cancel each pending callback gets null, so the page stops waiting.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                    return;
                }
                if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开文件选择器，可选择是否允许多选
     */
    public void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, boolean allowMultiple) {
        try {
            // An older pending request is answered with null before being replaced, so it does not
            // hang.
            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
            }
            mFileUploadCallbackSecond = fileUploadCallbackSecond;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            if (allowMultiple) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // The wildcard type is refined by EXTRA_MIME_TYPES, so the picker offers only images
            // and videos.
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

            activity.startActivityForResult(i, REQUEST_CODE_FILE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
            // no picker could be started, so the page is answered now
            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
                mFileUploadCallbackSecond = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("onBackPressed");
        // super is not called, so the back key does not close the screen; the page's commonBack
        // script decides what happens.
        wvAnnouncement.evaluateJavascript("javascript:window.H5Bridge.commonBack()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }
}
