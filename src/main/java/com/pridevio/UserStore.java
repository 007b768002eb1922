/*
 * Merges username and password into the saved account JSON read from AppPrefs, keeping its other
 * keys, and writes the result back under DeviceUtil.getStorageKey().
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.common.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the login name and password into the saved account that AppPrefs.getSavedAccount reads.
 */
public class UserStore {
    public final Context context;

    public UserStore(Context context) {
        this.context = context;
    }

    public static UserStore from(Context context) {
        return new UserStore(context);
    }

    public void saveAccount(String username, String password) {
        try {
            String saved = AppPrefs.getSavedAccount(context);
            // An empty saved value starts a new object; put then replaces any existing username
            // and password.
            JSONObject account = saved.isEmpty() ? new JSONObject() : new JSONObject(saved);
            account.put("username", username);
            account.put("password", password);
            AppPrefs.save(DeviceUtil.getStorageKey(), account.toString());
        } catch (JSONException e) {
            // On a parse or put failure AppPrefs.save is not reached, so the stored account stays
            // as it was.
            Log.e("saveAccount: " + e.getMessage());
        }
    }
}
