/*
 * Shows a dialog that cannot be cancelled, with two buttons: one ends the whole app process and
 * the other only closes the dialog. BaseDialog2 drives it through bindViews, getLayoutId and
 * buildLayoutParams, and every resource is looked up by name.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public class AgreementDialog extends BaseDialog2 implements View.OnClickListener {
    public AgreementDialog(Context context) {
        // The theme is looked up by name through ResourceHelper before any view exists.
        super(context, ResourceHelper.getInstance(context).getStyleId("yj_common_dialog"));
    }

    public Button exitButton;
    public Button continueButton;

    @Override
    public void bindViews(View view) {
        // With cancelling turned off, back presses and outside taps do not dismiss the dialog, so
        // the user has to pick a button.
        setCancelable(false);
        exitButton = view.findViewById(getViewId("yj_agreement_cancel"));
        continueButton = view.findViewById(getViewId("yj_agreement_not_cancel"));
        exitButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public boolean shouldHideStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId("yj_agreement_confirm_layout");
    }

    @Override
    public ViewGroup.LayoutParams buildLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The width comes from the shorter screen side: landscape 2340x1080 gives 1080*0.9 = 972
        // px, and portrait 1080x2340 gives 1080*0.85 = 918 px. The height wraps the content.
        if (width > height) {
            return new RelativeLayout.LayoutParams((int) (height * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new RelativeLayout.LayoutParams((int) (width * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v == exitButton) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == continueButton) {
            dismiss();
        }
    }
}
