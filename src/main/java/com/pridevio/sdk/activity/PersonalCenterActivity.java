/*
 * Shows a full-screen web page in a WebView and lets that page call back into native code through
 * an object registered as "Native". The page address is the package detail's H5 center URL
 * followed by a query of device, channel, account and role values. onCreate reads the template
 * extra, sets the window to fullscreen, inflates the layout, binds the WebView and runs init,
 * which sets up the page and loads it. File picking is split across two calls: openFileInput
 * starts a content picker and stores the page's callback, and onActivityResult later answers that
 * callback and clears it. Closing the screen through finish asks the manager's host activity to
 * show its floating view again.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.ApiHosts;
import com.pridevio.ChannelInfo;
import com.pridevio.CustomToast;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends Activity {

    /**
     * onActivityResult treats a result as a file-picker result only when it carries this code, the
     * one openFileInput passes to startActivityForResult.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 50000;

    private WebView wvAnnouncement;

    private Activity activity;

    /**
     * Read from the "template" intent extra in onCreate, with 1 as the default. A value of 1
     * selects sensor landscape and any other value selects portrait, and the value is also sent to
     * the page as the "template" parameter.
     */
    private int template = 1;

    /**
     * Reused for every navigation that matches the host check in the URL handlers; only the
     * Referer entry is ever put, and it is overwritten on each match.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();

    public StringBuffer domain = new StringBuffer();

    /**
     * These hold a pending file-chooser answer: the first takes one Uri and the second an array.
     * openFileInput stores only the array form. Each one is set back to null once it has been
     * answered, so the page is never answered twice.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst = null;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond = null;

    private void bindView() {
        // The id is looked up by name at run time, so the inflated layout must contain a view with
        // this name, or init has no WebView to work on.
        wvAnnouncement = findViewById(ResourceIdUtil.getResource(activity, "id", "wv_xj_personal_center_view"));
    }

    // 隐藏系统UI的方法
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // With sticky immersive mode, a swipe brings the bars back only for a short time and they
        // hide again; the layout flags let content stay laid out under the bars.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    private void init() {
        if (template == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WebSettings settings = wvAnnouncement.getSettings();
        //打开js支持
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Makes the window fill the screen so the transparent WebView covers the whole display.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // The page reaches the methods of js as window.Native; only methods marked
        // @JavascriptInterface can be called.
        wvAnnouncement.addJavascriptInterface(new js(), "Native");
        //让webview背景为透明
        wvAnnouncement.setBackgroundColor(Color.TRANSPARENT);
        wvAnnouncement.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.e("onPageFinished:" + url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e("onPageStarted");
            }

            // URLs starting with either scheme prefix are handed to another app through
            // ACTION_VIEW. If no app can take one, startActivity throws and the handler returns
            // false, so the WebView tries to load it itself. Every other URL is loaded again in
            // this same view, and returning true tells the WebView that the app has already
            // handled the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    LogUtil.e("shouldOverrideUrlLoading url:" + url);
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
                // Only URLs that contain this host get the extra Referer header; all others load
                // without extra headers.
                if (url.contains("wx.tenpay.com")) {
                    extraHeaders.put("Referer", "http://gamesite.example");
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
                } catch (Exception ignored) {
                    return false;
                }
                if (url.contains("wx.tenpay.com")) {
                    extraHeaders.put("Referer", "http://gamesite.example");
                    LogUtil.i("shouldOverrideUrlLoading: Referer->" + extraHeaders.get("Referer"));
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // Runs before the load so that domain matches the URL being opened.
        separateDomain();

        // userInfo ends every pair with "&", so the query ends with a trailing "&".
        String url = YLManager.getInstance().getPackageDetailBean().getH5centerurl() + "?" + userInfo();
        // Only the part before '?' is logged, so the token and device IDs in the query stay out of
        // the log.
        LogUtil.e("url:" + url.substring(0, url.indexOf('?')));
        wvAnnouncement.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // MODE_OPEN_MULTIPLE is passed on so the picker lets the user choose several
                // items.
                boolean allowMultiple  = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
                openFileInput(null, filePathCallback,allowMultiple);
                // Returning true means this class now owns filePathCallback and must answer it
                // exactly once, either in onActivityResult or in the error path of openFileInput.
                return  true;
            }

        });
        wvAnnouncement.loadUrl(url);
    }


    private void separateDomain() {

        String h5Url = YLManager.getInstance().getPackageDetailBean().getH5centerurl();
        // Clears the old value so that repeated init calls don't stack up prefixes.
        domain.setLength(0);
        domain.append("http://");
        if (null == h5Url || h5Url.length() <= 2) {
            domain.append(ApiHosts.DEFAULT_HOST);
            return;
        }

        if (h5Url.startsWith("http") || h5Url.startsWith("https")) {
            try {
                Uri uri = Uri.parse(h5Url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && host.contains(".")) {
                    domain.append(host.substring(host.indexOf(".") + 1, host.length()));
                }
            } catch (Exception ignored) {
                domain.append(ApiHosts.DEFAULT_HOST);
            }
        } else {
            domain.append(ApiHosts.DEFAULT_HOST);
        }
    }


    /**
     * Called in onCreate before setContentView. It makes both bars transparent and then hides them
     * through hideSystemUI.
     */
    private void setupFullscreenMode() {
        Window window = getWindow();
        if (window != null) {
            // 获取状态栏和导航栏的透明颜色
            int transparentColor = Color.TRANSPARENT;

            // 设置状态栏和导航栏为透明
            window.setStatusBarColor(transparentColor);
            window.setNavigationBarColor(transparentColor);

            // 针对刘海屏的适配（Android P 及以上版本）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // SHORT_EDGES lets the window draw into the display cutout along the short edges
                // of the screen, which is needed for true fullscreen in landscape.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode
                        = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }

            hideSystemUI();
        }
    }

    /**
     * Builds the query string for the page URL. The device ID is the stored value if it is
     * non-empty. Otherwise it starts as the default ID and is replaced, in order of preference, by
     * the OAID, the IMEI or the Android ID, and the result is saved so that later calls reuse it.
     * Values pass through SpecialOfferMallActivity.encodeValue, and each pair ends with "&", so
     * the pair type=app becomes "type=app&".
     */
    private String userInfo() {

        StringBuilder sb = new StringBuilder();

        Map<String, Object> map = new HashMap<>();
        String devid;
        if (SharedPreferencesUtil.getDeviceId().length() > 0) {
            devid = SharedPreferencesUtil.getDeviceId();
        } else {
            devid = DeviceUtil.getDefaultDeviceId();
            if (!TextUtils.isEmpty(DeviceUtil.getOaid())
                    && !DeviceUtil.getOaid().matches("0+")) {
                devid = DeviceUtil.getOaid();
            } else if (!TextUtils.isEmpty(ChannelInfo.getInstance().getImei())) {
                devid = ChannelInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                devid = DeviceUtil.getAndroidId();
            }
            SharedPreferencesUtil.saveDeviceId(devid);
        }
        map.put("type", "app");
        map.put("devid", devid);
        map.put("oaid", DeviceUtil.getOaid());
        map.put("imei", ChannelInfo.getInstance().getImei());
        map.put("androidid", DeviceUtil.getAndroidId());
        map.put("gameid", DeviceUtil.getGameId(SdkConfig.GAME_ID_KEY));
        map.put("pkgbnd", DeviceUtil.getContext().getPackageName());
        map.put("sdkver", SdkConfig.SDK_VERSION);
        map.put("os", SdkConfig.OS_NAME);
        map.put("lang", Locale.getDefault().getLanguage());
        String osvers = Build.VERSION.RELEASE;
        map.put("osver", osvers);
        map.put("exmodel", Build.MODEL);
        map.put("versioncode", DeviceUtil.getVersionCode());
        map.put("adid", ChannelInfo.getInstance().getAdid());
        map.put("pkgid", ChannelInfo.getInstance().getPkgId());
        map.put("cppid", ChannelInfo.getInstance().getCppId());
        map.put("extend_id", YLManager.getInstance().getPromotionId());
        map.put("referrer_params", YLManager.getInstance().getReferrerParams());
        map.put("token", YLManager.getInstance().getUserBean().getToken());
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map.put("template", template);
        // When there is no role data, every role and server field is sent as "0" and the mobile
        // number is left out.
        if (null != YLManager.getInstance().getYLUserExtraData()) {
            map.put("roleId", YLManager.getInstance().getYLUserExtraData().getRoleID());
            map.put("roleName", YLManager.getInstance().getYLUserExtraData().getRoleName());
            map.put("roleLevel", YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            map.put("roleCreateTime", YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            map.put("serverId", YLManager.getInstance().getYLUserExtraData().getServerID());
            map.put("serverName", YLManager.getInstance().getYLUserExtraData().getServerName());
            map.put("sex", YLManager.getInstance().getYLUserExtraData().getGender());
            map.put("mobile", YLManager.getInstance().getUserBean().getMobile());
        } else {
            map.put("roleId", "0");
            map.put("roleName", "0");
            map.put("roleLevel", "0");
            map.put("roleCreateTime", "0");
            map.put("serverId", "0");
            map.put("serverName", "0");
            map.put("sex", "0");
        }
        map.put("brand", Build.BRAND);
        // "model" is the literal "app", while the device model goes under "exmodel"; "sdkInt"
        // repeats the SDK version and "release" repeats "osver".
        map.put("model", "app");
        map.put("sdkInt", SdkConfig.SDK_VERSION);
        map.put("release", osvers);

        // HashMap iteration order is unspecified, so the order of the pairs in the query can
        // differ between runs.
        for (String key : map.keySet()) {
            sb.append(key).append("=").append(SpecialOfferMallActivity.encodeValue(map.get(key))).append("&");
        }
        return sb.toString();
    }

    @Override
    public void finish() {
        super.finish();
        // Posted to the manager's activity, so the floating view is shown again whenever this
        // screen closes, including when a bridge method closes it.
        YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLManager.getInstance().showFloat();
            }
        });
    }

    /**
     * Handles results with the picker's request code only. On RESULT_OK with no intent, only the
     * array callback is answered, with null. A stored single-Uri callback gets intent.getData().
     * The array callback gets one Uri from the data string, or every ClipData item when several
     * were chosen, or null. On cancel, whichever callback is set gets null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        if (mFileUploadCallbackSecond != null) {
                            mFileUploadCallbackSecond.onReceiveValue(null);
                            mFileUploadCallbackSecond = null;
                        }
                        return;
                    }
                    if (this.mFileUploadCallbackFirst != null) {
                        this.mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                        return;
                    } else if (this.mFileUploadCallbackSecond == null) {
                        return;
                    }

                    Uri[] dataUris = null;
                    try {
                        // A single pick comes back as the data URI. A multiple pick comes back as
                        // ClipData with no data URI, which is why the else branch reads the items
                        // instead.
                        if (intent.getDataString() != null) {
                            dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                        } else {
                            if (intent.getClipData() != null) {
                                final int numSelectedFiles = intent.getClipData().getItemCount();

                                dataUris = new Uri[numSelectedFiles];

                                for (int i = 0; i < numSelectedFiles; i++) {
                                    dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Always answered, with null when nothing could be read, so the page's chooser
                    // does not stay pending.
                    mFileUploadCallbackSecond.onReceiveValue(dataUris);
                    mFileUploadCallbackSecond = null;
                } else {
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
    }

    /**
     * The order matters: template must be read before init, which uses it for orientation and the
     * query; bindView must run before init, which uses the WebView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        template = getIntent().getIntExtra("template", 1);
        // 设置全面屏和隐藏系统UI的逻辑
        setupFullscreenMode();
        setContentView(ResourceIdUtil.getResource(this, "layout", "xj_personal_center_layout"));
        bindView();
        init();
    }

    public void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst,
                              final ValueCallback<Uri[]> fileUploadCallbackSecond,
                              boolean allowMultiple) {
        try {
            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
            }

            mFileUploadCallbackSecond = fileUploadCallbackSecond;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (allowMultiple) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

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

    /**
     * Bridge methods run on a WebView background thread, not the UI thread, so methods that close
     * the screen or show toasts post that work to a UI thread.
     */
    public class js {

        @JavascriptInterface
        public void switchAccount() {
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                    YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                }
            });

        }

        @JavascriptInterface
        public void copy(String text) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                }
            });


        }

        @JavascriptInterface
        public void exitGame() {
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                    System.exit(0);
                }
            });
        }

        @JavascriptInterface
        public void redPackPay(String data) {
            try {
                // 将字符串转换为JSONObject
                JSONObject jsonObject = new JSONObject(data);

                // 获取payUrl字段的值
                String payUrl = jsonObject.getString("payUrl");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        @JavascriptInterface
        public void hideFloatView() {
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                    YLManager.getInstance().hideFloat();
                }
            });

        }

        @JavascriptInterface
        public void shareMessage(String message) {
            XJShareUserExtraData shareUserExtraData = new XJShareUserExtraData();
            shareUserExtraData.setMessage(message);
            shareUserExtraData.setShareContentType(ShareContentType.MESSAGE);
            shareUserExtraData.setShareType(ShareType.PERSONAL);
            shareUserExtraData.setPlatformType(PlatformType.WX);
            YJAPI.getInstance().shareMessage(activity, shareUserExtraData);
        }

        @JavascriptInterface
        public void closeNoticeView() {
            YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

    }
}
