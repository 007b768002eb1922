package com.pridevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.common.Log;

/**
 * Checks made on the account while the game runs.
 */
public class AccountHelper {
    public final Activity activity;

    public AccountHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The game reported a role of another uid than the logged-in one: the player is asked to
     * switch to the right account.
     */
    public void handleUidMismatch(String uid) {
        Log.w("role data for uid " + uid + " does not match the logged-in user");
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("当前角色不属于已登录的账号，请切换账号")
                .setCancelable(false)
                .setPositiveButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YJAPI.getInstance().switchAccount(activity);
                    }
                })
                .show();
    }
}
