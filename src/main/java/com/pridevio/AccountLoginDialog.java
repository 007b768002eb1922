/*
 * Shows one dialog with a login panel and a register panel, only one of them visible at a time.
 * Every click goes through onClick: login and register each build a fresh LoginHandler2 whose
 * result returns to onResult, which closes the dialog on code 0. The checker's tip hooks call back
 * into checkField, which in turn reads the checker's tips, so both depend on onCreate having run
 * first.
 */
package com.pridevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.ResourceIdUtil;

/**
 * Account login with account and password, and registration of a new account (checked by
 * PasswordChecker), both through LoginHandler2. A link leads to the phone login.
 */
public class AccountLoginDialog extends BaseDialog implements View.OnClickListener, DialogCallback {

    public Activity activity;
    public View loginPanel;
    public View registerPanel;
    public EditText loginAccount;
    public EditText loginPassword;
    public EditText registerAccount;
    public EditText registerPassword;
    public EditText registerConfirm;
    public TextView loginButton;
    public TextView toRegister;
    public TextView toPhone;
    public TextView registerButton;
    public TextView toLogin;
    public PasswordChecker passwordChecker;

    public AccountLoginDialog(Activity activity) {
        super(activity, ResourceIdUtil.getResource(activity, "style", "yj_common_dialog"));
        this.activity = activity;
    }

    public static AccountLoginDialog create(Activity activity) {
        return new AccountLoginDialog(activity);
    }

    /**
     * Each view name must exist in the layout, since the loop below calls setOnClickListener on
     * the five clickable views without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdUtil.getResource(activity, "layout", "yj_account_login_layout"));
        loginPanel = findView("yj_login_panel");
        registerPanel = findView("yj_register_panel");
        loginAccount = findView("yj_login_account");
        loginPassword = findView("yj_login_password");
        registerAccount = findView("yj_register_account");
        registerPassword = findView("yj_register_password");
        registerConfirm = findView("yj_register_confirm");
        loginButton = findView("yj_login_submit");
        toRegister = findView("yj_to_register");
        toPhone = findView("yj_to_phone");
        registerButton = findView("yj_register_submit");
        toLogin = findView("yj_to_login");
        for (View v : new View[]{loginButton, toRegister, toPhone, registerButton, toLogin}) {
            v.setOnClickListener(this);
        }
        // The hooks tie back to this dialog: reset clears all three register fields, an empty
        // field marks its tip invalid, and otherwise the tip is valid only when checkField finds
        // no error.
        passwordChecker = new PasswordChecker(activity, ResourceHelper.getInstance(activity)) {
            @Override
            public void onReset() {
                registerAccount.setText("");
                registerPassword.setText("");
                registerConfirm.setText("");
            }

            @Override
            public void onTextEmpty(EditText editText) {
                updateTip(false, editText);
            }

            @Override
            public void onTextValidate(EditText editText) {
                updateTip(checkField(editText) == null, editText);
            }
        };
        // Only the password and the confirmation get tips; the register account field is not
        // checked here.
        passwordChecker.bindTip(registerPassword, findView("yj_register_password_tip"));
        passwordChecker.bindTip(registerConfirm, findView("yj_register_confirm_tip"));
    }

    /**
     * The view type is inferred from the assignment, so a field whose type does not match the
     * layout's view fails with ClassCastException there.
     */
    public final <V extends View> V findView(String name) {
        return findViewById(ResourceIdUtil.getResource(activity, "id", name));
    }

    /**
     * @return the tip for a wrong new password or confirmation, null when it is right
     */
    public final String checkField(EditText editText) {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            return editText == registerConfirm ? passwordChecker.getRepeatTip() : passwordChecker.getEmptyTip();
        }
        // The length must be 6 to 18 inclusive: 5 characters gives the length tip, 6 and 18 pass,
        // and 19 fails.
        if (editText == registerPassword) {
            return text.length() < 6 || text.length() > 18 ? passwordChecker.getLengthTip() : null;
        }
        // Any other non-empty field, the confirmation included, is compared with the password
        // text, so a confirmation of "abc123" against "abc124" gives the mismatch tip.
        return text.equals(registerPassword.getText().toString()) ? null : passwordChecker.getMismatchTip();
    }

    public final LoginHandler2 newHandler() {
        LoginHandler2 loginHandler = new LoginHandler2(activity);
        loginHandler.setListener(this);
        return loginHandler;
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            // The account is trimmed, but the password is sent exactly as typed, spaces included.
            newHandler().loginWithPassword(loginAccount.getText().toString().trim(), loginPassword.getText().toString());
        } else if (view == registerButton) {
            // Both fields go through the checker before isAllValid is read, and the register
            // request is sent only when that check passes.
            passwordChecker.validateText(registerPassword);
            passwordChecker.validateText(registerConfirm);
            if (passwordChecker.isAllValid()) {
                newHandler().register(registerAccount.getText().toString().trim(), registerPassword.getText().toString());
            } else {
                // The password's tip takes priority: an empty password together with a mismatched
                // confirmation shows the empty tip.
                String tip = checkField(registerPassword);
                Toast.makeText(activity, tip != null ? tip : checkField(registerConfirm), Toast.LENGTH_SHORT).show();
            }
        } else if (view == toRegister || view == toLogin) {
            // Going back to login clears the register fields through onReset; going to register
            // keeps what was typed on the login panel.
            boolean register = view == toRegister;
            if (!register) {
                passwordChecker.onReset();
            }
            loginPanel.setVisibility(register ? View.GONE : View.VISIBLE);
            registerPanel.setVisibility(register ? View.VISIBLE : View.GONE);
        } else if (view == toPhone) {
            // This dialog closes first, then a TipDialog opens that back or an outside touch
            // cannot cancel.
            dismiss();
            TipDialog tipDialog = new TipDialog(activity);
            tipDialog.setCancelable(false);
            tipDialog.show();
        }
    }

    /**
     * Closes the dialog once a login or registration went through; on failure LoginHandler2 has
     * shown the server's message and the dialog stays.
     */
    @Override
    public void onResult(int code, Object data) {
        if (code == 0) {
            dismiss();
        }
    }
}
