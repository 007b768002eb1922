/*
 * Reads the saved account JSON from AppPrefs in onCreate, shows its username and wires both
 * buttons to onClick. A tap dismisses the dialog, then either calls showProgress and starts
 * LoginHandler2.switchAccount with the stored username and password, or opens a non-cancelable
 * AccountLoginDialog. The credentials live in the public username and password fields, so onCreate
 * has to run before a click can use them.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.ResourceIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enters the game with the account saved on this device (LoginHandler2.switchAccount, which
 * reopens the login on failure), or switches to AccountLoginDialog.
 */
public class SavedAccountDialog extends BaseDialog implements View.OnClickListener {

    public Context dialogContext;
    public Activity activity;
    /**
     * Stay "" when the saved account lacks a key, since optString gives "" for a missing name, and
     * also when parsing fails, since the catch below leaves them untouched.
     */
    public String username = "";
    public String password = "";
    public TextView loginButton;
    public TextView switchButton;

    /**
     * context supplies the theme and resource lookups; activity is the one handed to the follow-up
     * login or dialog.
     */
    public SavedAccountDialog(Activity context, Activity activity, int themeRes) {
        super(context, themeRes);
        this.dialogContext = context;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdUtil.getResource(dialogContext, "layout", "yj_saved_account_layout"));
        // Not cancelable, so back or an outside tap cannot close it; the user has to pick one of
        // the two buttons.
        setCancelable(false);
        try {
            // An empty or malformed saved value makes the JSONObject constructor throw, which
            // leaves username and password as "".
            JSONObject account = new JSONObject(AppPrefs.getSavedAccount(dialogContext));
            username = account.optString("username");
            password = account.optString("password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView nameText = findViewById(ResourceIdUtil.getResource(dialogContext, "id", "yj_saved_account_name"));
        nameText.setText(username);
        loginButton = findViewById(ResourceIdUtil.getResource(dialogContext, "id", "yj_saved_account_login"));
        switchButton = findViewById(ResourceIdUtil.getResource(dialogContext, "id", "yj_saved_account_switch"));
        loginButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissed before either branch, so this dialog is gone whichever path follows.
        dismiss();
        if (view == loginButton) {
            YLManager.getInstance().showProgress(activity);
            new LoginHandler2(activity).switchAccount(username, password);
        } else {
            AccountLoginDialog accountLoginDialog = AccountLoginDialog.create(activity);
            accountLoginDialog.setCancelable(false);
            accountLoginDialog.show();
        }
    }
}
