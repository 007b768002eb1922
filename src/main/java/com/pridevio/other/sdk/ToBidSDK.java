/*
 * Wraps an ad platform's rewarded video so the host SDK can show it through the MWADs interface.
 * init maps each configured scene id to a platform ad id, starts the platform, and turns on
 * preload mode when exactly one mapping exists. In preload mode loginRole loads an ad ahead of
 * time, showRewardVideoAd shows it if it is ready, and each close loads the next one. Otherwise
 * every show request loads a fresh ad, and the shared listener shows it as soon as loading
 * succeeds. The listener reads the callback, parameters and ad object last stored by
 * showRewardVideoAd.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WMNetworkInitListener;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * toBid的SDK
 */
public class ToBidSDK implements MWADs {
    private final String TAG = "PRIDEVIO_ToBid";

    private Activity activity;
    private Application application;

    /**
     * Set on each showRewardVideoAd call; the listener reports clicks, rewards and errors to
     * whichever callback was stored last.
     */
    private ADCallback adCallBack=null; //广告回调接口
    /**
     * Starts as an empty implementation, so the field is non-null even before the first show
     * request.
     */
    private ADDataCallBack adDataCallBack=new ADDataCallBack() {}; //广告数据回调

    /**
     * Used only in preload mode: true means a finished load just waits for the next request, false
     * means a show request found no ready ad and the load it started must show as soon as it
     * succeeds.
     */
    private boolean isAutoLoad=true;
    private boolean isInit=false;       //是否已经初始化
    /**
     * Keys are the string form of scene ids and values are platform ad ids, so the TreeMap orders
     * them as text: ids 2 and 10 become "10" and "2", and firstEntry returns the ad for id 10.
     */
    private TreeMap<String, String> adMap=new TreeMap<>();       //场景/广告id映射
    /**
     * Becomes true only when the map holds exactly one entry after init, so there is a single ad
     * to keep loaded.
     */
    private boolean isPreloaded=false;  //是否开启预加载
    /**
     * Kept from the last show request; the listener reads it for show options and for the goods id
     * reported with a reward.
     */
    private ADParams adParams;          //广告参数


    public ToBidSDK() { }


    @Override
    public void onApplicationInit(Application application, String... params) {
        this.application=application;
    }

    @Override
    public void init(Activity activity, ReportData reportData, MiddlewareParams params) {
        this.activity = activity;
        String appId = params.getTobid_appid();
        // An early return leaves isInit false, so every later show request fails with "no init".
        if (appId == null || appId.length() < 1 || params.getAdList()==null||params.getAdList().size()<1) {
            return;
        }

        //处理广告映射
        for(ADParams ad: params.getAdList()){
            // Two entries with the same id share one key, so the later ad id replaces the earlier
            // one.
            adMap.put(String.valueOf(ad.getId()),ad.getAdid());
        }

        isInit=true;

        WindMillAd windMillAd = WindMillAd.sharedAds();
        windMillAd.setDebugEnable(false);
        // The custom controller answers false when asked whether the app list may be used.
        windMillAd.startWithAppId(activity, appId, new WMAdConfig.Builder().customController(new WMCustomController(){
            @Override
            public boolean isCanUseAppList() {
                return false;
            }
        }).build());

        // This listener only logs each network's init progress and does not change any state here.
        windMillAd.setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int networkId, Object o) {
                Log.d("Sigmob", "----------onNetworkInitBefore----------" + networkId + " ---initInstance--- " + o);
            }

            @Override
            public void onNetworkInitSuccess(int networkId) {
                Log.d("Sigmob", "----------onNetworkInitSuccess----------" + networkId);
            }

            @Override
            public void onNetworkInitFailed(int adNetworkId, int errorCode, String message) {
                Log.d("Sigmob", "----------onNetworkInitFailed----------" + adNetworkId + ":" + errorCode + ":" + message);
            }
        });

        if(adMap.size()==1){
            isPreloaded=true;
        }
    }

    /**
     * Holds the most recent ad; each preload or load replaces it, and the listener checks this
     * field rather than the ad that fired the event.
     */
    private WMRewardAd rewardVideoAd;
    @Override
    public void loginRole(YLUserExtraData yLUserExtraData) {
        //发起预加载
        if(isPreloaded){
            // The first preload waits for role login, because the request carries the logged-in
            // user's uid.
            preLoadVideoAd();
        }
    }

    private void preLoadVideoAd(){
        HashMap<String, Object> options = new HashMap<>();
        //设置用户id
        String firstAdid = adMap.firstEntry().getValue();
        if(firstAdid==null){
            firstAdid="1";
        }
        WMRewardAdRequest wmRewardAdRequest = new WMRewardAdRequest(firstAdid, YLManager.getInstance().userBean.getUid(), options);
        rewardVideoAd = new WMRewardAd(activity, wmRewardAdRequest);
        // Each new ad gets a new listener, and all of them work on the shared fields above.
        rewardVideoAd.setRewardedAdListener(getAdListener());
        rewardVideoAd.loadAd();
    }

    @Override
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallBack, ADDataCallBack adDataCallBack) {
        this.adCallBack=adCallBack;
        this.adDataCallBack=adDataCallBack;
        this.adParams=adParams;

        // Without init, the caller gets onError and the user sees a dialog; no ad is loaded.
        if(!isInit) {
            adCallBack.onError("no init");
            adErrorPrompt("no init");
            return;
        }

        //预加载模式：广告已就绪则直接展示，否则重新加载
        if(isPreloaded){
            // A ready ad is shown at once with the current request's gift, role, server and extra
            // data.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                HashMap<String, String> options = new HashMap<>();
                options.put("giftId", adParams.getGoodsId());
                options.put("roleId", adParams.getRoleId());
                options.put("serverId", adParams.getServerId());
                options.put("attach", adParams.getExtendParams());
                rewardVideoAd.show(activity, options);
            } else {
                // Clearing isAutoLoad makes onVideoAdLoadSuccess show this load, because the user
                // is waiting for it.
                isAutoLoad=false;
                preLoadVideoAd();
            }
        }else {
            HashMap<String, Object> options = new HashMap<>();
            options.put("giftId", adParams.getGoodsId());
            options.put("roleId", adParams.getRoleId());
            options.put("serverId", adParams.getServerId());
            options.put("attach", adParams.getExtendParams());

            //如果adid为空那么就使用默认的广告
            //如果adid不为空，那么就使用表中对应的广告
            //获取第一个id
            String defaultAdid = adMap.firstEntry().getValue();
            if(defaultAdid==null){
                defaultAdid="1";
            }

            String adid;
            // An empty adid uses the first mapped ad. Otherwise the adid is looked up as a scene
            // key, so an adid of "3" plays the ad stored for scene 3.
            if(adParams.getAdid()==null || adParams.getAdid().isEmpty()){
                adid=defaultAdid;
            }else {
                adid=adMap.get(adParams.getAdid());
            }
            WMRewardAdRequest wmRewardAdRequest = new WMRewardAdRequest(adid, YLManager.getInstance().userBean.getUid(), options);
            rewardVideoAd = new WMRewardAd(activity, wmRewardAdRequest);
            rewardVideoAd.setRewardedAdListener(getAdListener());

            // Nothing is shown here; showing happens in onVideoAdLoadSuccess once the ad is ready.
            rewardVideoAd.loadAd();
        }
    }

    private WMRewardAdListener getAdListener() {
        return new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                // 广告物料准备完成时调用show操作
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    Log.e(TAG,"show");
                    // In preload mode a finished load is shown only when a request is waiting.
                    // Otherwise the ad stays loaded for the next showRewardVideoAd call.
                    if (isPreloaded){
                        //预加载情况下仅在用户请求后展示，防止重复触发
                        if(!isAutoLoad){
                            // Setting the flag back means later background preloads, such as the
                            // one after a close, do not show by themselves.
                            isAutoLoad=true;
                            HashMap<String, String> options = new HashMap<>();
                            options.put("giftId", adParams.getGoodsId());
                            options.put("roleId", adParams.getRoleId());
                            options.put("serverId", adParams.getServerId());
                            options.put("attach", adParams.getExtendParams());
                            rewardVideoAd.show(activity, options);
                        }

                    }else {
                        // Outside preload mode every load starts from a show request, so a
                        // successful load is always shown.
                        HashMap<String, String> options = new HashMap<>();
                        options.put("giftId", adParams.getGoodsId());
                        options.put("roleId", adParams.getRoleId());
                        options.put("serverId", adParams.getServerId());
                        options.put("attach", adParams.getExtendParams());
                        rewardVideoAd.show(activity, options);
                    }
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.e(TAG, "ad onVideoAdPlayStart:" + adInfo);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                adCallBack.onAdVideoBarClick();
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.e(TAG, "ad onReward:" + adInfo);
                // Both reward callbacks fire: first the plain one, then the one carrying the goods
                // id of the current request.
                adCallBack.onRewardArrived();
                adCallBack.onRewardArrived(adParams.getGoodsId());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.e(TAG, "onVideoAdClosed");
                // Loads the next ad after each close, so a later request usually finds one ready.
                if (isPreloaded){
                    //处理预加载
                    preLoadVideoAd();
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String s) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + windMillError.getMessage());
                // Load errors may come from a background preload before any show request has
                // stored a callback, so the error is reported only when one exists.
                if(adCallBack!=null) {
                    adCallBack.onError(windMillError.getMessage());
                    adErrorPrompt("error code:" + windMillError.getErrorCode());
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String s) {
                Log.e(TAG, "onVideoAdPlayError:" + windMillError.getMessage());
                // A play error also shows the failure dialog with the platform's error code.
                adCallBack.onError(windMillError.getMessage());
                adErrorPrompt("error code:" + windMillError.getErrorCode());
            }
        };
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns false for every method name.
        return false;
    }

    /**
     * Reads the app's label from its package info; returns "" when the package cannot be found.
     */
    private String obtainAppName() {
        String appname = "";
        PackageManager manager = application.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(application.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appname = application.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appname;
    }

    /**
     * Builds the dialog on the stored activity and shows it immediately with a single dismiss
     * button.
     */
    private void adErrorPrompt(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("广告播放失败，"+msg);
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
