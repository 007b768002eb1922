/*
 * Offers one-tap login with the phone number known to the mobile operator, through the RichAuth
 * library, and falls back to ordinary phone login whenever that path is unavailable. init starts
 * RichAuth asynchronously and records success in a flag. phoneOauthLogin checks the network type
 * and that flag, runs a pre-login, then builds a custom authorization page in dialog form and
 * requests a token. Every failure, and both the back and other-way buttons on the page, lead to
 * LoginTypeCallback.ordinaryPhoneLogin, while a token goes to onTokenSuccessResult. The callback
 * from the latest phoneOauthLogin call is kept in a field shared by the private overload and the
 * view listeners.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.utils.ImageLoaderUtil;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.ResourceIdUtil;

public class PhoneOauthSDK implements MWADs {
    /**
     * Only the asynchronous init callback sets this flag, so a login attempted before init
     * finishes takes the ordinary path.
     */
    private boolean isRichAuthReady = false;
    private LoginTypeCallback loginTypeCallback;


    @Override
    public void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams) {
        // Without an appId RichAuth is never initialized. isRichAuthReady then stays false, and
        // every login takes the ordinary path.
        if (middlewareParams.getPhone_oauth_appId() != null) {
            // An init failure is only logged, and the flag stays false.
            RichAuth.getInstance().init(activity, middlewareParams.getPhone_oauth_appId(), new InitCallback() {
                @Override
                public void onInitSuccess() {
                    isRichAuthReady = true;
                }

                @Override
                public void onInitFailure(String msg) {
                    Log.e("XJ_SDK", "TXPhone InitFailure:" + msg);
                }
            });
        }
    }

    @Override
    public void phoneOauthLogin(Activity activity, LoginTypeCallback loginTypeCallback) {
        // The callback is stored before branching because the token callback and the page's
        // buttons, reached through the private overload, read the field rather than this
        // parameter.
        this.loginTypeCallback = loginTypeCallback;
        //仅在移动数据网络且初始化成功时使用一键登录
        NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case also leads to
        // the ordinary path.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && isRichAuthReady) {
            RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                @Override
                public void onPreLoginSuccess() {
                    // The authorization page is built and the token requested only after a
                    // successful pre-login.
                    phoneOauthLogin(activity);
                }

                @Override
                public void onPreLoginFailure(String errorMsg) {
                    LogUtil.e("Phone error:%s", errorMsg);
                    loginTypeCallback.ordinaryPhoneLogin();
                }
            });
        } else {
            //普通手机号登录
            loginTypeCallback.ordinaryPhoneLogin();
        }

    }

    /**
     * Sets up the authorization page in one UIConfigBuild.Builder and passes the built config to
     * RichAuth.login, whose token callback reports to the stored loginTypeCallback.
     */
    private void phoneOauthLogin(Activity activity) {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();//授权弹窗
        // The custom view is created first because its logo view is filled below and the builder
        // embeds the view as the page content.
        View loadViewAuth = getContentView(
            activity,
            ResourceIdUtil.getResource(activity, "layout", "xj_oauth_root_view")
        );//加载自定义授权弹窗布局
        builder.setAuthContentView(loadViewAuth);
        // The logo value comes from the package detail held by YLManager, and ImageLoaderUtil
        // loads it into the layout's logo ImageView.
        ImageLoaderUtil.display(activity,
                loadViewAuth.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_cmcc_ouath_image_logo")),
                YLManager.getInstance().packageDetailBean.getUi_logo());
        builder.setStatusBar(Color.TRANSPARENT, false);//设置状态栏颜色
        builder.setNumberColor(0xFF57A9FF);//设置手机号码颜色 蓝色
        builder.setNumberSize(20, true);//设置手机号码大小与加粗 1.大小 2.是否加粗
        builder.setNumberOffsetX(0);//设置手机号码控件对于屏幕的左边距
        builder.setNumberOffsetY(110);//手机号码上边距，相对于状态栏
        builder.setLoginBtnBg(ResourceIdUtil.getResource(activity, "drawable", "xj_phone_login_button_bg"));//登录按钮的背景图片
        builder.setLoginBtnText("本机号码一键登录");//登录按钮的文字内容
        builder.setLoginBtnTextSize(15);
        builder.setLoginBtnTextBold(false);//关闭登录按钮文字加粗
        builder.setLoginBtnWidth(200);//登录按钮宽度  dp单位
        builder.setLoginBtnHight(50);//登录按钮高度  dp单位
        builder.setLoginBtnTextColor(Color.BLACK);//登录按钮的文字颜色
        builder.setLogBtnOffsetY(150);//登录按钮的上边距，相对于状态栏
        builder.setLogBtnMarginLeft(50);//登录按钮左右间距 两边都是这个值
        builder.setProtocolSelected(false);//用户协议checkBox 默认不选中

        // Both agreement links are read from YLManager's package detail at the moment the page is
        // built.
        builder.setProtocol("隐私政策", YLManager.getInstance().getPackageDetailBean().getPrivacy());//设置第1个协议的显示文字以及协议的链接
        builder.setSecondProtocol("用户协议", YLManager.getInstance().getPackageDetailBean().getProtocol());//设置第2个协议的显示文字以及协议的链接
        builder.setPrivacyContentText("阅读并同意$$运营商条款$$ 、隐私政策、用户协议");//设置协议区域的文字  以$$开始$$结尾的为运营商协议占位符
        builder.setPrivacyColor(0XFF0085D0, 0xFF666666);//设置协议区域的文字颜色 第一个是可以点击文字的颜色 第2个是最基本文字的颜色
        builder.setPrivacyOffsetY(10);//设置协议区域的上边距，相对于登录按钮
        builder.setPrivacyOffsetY_B(15);//设置协议区域的下边距，相对于底部
        builder.setPrivacyMarginLeft(50);//设置协议区域的左右间距 两边都是这个值
        builder.setPrivacyTextSize(12);//设置协议条款的文字大小
        builder.setClauseBaseColor(0xFF666666);//设置协议条款中的基本文字颜色
        builder.setClauseColor(0XFF0085D0);//协议条款中可点击部分的文字颜色
        builder.setIsGravityCenter(false);//协议条款不居中
        builder.setCheckBoxLocation(1);//checkBox位置 1 协议第一行
        builder.setCheckBoxImageWidth(15);//设置checkBox的宽度 dp单位
        builder.setCheckBoxImageheight(15);//设置checkBox的高度 dp单位

        builder.setPrivacyNavBgColor(Color.GREEN);//协议页导航栏背景颜色
        builder.setPrivacyNavTextColor(Color.BLUE);//协议页导航栏文字颜色
        builder.setPrivacyNavTextSize(15);//协议页导航栏文字大小

        //修改一键登录授权弹窗模式
        builder.setAuthPageWindowMode(true)//将授权页改为弹窗模式
                .setAuthPageWindowWith(300)//授权页弹窗的宽度 dp单位
                .setAuthPageWindowHight(320)//授权页弹窗的高度 dp单位
                .setAuthPageWindowOffsetX(0)//授权页弹窗与屏幕左边的偏移量 dp单位
                .setAuthPageWindowOffsetY(0)//授权页弹窗与屏幕顶部的偏移量 dp单位
                .setAuthPageWindowThemeId(ResourceIdUtil.getResource(activity, "style", "xj_phone_login_Dialog"))//授权页弹窗的样式
                .setAuthPageWindowBottom(0);//授权页弹窗窗口距离底部的偏移量

        // The enter and exit animations are given by name, and the same pair is used for both
        // settings.
        builder.setAuthPageActIn("in_activity", "out_activity");
        builder.setAuthPageActOut("in_activity", "out_activity");
        builder.setAutoClosAuthPage(true);//设置是否自动关闭授权页

        UIConfigBuild mUiConfigBuild = builder.build();
        RichAuth.getInstance().login(activity, mUiConfigBuild, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String data, String msg) {
                // The data and message from RichAuth go to the callback unchanged.
                loginTypeCallback.onTokenSuccessResult(data, msg);
            }

            @Override
            public void onTokenFailureResult(String msg) {
                LogUtil.e("TokenFailure:%s", msg);
                // The toast shows on the calling activity before the fallback to ordinary login.
                Toast.makeText(activity, "获取手机号失败，跳转其他登录方式", Toast.LENGTH_SHORT).show();
                //跳转普通手机号登录
                loginTypeCallback.ordinaryPhoneLogin();
            }
        });
    }

    private View getContentView(
        final Activity activity,
        int layoutId) {
        // The throwaway parent only supplies layout params for inflation; because attachToRoot is
        // false, the inflated root is not added to it.
        RelativeLayout parent = new RelativeLayout(activity);
        parent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The root of the layout has to be a RelativeLayout, otherwise this cast throws.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(activity).inflate(layoutId, parent, false);   //将自定义好的布局加载进来

        ImageView btnReturn = root.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_cmcc_ouath_navi_return"));  // 返回按钮的点击事件
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                // Closes the RichAuth page before switching to ordinary login, the same two steps
                // the other-way button runs.
                RichAuth.getInstance().closeOauthPage();
                loginTypeCallback.ordinaryPhoneLogin();

            }
        });
        TextView showText = root.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_cmcc_ouath_state_text"));                  //自定义文本显示区域
        // Operator type "1", "2" or "3" selects a provider notice, and any other value leaves the
        // text set by the layout.
        switch (RichAuth.getInstance().getOperatorType(activity)) {                                                                               //按运营商显示认证服务提供方
            case "1":
                showText.setText("手机认证服务由中国移动提供");
                break;
            case "3":
                showText.setText("手机认证服务由中国电信提供");
                break;
            case "2":
                showText.setText("手机认证服务由中国联通提供");
                break;
            default:
                break;
        }                                                                                                //其他登录方式按钮
        View otherWay = root.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_cmcc_ouath_other_way"));
        otherWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();
                loginTypeCallback.ordinaryPhoneLogin();
            }
        });
        return root;
    }
}
