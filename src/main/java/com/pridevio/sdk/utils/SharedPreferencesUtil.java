/*
 * Persists SDK state in the private SharedPreferences file YouYiData through one static reader and
 * one shared editor. Both are set by initPreferences, so it must run before any other method here.
 * Simple values such as the token, device ids and flags sit under fixed keys. Pay orders, user
 * beans and recent login names are stored as maps that SerializeUtil turns into strings. Each
 * write ends with apply, which updates memory at once and writes to disk in the background.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.SerializeUtil;

import java.util.LinkedHashMap;

public class SharedPreferencesUtil {
    public static SharedPreferences sharedPreferences;// 存储
    public static SharedPreferences.Editor editor;// 编辑

    /**
     * The preference key embeds the uid, so uid 42 reads xj_42payOrder. If deserializing the
     * stored string yields null, an empty map is returned, so callers never get null.
     */
    public static LinkedHashMap<String, PayBean> getPayOrders(String uid) {
        LinkedHashMap<String, PayBean> payOrderMap = (LinkedHashMap<String, PayBean>) SerializeUtil.deserialize(sharedPreferences.getString("xj_" + uid + "payOrder", ""));
        if (payOrderMap == null) {
            payOrderMap = new LinkedHashMap<>();
        }
        return payOrderMap;
    }

    /**
     * Orders are keyed by out_trade_no, so saving the same trade number again replaces the earlier
     * order in its existing position. A null bean or a null trade number writes nothing.
     */
    public static void savePayOrder(String uid, PayBean payBean) {
        if (payBean == null || payBean.getOut_trade_no() == null) {
            return;
        }
        LinkedHashMap<String, PayBean> payOrderMap = getPayOrders(uid);
        payOrderMap.put(payBean.getOut_trade_no(), payBean);
        editor.putString("xj_" + uid + "payOrder", SerializeUtil.serialize(payOrderMap));
        editor.apply();
    }

    /**
     * Rewrites the whole map even when out_trade_no was not present.
     */
    public static void removePayOrder(String uid, String out_trade_no) {
        LinkedHashMap<String, PayBean> payOrderMap = getPayOrders(uid);
        payOrderMap.remove(out_trade_no);
        editor.putString("xj_" + uid + "payOrder", SerializeUtil.serialize(payOrderMap));
        editor.apply();
    }

    public static LinkedHashMap<String, UserBean> getUserBeanMap(String uid) {
        // Reads from the raw uid used as the preference key, with no prefix.
        LinkedHashMap<String, UserBean> userBeanMap = (LinkedHashMap<String, UserBean>) SerializeUtil.deserialize(sharedPreferences.getString(uid, ""));
        if (userBeanMap == null) {
            userBeanMap = new LinkedHashMap<>();
        }
        return userBeanMap;
    }

    public static void saveUserBean(String uid, UserBean userBean) {
        if (userBean == null || userBean.getUid() == null) {
            return;
        }
        // Starts from a new map rather than the stored one, so each save leaves exactly one entry,
        // keyed by the uid argument. The guard checks the bean's own uid, not this argument.
        LinkedHashMap<String, UserBean> userBeanMap = new LinkedHashMap<>();
        userBeanMap.put(uid, userBean);
        editor.putString(uid, SerializeUtil.serialize(userBeanMap));
        editor.apply();
    }

    public static void initPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("YouYiData", Context.MODE_PRIVATE);// 获取实例
        editor = sharedPreferences.edit();// 获取编辑器
    }


    public static void saveToken(String token) {
        editor.putString("token", token);
        editor.apply();
    }

    public static String getToken() {
        return sharedPreferences.getString("token", "");
    }

    public static void saveDeviceId(String devId) {
        editor.putString("devid", devId);
        editor.apply();
    }

    public static String getDeviceId() {
        return sharedPreferences.getString("devid", "");
    }

    public static void saveAndroidId(String androidId) {
        editor.putString("androidId", androidId);
        editor.apply();
    }

    public static String getAndroidId() {
        return sharedPreferences.getString("androidId", "");
    }


    public static void saveOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.apply();
    }

    public static String getOaid() {
        return sharedPreferences.getString("oaid", "");
    }

    public static boolean isFirstUseApp() {
        // A missing key reads as true, so a fresh install counts as first use until
        // markFirstUseDone runs.
        return sharedPreferences.getBoolean("isFirstUseApp", true);
    }

    public static void markFirstUseDone() {
        editor.putBoolean("isFirstUseApp", false);
        editor.apply();
    }

    public static void markFirstLoginDone() {
        // Writes only while the flag is still true, so repeat calls do no storage work.
        if (getFirstLoginStatus()) {
            editor.putBoolean("firstLoginStatus", false);
            editor.apply();
        }
    }

    public static boolean getFirstLoginStatus() {
        return sharedPreferences.getBoolean("firstLoginStatus", true);
    }

    // the password is not written to the device
    public static void savePhoneLoginData(String phone, String password) {
        LinkedHashMap<String, String> phoneLoginMap = getPhoneLoginData();
        if (phone != null) {
            if (phone.length() > 0) {
                // Removing before putting moves an existing phone to the end of the insertion
                // order, so the most recently saved phone comes last, always with an empty string
                // as its value. A null or empty phone rewrites the map unchanged.
                phoneLoginMap.remove(phone);
                phoneLoginMap.put(phone, "");
            }
        }
        editor.putString("phoneLoginData", SerializeUtil.serialize(phoneLoginMap));
        editor.apply();
    }

    public static LinkedHashMap<String, String> getPhoneLoginData() {
        // The default here is null rather than the empty string used for pay orders; a null
        // deserialization result still yields an empty map.
        LinkedHashMap<String, String> phoneLoginMap = (LinkedHashMap<String, String>) SerializeUtil.deserialize(sharedPreferences.getString("phoneLoginData", null));
        if (phoneLoginMap == null) {
            phoneLoginMap = new LinkedHashMap<String, String>();
        }
        return phoneLoginMap;
    }

    /**
     * True once a phone login has saved its data on this device.
     */
    public static boolean isPhoneLogin() {
        return !getPhoneLoginData().isEmpty();
    }

    public static void removePhoneLogin(String phone) {
        LinkedHashMap<String, String> phoneLoginMap = getPhoneLoginData();
        phoneLoginMap.remove(phone);
        editor.putString("phoneLoginData", SerializeUtil.serialize(phoneLoginMap));
        editor.apply();
    }

    // the password is not written to the device
    public static void saveOptionalAccountLoginData(String account, String password) {
        LinkedHashMap<String, String> optionalAccountLoginMap = getOptionalAccountLoginData();
        if (account != null) {
            if (account.length() > 0) {
                // Uses the same move-to-end ordering as savePhoneLoginData.
                optionalAccountLoginMap.remove(account);
                optionalAccountLoginMap.put(account, "");
            }
        }
        editor.putString("optionalAccountLoginData", SerializeUtil.serialize(optionalAccountLoginMap));
        editor.apply();
    }

    public static LinkedHashMap<String, String> getOptionalAccountLoginData() {
        LinkedHashMap<String, String> optionalAccountLoginMap = (LinkedHashMap<String, String>) SerializeUtil.deserialize(sharedPreferences.getString("optionalAccountLoginData", null));
        if (optionalAccountLoginMap == null) {
            optionalAccountLoginMap = new LinkedHashMap<>();
        }
        return optionalAccountLoginMap;
    }

    public static void removeOptionalAccountLogin(String account) {
        LinkedHashMap<String, String> optionalAccountLoginMap = getOptionalAccountLoginData();
        optionalAccountLoginMap.remove(account);
        editor.putString("optionalAccountLoginData", SerializeUtil.serialize(optionalAccountLoginMap));
        editor.apply();
    }

    // the password is not written to the device
    public static void saveLoginCredentials(String phone, String password) {
        editor.putString("loginPhone", phone);
        // Clears any stored password, so getLoginCredentials returns an empty second element
        // unless something writes that key again.
        editor.remove("loginPhonePassword");
        editor.apply();
    }

    public static String[] getLoginCredentials() {
        // Returns phone then password, each an empty string when absent.
        return new String[]{sharedPreferences.getString("loginPhone", ""), sharedPreferences.getString("loginPhonePassword", "")};
    }

    public static boolean getPermissionStatus() {
        // Defaults to true when nothing has been saved.
        return sharedPreferences.getBoolean("permissionStatus", true);
    }

    public static void savePermissionStatus(boolean permissionStatus) {
        editor.putBoolean("permissionStatus", permissionStatus);
        editor.apply();
    }

    public static boolean getBooleanFlag(String key) {
        // Unset keys read as false, and markFlagTrue is the only writer of these flags in this
        // class.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void markFlagTrue(String key) {
        editor.putBoolean(key, true);
        editor.apply();
    }
}
