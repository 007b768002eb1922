/*
 * Phone login dialog. The get-code button sends the trimmed phone number and the login action code
 * through LoginHelper; a reply with code 200 shows a toast and starts a 60 s countdown on the
 * button, any other reply shows the reply's message. The login button dismisses the dialog and
 * passes the trimmed phone and code to PhoneLoginHandler.loginWithCode. Views are looked up by
 * name in onCreate, so onClick relies on onCreate having run.
 */
package com.pridevio;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.model.BaseBean;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.ResourceIdUtil;

/**
 * The ordinary phone login: a phone number, an SMS code requested through LoginHelper, and the
 * code login of PhoneLoginHandler.
 */
public class TipDialog extends BaseDialog implements View.OnClickListener {

    public Activity activity;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public TextView loginButton;

    public TipDialog(Activity activity) {
        // The dialog style is looked up by name when the dialog is constructed.
        super(activity, ResourceIdUtil.getResource(activity, "style", "yj_common_dialog"));
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdUtil.getResource(activity, "layout", "yj_phone_login_layout"));
        phoneInput = findViewById(ResourceIdUtil.getResource(activity, "id", "yj_phone_input"));
        codeInput = findViewById(ResourceIdUtil.getResource(activity, "id", "yj_code_input"));
        getCodeButton = findViewById(ResourceIdUtil.getResource(activity, "id", "yj_get_code"));
        loginButton = findViewById(ResourceIdUtil.getResource(activity, "id", "yj_phone_login"));
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimmed once for both buttons; the value is passed on as typed, even when empty.
        String phone = phoneInput.getText().toString().trim();
        if (view == getCodeButton) {
            LoginHelper loginHelper = new LoginHelper(activity);
            // A new LoginHelper per tap, so each request gets its own listener.
            loginHelper.setListener(new DialogCallback() {
                @Override
                public void onResult(int code, Object data) {
                    // The reply data is cast to BaseBean; code 200 counts as sent, and any other
                    // code shows the reply's msg.
                    BaseBean bean = (BaseBean) data;
                    if (bean.getCode() == 200) {
                        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                        startCountDown();
                    } else {
                        Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            loginHelper.requestCode(phone, PhoneActionType.LOGIN.getCode());
        }
        // A separate if rather than else; since a view is only one of the two buttons, at most one
        // branch runs.
        if (view == loginButton) {
            // A failed code login opens a new TipDialog (PhoneLoginHandler.showPhoneLogin).
            dismiss();
            new PhoneLoginHandler(activity).loginWithCode(phone, codeInput.getText().toString().trim());
        }
    }

    /**
     * Locks the code button for 60 s after a code was sent.
     */
    public final void startCountDown() {
        // Disabled first, so no second code can be requested while the countdown runs.
        getCodeButton.setEnabled(false);
        // 60000 ms in total, ticking every 1000 ms; the label shows whole seconds left, so a tick
        // with 42500 ms left shows 42s.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                getCodeButton.setEnabled(true);
                // Passing the string id makes setText(int) load the text of the yj_get_code string
                // resource.
                getCodeButton.setText(ResourceHelper.getInstance(activity).getStringId("yj_get_code"));
            }
        }.start();
    }
}
