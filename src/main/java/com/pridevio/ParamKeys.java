/*
 * Collects the literal key names used for request parameters as compile-time string constants, so
 * callers share one spelling per key.
 */
package com.pridevio;

/**
 * Interface fields are implicitly public static final, so any class can use them by name or by
 * implementing the interface.
 */
public interface ParamKeys {
    /**
     * Only the string value reaches the receiving side: renaming a constant is harmless, but
     * editing a value changes the key sent.
     */
    String HD = "hd";
    String ADID = "adid";
    String APP_ID = "appid";
    /**
     * Several keys exist in case or separator variants, such as appid and appID; they are distinct
     * strings, so each caller must pick the variant its receiver reads.
     */
    String APP_ID_UPPER = "appID";
    String UID = "uid";
    String SITE_ID = "siteid";
    String CODE = "code";
    String SIGN = "sign";
    String IMEI = "imei";
    String VERSION = "version";
    String ORDER_ID = "orderid";
    String ANDROID_VERSION = "androidVersion";
    String FROM = "from";
    /**
     * serverID, serverid and server_id are three separate keys, not aliases.
     */
    String SERVER_ID_UPPER = "serverID";
    String OS = "os";
    String PAY_MONEY = "paymoney";
    String PAYMENT_TYPE = "payment_type";
    String GAME_ID = "gameid";
    String SDK_VERSION_CODE = "sdkVersionCode";
    String MONEY = "money";
    String PAYMENT_METHOD = "payment_method";
    String GAME_ID_SNAKE = "game_id";
    String GAME_NAME = "gameName";
    String REG_TYPE = "reg_type";
    String GAME_VERSION = "gameVersion";
    String USERNAME = "username";
    String REG_TIME = "reg_time";
    String GAME_VERSION_SNAKE = "game_version";
    String UNAME = "uname";
    String PLACE_ID = "placeid";
    String DEVICE_ID = "device_id";
    String USER_NAME_CAMEL = "userName";
    String CPLACE_ID = "cplaceid";
    String IP_ADDRESS = "ipAdress";
    String USER_NAME = "user_name";
    String CHANNEL_ID_UPPER = "channelID";
    String TIME = "time";
    String CPU_HZ = "cpuHz";
    String NEW_PWD = "newpwd";
    String USER_ID = "userid";
    String AGENT_ID = "agent_id";
    String TARGET = "target";
    /**
     * Role id also has three spellings: roleID, roleId and role_id.
     */
    String ROLE_ID_UPPER = "roleID";
    String CORPS_ID = "corps_id";
    String NETWORK_TYPE = "networkType";
    String ROLE_ID_CAMEL = "roleId";
    String CORPS_ID_SHORT = "corpsid";
    String ROLE_LEVEL_CAMEL = "roleLevel";
    String IS_REALNAME = "is_realname";
    String AGENT_ID_SHORT = "agentid";
    String ROLE_LEVEL_SNAKE = "role_level";
    String YEAR_OF_BIRTH = "year_of_birth";
    String SESSION_ID = "session_id";
    String SERVER_ID = "serverid";
    String NEW_SEND_CODE = "new_send_code";
    String ROLE_NAME_CAMEL = "roleName";
    String ID_CARD_SHORT = "idcard";
    String PHPSESSID = "phpsessid";
    String ROLE_NAME_SNAKE = "role_name";
    String MONEY_NUM = "moneyNum";
    String ROLE_ID_SNAKE = "role_id";
    String ACCESS_TOKEN = "accessToken";
    /**
     * channelid and channelID differ only by case and are still different keys.
     */
    String CHANNEL_ID = "channelid";
    String NOTICE_ID = "notice_id";
    String CHANNEL_KEY = "channelkey";
    String TOTAL_MEMORY = "totalMemory";
    String CPU_CORES = "cpuCores";
    String ACTION = "action";
    String DATA_TYPE = "dataType";
    String TYPE = "type";
    String PLATFORM = "platform";
    String UUID = "uuid";
    String SERVER_NAME = "serverName";
    String EMAIL = "email";
    String PWD = "pwd";
    String DO = "do";
    String MTYPE = "mtype";
    String TRUENAME = "truename";
    String SERVER_ID_SNAKE = "server_id";
    String ID_CARD = "id_card";
    String PHONE = "phone";
    String LOGIN_FLAG = "login_flag";
    /**
     * site_id here and siteid above are separate keys.
     */
    String SITE_ID_SNAKE = "site_id";
    String EXTENSION = "extension";
    String EXT = "ext";
}
