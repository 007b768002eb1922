/*
 * Shared constants for the SDK: configuration key names with a common prefix, on/off flag values,
 * length bounds, resource and config file names, and plain numeric codes. As interface fields they
 * are all public, static and final, and each is a compile-time constant.
 */
package com.pridevio;

public interface SdkConstants {

    /* 应用程序参数 */
    String KEY_GAME_ID = "YJSDK_GAME_ID"; // 游戏ID
    String KEY_APP_KEY = "YJSDK_APP_KEY"; // 游戏appKey
    String KEY_CHANNEL_KEY = "YJSDK_CHANNEL_KEY";
    String KEY_CHANNEL_ID = "YJSDK_CHANNELID"; // 渠道id
    String KEY_GAME_VERSION = "YJSDK_GAME_VERSION"; // 游戏版本
    String KEY_GAME_TYPE = "YJSDK_GAME_TYPE";
    String KEY_VERSION_CODE = "YJSDK_VERSION_CODE";
    String KEY_LOGO_SHOW = "YJSDK_LOGO_SHOW";
    String KEY_APPLICATION_PROXY_NAME = "YJSDK_APPLICATION_PROXY_NAME";
    String KEY_SDK_KEY = "YJSDK_SDK_KEY"; // SDK的KEY

    String KEY_LOGIN_CLOSE_HIDE = "YJSDK_LOGIN_CLOSE_HIDE";
    String KEY_AUTO_INIT = "YJSDK_AUTO_INIT";
    String KEY_AUTO_RELOGIN = "YJSDK_AUTO_RELOGIN";
    String KEY_LOGOUT_RELOGIN = "YJSDK_LOGOUT_RELOGIN";
    String KEY_PRE_INIT_AD = "YJSDK_PRE_INIT_AD"; //是否预初始化广告



    /**
     * 0 and 1 as the paired off and on values.
     */
    int FLAG_OFF = 0;
    int FLAG_ON = 1;

    String KEY_IS_TRANSFER = "YJSDK_IS_TRANSFER";
    String KEY_IS_TRANSFER_NEW = "YJSDK_IS_TRANSFER_NEW";

    /**
     * The short and long bounds are currently the same, 6 to 18, so code choosing either pair
     * applies the same range.
     */
    int MIN_LEN_SHORT = 6;
    int MAX_LEN_SHORT = 18;
    int MIN_LEN_LONG = 6;
    int MAX_LEN_LONG = 18;

    String SPLASH_RES_NAME = "yj_splash";
    /**
     * Both names are built from SPLASH_RES_NAME, giving yj_splash_img and yj_splash_layout, so
     * renaming the base renames both resources.
     */
    String SPLASH_IMG_RES_NAME = SPLASH_RES_NAME + "_img";//闪屏图片
    String SPLASH_LAYOUT_RES_NAME = SPLASH_RES_NAME + "_layout";//闪屏布局

    String GAME_ACTIVITY_TAG = "{YJSDK_Game_Activity}"; // 游戏 Activity标识
    //渠道的游戏配置
    String GAME_CORPS_FILE = "yjGameCorps.ini";
    String GAME_CONFIG_FILE = "yjGameConfig.ini"; // 游戏配置文件名称
    String GAME_CID_FILE = "yjGameCid.ini"; //渠道id
    String GR_CONFIG_FILE = "grConfig.ini";

    int TYPE_NONE = 0;
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int CODE_67 = 67;
    int MODE_ONE = 1;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_101 = 101;
    int CODE_102 = 102;

    String ACTIVATE_XML_RES = "activate_xml";

    String FLAG_KEY = "yj_flag";
    String VALUE_YES = "yes";
    String VALUE_NO = "no";
    /**
     * This is the four-letter text NULL, not a null reference; comparisons against it must use
     * string equality.
     */
    String VALUE_NULL = "NULL";
}
