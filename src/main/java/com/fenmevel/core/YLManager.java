package com.fenmevel.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.model.UserCenterItem;
import com.pridevio.AccountCancelDialog;
import com.pridevio.AccountInfoDialog;
import com.pridevio.ChannelInfo;
import com.pridevio.FloatBallView;
import com.pridevio.LoadingDialog;
import com.pridevio.ResourceHelper;
import com.pridevio.UserCenterAdapter;
import com.pridevio.UserCenterClickListener;
import com.pridevio.sdk.activity.RedEnvelopeActivity;
import com.pridevio.sdk.activity.SpecialOfferMallActivity;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * The SDK's session (game activity, callback, package config, user, channel and role data) and
 * the screens shown over the game: float ball, progress, red envelopes, user center.
 */
public class YLManager {
    public static YLManager instance;

    public YJAPI.SDKCallBack sdkCallBack;
    public PackageDetailBean packageDetailBean;
    public UserBean userBean;
    /**
     * While true, the game's activities are started as the agreement splash (HookedInstrumentation).
     */
    public boolean isSplash;
    public boolean isHideAccountLogin;
    public boolean isHidePhoneSupplierRegistration;
    /**
     * True until the float ball is first tapped; until then its red-dot status is fetched.
     */
    public boolean isFirstClickFloatView = true;
    public Queue<RedEnvelopeBean.RedEnvelopeData> redEnvelopeList = new LinkedList<>();
    /**
     * Answered by setonActivityResult with the file picked for a WebView chooser (request 50000).
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    public Activity activity;
    public String channelId;
    public String channelName;
    public String channelUserData;
    public YLUserExtraData ylUserExtraData;
    public ShopDetailBean shopDetailBean;
    public String promotionId;
    public FloatBallView floatBallView;
    public boolean redDot;
    public LoadingDialog progressDialog;

    public static synchronized YLManager getInstance() {
        if (instance == null) {
            instance = new YLManager();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSdkCallBack(YJAPI.SDKCallBack sdkCallBack) {
        this.sdkCallBack = sdkCallBack;
    }

    public PackageDetailBean getPackageDetailBean() {
        return packageDetailBean;
    }

    public void setPackageDetailBean(PackageDetailBean packageDetailBean) {
        this.packageDetailBean = packageDetailBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUserData() {
        return channelUserData;
    }

    public void setChannelUserData(String channelUserData) {
        this.channelUserData = channelUserData;
    }

    public YLUserExtraData getYLUserExtraData() {
        return ylUserExtraData;
    }

    public void setYLUserExtraData(YLUserExtraData ylUserExtraData) {
        this.ylUserExtraData = ylUserExtraData;
    }

    public ShopDetailBean getShopDetailBean() {
        return shopDetailBean;
    }

    public void setShopDetailBean(ShopDetailBean shopDetailBean) {
        this.shopDetailBean = shopDetailBean;
    }

    public String getPromotionId() {
        return promotionId == null ? "" : promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getReferrerParams() {
        return "";
    }

    public String getSha1() {
        return "";
    }

    public String getRegistrationId() {
        return "";
    }

    public String getSDKUrl() {
        return ChannelInfo.getInstance().getSdkUrl();
    }

    public String getPayUrl() {
        return ChannelInfo.getInstance().getPayUrl();
    }

    public String getReportUrl() {
        return ChannelInfo.getInstance().getReportUrl();
    }

    /**
     * Drops the logged-in user and what belongs to it; the package config and activity stay.
     */
    public void clear() {
        userBean = null;
        ylUserExtraData = null;
        shopDetailBean = null;
        redEnvelopeList.clear();
    }

    /**
     * The media SDK is started only when a statistics plug-in names its type.
     */
    public boolean isInitMediaSDK(String sdkType) {
        return !TextUtils.isEmpty(sdkType);
    }

    public void showFloat() {
        showFloat(activity);
    }

    /**
     * Shows the float ball over the given activity once a user is logged in. A tap opens the
     * personal center; the first tap also clears the red dot.
     */
    public void showFloat(Activity activity) {
        if (activity == null || userBean == null || packageDetailBean == null) {
            return;
        }
        if (floatBallView == null || floatBallView.activity != activity) {
            hideFloat();
            final FloatBallView ball = new FloatBallView(activity, activity);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFirstClickFloatView) {
                        isFirstClickFloatView = false;
                        updateRedDotStatus(false);
                    }
                    ball.openCenter();
                }
            });
            floatBallView = ball;
        }
        floatBallView.addToWindow();
        if (redDot) {
            floatBallView.dockToEdge();
        }
    }

    public void hideFloat() {
        if (floatBallView != null) {
            floatBallView.removeFromWindow();
        }
    }

    public void updateRedDotStatus(boolean show) {
        redDot = show;
        if (floatBallView != null && floatBallView.attached) {
            if (show) {
                floatBallView.dockToEdge();
            } else {
                floatBallView.hideRedDots();
            }
        }
    }

    /**
     * Queues the envelopes and shows the first one when none was waiting.
     */
    public void setRedEnvelopeList(RedEnvelopeBean redEnvelopeBean) {
        if (redEnvelopeBean == null || redEnvelopeBean.getList() == null) {
            return;
        }
        boolean idle = redEnvelopeList.isEmpty();
        redEnvelopeList.addAll(redEnvelopeBean.getList());
        if (idle) {
            showRedEnvelope();
        }
    }

    /**
     * Opens the next queued envelope; RedEnvelopeActivity takes it from the queue.
     */
    public void showRedEnvelope() {
        if (!redEnvelopeList.isEmpty() && activity != null) {
            activity.startActivity(pageIntent(activity, RedEnvelopeActivity.class));
        }
    }

    /**
     * Type 1 opens the special-offer mall of the shop detail fetched at enterGame.
     */
    public void showCustomDialog(Activity activity, int type) {
        if (type == 1 && shopDetailBean != null) {
            activity.startActivity(pageIntent(activity, SpecialOfferMallActivity.class));
        }
    }

    /**
     * Opens an H5 page with the game's orientation as its "template": 2 for portrait, else 1.
     */
    private static Intent pageIntent(Activity activity, Class<?> page) {
        int orientation = activity.getResources().getConfiguration().orientation;
        return new Intent(activity, page).putExtra("template", orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 1);
    }

    public void showProgress(Activity activity) {
        dismissProgress();
        progressDialog = new LoadingDialog(activity, ResourceHelper.getInstance(activity).getStyleId("yj_LoginDialog"));
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * The native user center, used when no H5 center is configured: user data and account
     * cancellation.
     */
    public void openUsercenter() {
        final Activity act = activity;
        final ResourceHelper res = ResourceHelper.getInstance(act);
        final Dialog dialog = new Dialog(act, res.getStyleId("yj_common_dialog"));
        ArrayList<UserCenterItem> items = new ArrayList<>();
        items.add(new UserCenterItem(res.getString("xj_personal_center_user_data"), res.getDrawableId("xj_usercenter_icon")));
        items.add(new UserCenterItem(res.getString("xj_usercenter_cancel_account"), res.getDrawableId("xj_usercenter_icon")));
        RecyclerView list = new RecyclerView(act);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(act));
        list.setAdapter(new UserCenterAdapter(act, items, new UserCenterClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
                if (position == 0) {
                    AccountInfoDialog infoDialog = new AccountInfoDialog(act);
                    infoDialog.rootDialog = false;
                    infoDialog.show();
                    infoDialog.setUserInfo(userBean.getUsername(), userBean.getUid());
                } else {
                    new AccountCancelDialog(act, res.getStyleId("yj_common_dialog")).show();
                }
            }
        }));
        dialog.setContentView(list);
        dialog.show();
    }

    /**
     * Hands a file-chooser result (request 50000) to the WebView that asked for it.
     */
    public void setonActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
    }
}
