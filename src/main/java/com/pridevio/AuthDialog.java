package com.pridevio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Real-name dialog: a name and an ID card, submitted through LoginHandler2.verifyRealName. A
 * forced dialog has no close button and cannot be cancelled.
 */
public class AuthDialog extends BaseDialogFragment implements View.OnClickListener, DialogCallback {

    public EditText nameInput;
    public EditText idCardInput;
    public View submitButton;
    public View closeButton;

    /**
     * @param forced true when the user may not skip the dialog
     * @param unusedInt  passed as -1 by every caller; not used
     * @param unusedFlag passed as false by every caller; not used
     */
    public void init(boolean forced, int unusedInt, boolean unusedFlag) {
        Bundle args = new Bundle();
        args.putBoolean("forced", forced);
        setArguments(args);
    }

    @Override
    public int getDialogTheme() {
        return ResourceHelper.getInstance(getActivity()).getStyleId("yj_common_dialog");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId("yj_auth_layout"), container, false);
        nameInput = view.findViewById(getViewId("yj_auth_name"));
        idCardInput = view.findViewById(getViewId("yj_auth_idcard"));
        submitButton = view.findViewById(getViewId("yj_auth_submit"));
        closeButton = view.findViewById(getViewId("yj_auth_close"));
        boolean forced = getArguments() != null && getArguments().getBoolean("forced");
        setCancelable(!forced);
        closeButton.setVisibility(forced ? View.GONE : View.VISIBLE);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            close();
        } else {
            LoginHandler2 loginHandler = new LoginHandler2(getActivity());
            loginHandler.setListener(this);
            loginHandler.verifyRealName(nameInput.getText().toString().trim(), idCardInput.getText().toString().trim());
        }
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == 0) {
            close();
        }
    }
}
