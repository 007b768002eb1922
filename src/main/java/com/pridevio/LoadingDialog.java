/*
 * Shows a dimmed, borderless dialog containing a LoadingView with a message. The constructor only
 * configures the window and stores the message. onCreate builds the view through updateMessage,
 * which on later calls just changes the text, and dismiss releases the view before closing.
 */
package com.pridevio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenmevel.core.common.Log;

public class LoadingDialog extends Dialog {

    public static final String TAG = "r";
    public String message;

    public LoadingView loadingView;

    /**
     * Creates the view on the first call, using two drawables looked up by name, and makes it the
     * content. Later calls only replace the message, so the drawables stay fixed.
     */
    public void updateMessage(String message) {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext(), ResourceHelper.getInstance(getContext())
                    .getDrawableId("yj_head_bg"), ResourceHelper.getInstance(getContext())
                    .getDrawableId("yj_progressdialog_icon"), message);

            setContentView(loadingView);
        } else {
            loadingView.setMessage(message);
        }
    }
    

    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.release();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMessage(message);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	Log.i(TAG, "onWindowFocusChanged");
        if (hasFocus) {

        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    public LoadingDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0, "");
    }

    public LoadingDialog(Context context, String message) {
        this(context, 0, message);
    }

    public LoadingDialog(Context context, int theme) {
        this(context, theme, "");
    }

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);

        Window window = getWindow();
        // requestFeature must come before any content is set, which is why it runs in the
        // constructor, before onCreate calls setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Alpha 0.95 makes the whole window slightly see-through, and the transparent background
        // below removes the default frame.
        lp.alpha = 0.95f;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

}
