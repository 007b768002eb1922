/*
 * Forwards game analytics events (registration, purchase, role creation, level changes and custom
 * events) to the AppLog and GameReportHelper libraries. All of them except custom events are also
 * sent to ReportData under the type "jrtt". onApplicationInit decides from its parameters whether
 * tracking may run, init stores the app id and name and starts the libraries, and every event
 * method returns early until init has succeeded. initSDK runs its body at most once per instance,
 * so when agreementStatus calls it again after init, it returns at once.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JRTTSDK implements MWStatistics {
    private final String SERIAL_NUMBER = "1";
    private String appName = "1";
    private String appId = "1";
    private Activity activity;
    private Application application;
    private ReportData reportData;
    /**
     * Set by a successful init, and it gates every event method; isInitSDK separately keeps
     * initSDK to a single run.
     */
    private boolean isInit = false;
    private final String SDK_TYPE = "jrtt";
    private boolean isInitSDK = false;
    private boolean isRun = false;//没有渠道，或者等于1能初始化

    @Override
    public void onApplicationInit(Application application, String... params) {
        this.application = application;
        // For example, parameters {a, b, "1"} allow tracking, {a, b, "0"} block it, and fewer than
        // three parameters allow it by default.
        if (params.length > 2) {
            if ("1".equals(params[2])) {
                isRun = true;
            }
        } else {
            isRun = true;
        }//默认初始化
        // This runs whether or not tracking is allowed, so the channel from HumeSDK reaches
        // YLManager as the promotion id on each call.
        YLManager.getInstance().setPromotionId(HumeSDK.getChannel(application));
    }

    @Override
    public void agreementStatus(boolean agreed) {
        if (agreed&&isInit)initSDK();
    }

    @Override
    public void init(Activity activity, boolean enabled, ReportData reportData, String... params) {
        this.activity = activity;
        // Needs enabled to be true, a run state allowed by onApplicationInit, and an app id longer
        // than one character. Otherwise nothing but the activity is stored, and the defaults of
        // "1" stay.
        if (enabled && isRun && params[0].length() > 1) {
            this.appId = params[0];
            this.appName = params[1];
            this.reportData = reportData;
            isInit = true;
            initSDK();
        }
    }

    public void initSDK() {
        if (isInitSDK) return;
        // The flag is set before any library call, so a second call returns even if this one
        // throws partway through.
        isInitSDK = true;
        LogUtil.d("jr_init:appId=%s,appName=%s", this.appId, this.appName);
        InitConfig initConfig = new InitConfig(this.appId, "头条");
        initConfig.setUriConfig(0);
        initConfig.setImeiEnable(false);
        initConfig.setLogEnable(false);//关闭log输出
        initConfig.setAutoTrackEnabled(true);
        initConfig.setAppName(this.appName);
        initConfig.setEnablePlay(true);
        BDConvert.getInstance().init(application.getApplicationContext(), AppLog.getInstance());
        AppLog.init(application.getApplicationContext(), initConfig);
        Log.d("PRIDEVIO_SDK", "jr_start");
        AppLog.start();
        AppLog.onResume(activity);
        HashMap<String, String> reportMap = getReportMap("init");
        // Each report sends a new copy of the map built by getReportMap.
        HashMap<String, String> hashMap = new HashMap<>(reportMap);
        this.reportData.report(SDK_TYPE, hashMap);
    }

    @Override
    public void registered(String method, String userId) {
        if (!isInit) return;
        LogUtil.d("jr_registered");
        GameReportHelper.onEventRegister(method, true);
        HashMap<String, String> reportMap = getReportMap("registered");
        reportMap.put("uid", userId);
        HashMap<String, String> hashMap = new HashMap<>(reportMap);
        this.reportData.report(SDK_TYPE, hashMap);

    }

    @Override
    public void pay(String serverId, String chargeId, String order, boolean isSuccess, int amount, String productId) {
        if (!isInit) return;
        LogUtil.d("jr_pay:" + amount);
        // The amount is divided by 100 with integer division before both reports: 250 becomes 2,
        // and 99 becomes 0.
        if (amount < 100) {
            amount = 0;
        } else {
            amount = amount / 100;
        }
        GameReportHelper.onEventPurchase("goods", serverId, chargeId,
                1, order, "¥", isSuccess, amount);
        HashMap<String, String> reportMap = getReportMap("pay");
        reportMap.put("amount", String.valueOf(amount));
        reportMap.put("status", isSuccess ? "1" : "0");
        reportMap.put("goodsName", serverId);
        reportMap.put("goodsId", chargeId);
        reportMap.put("out_trade_no", productId);
        HashMap<String, String> hashMap = new HashMap<>(reportMap);
        this.reportData.report(SDK_TYPE, hashMap);

    }

    @Override
    public void action(String eventName, HashMap<String, Object> hashMap) {
        if (!isInit) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException stops the loop, but the event is still sent with the keys copied so
            // far.
            for (String key : hashMap.keySet()) {
                jsonObject.put(key, hashMap.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3(eventName, jsonObject);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public String sdkType() {
        return SDK_TYPE;
    }

    @Override
    public void creatingRole(String roleName) {
        if (!isInit) return;
        LogUtil.d("creatingRole:" + roleName);
        GameReportHelper.onEventCreateGameRole(roleName);//角色名称
        HashMap<String, String> reportMap = getReportMap("creatingRole");
        reportMap.put("roleName", roleName);
        HashMap<String, String> hashMap = new HashMap<>(reportMap);
        this.reportData.report(SDK_TYPE, hashMap);

    }

    @Override
    public void levelLog(int level) {
        if (!isInit) return;
        LogUtil.d("levelLog:" + level);
        GameReportHelper.onEventUpdateLevel(level);//等级
        HashMap<String, String> reportMap = getReportMap("levelLog");
        reportMap.put("level", String.valueOf(level));
        HashMap<String, String> hashMap = new HashMap<>(reportMap);
        this.reportData.report(SDK_TYPE, hashMap);

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void exitGame() {

    }

    /**
     * Builds the fields common to every report sent to ReportData. The argument names the event
     * and is stored under sdk_type, so the init report carries sdk_type "init".
     */
    private HashMap<String, String> getReportMap(String sdkType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sdk", SERIAL_NUMBER);
        hashMap.put("platform_id", this.appId);
        hashMap.put("app_name", this.appName);
        hashMap.put("sdk_type", sdkType);
        return hashMap;
    }
}
