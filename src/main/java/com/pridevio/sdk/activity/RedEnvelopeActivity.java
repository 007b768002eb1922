/*
 * Shows a red-envelope web page in a WebView that can call native code through a "Native" bridge.
 * onCreate reads the template extra, inflates the layout, binds the WebView and runs init. init
 * takes the next entry from the manager's red-envelope queue and then loads the user's popup URL.
 * The query for that URL holds the same device, account and role values as the personal center,
 * plus that entry's remark. When the page asks to close, the screen finishes, which shows the
 * floating view again, and then calls showRedEnvelope on the manager.
 */
package com.pridevio.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.pridevio.ChannelInfo;
import com.pridevio.CustomToast;
import com.pridevio.DeviceUtil;
import com.pridevio.SdkConfig;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.ResourceIdUtil;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RedEnvelopeActivity extends Activity {

    private WebView wvAnnouncement;

    private Activity activity;

    private int template = 1;

    /**
     * Taken from the manager's queue in init before userInfo reads its remark. userInfo and
     * receive both call methods on it, so an entry is expected to be queued when this screen
     * starts.
     */
    private RedEnvelopeBean.RedEnvelopeData redEnvelopeData;


    private void bindView() {
        // The layout must contain a view with this id name; init uses the result without a null
        // check.
        wvAnnouncement = findViewById(ResourceIdUtil.getResource(activity, "id", "wv_xj_red_envelope_view"));
    }

    private void init() {
        if (template == 1) {
            // Template 1 locks the screen to fixed landscape, not sensor landscape; any other
            // value gives portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // The page reaches the methods of js as window.Native, and only the methods marked
        // @JavascriptInterface.
        wvAnnouncement.addJavascriptInterface(new RedEnvelopeActivity.js(), "Native");
        //让webview背景为透明
        wvAnnouncement.setBackgroundColor(Color.TRANSPARENT);

        // poll removes the head entry, so each launch uses up one queued red envelope. This must
        // run before userInfo, which reads the entry's remark.
        redEnvelopeData = YLManager.getInstance().redEnvelopeList.poll();
        String url = YLManager.getInstance().getUserBean().getRedpack_popup_url() + "?" + userInfo();
        // Only the address before '?' is logged, so the token and device values in the query stay
        // out of the log.
        LogUtil.e("url:" + url.substring(0, url.indexOf('?')));
        wvAnnouncement.loadUrl(url);
    }


    /**
     * Builds the query the same way as the personal center. The device ID is the stored one, or
     * else it is picked from the default ID, a non-zero OAID, the IMEI or the Android ID, and then
     * saved. Role fields default to "0" when there is no role data. Values are encoded and each
     * pair ends with "&".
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
        map.put("model", "app");
        map.put("sdkInt", SdkConfig.SDK_VERSION);
        map.put("release", osvers);
        // The only parameter not shared with the personal center: it comes from the queue entry
        // taken in init.
        map.put("remark", redEnvelopeData.getRemark());

        // HashMap order is unspecified, so the order of the pairs can change from run to run.
        for (String key : map.keySet()) {
            sb.append(key).append("=").append(SpecialOfferMallActivity.encodeValue(map.get(key))).append("&");
        }
        return sb.toString();
    }


    @Override
    public void finish() {
        super.finish();
        // Posted to the manager's activity, so the floating view returns whenever this screen
        // closes.
        YLManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLManager.getInstance().showFloat();
            }
        });
    }


    /**
     * Unlike the personal center, this screen sets up no fullscreen or cutout mode; the order
     * still needs template read before init and bindView run before init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        template = getIntent().getIntExtra("template", 1);
        setContentView(ResourceIdUtil.getResource(this, "layout", "xj_red_envelope_layout"));
        bindView();
        init();
    }


    public class js {


        @JavascriptInterface
        public void receive() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(activity, redEnvelopeData.getTip(), Toast.LENGTH_SHORT).show();
                }
            });
        }


        @JavascriptInterface
        public void closeNoticeView() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                    YLManager.getInstance().showRedEnvelope();
                }
            });
        }


    }
}
