/*
 * Builds its layout in code instead of from a layout resource: a white vertical box holding a
 * black message and a button whose tap dismisses the dialog. The padding scales with the
 * activity's display density, and setContentView is called only once the tree is complete.
 */
package com.pridevio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevio.sdk.base.BaseDialog;

/**
 * Shown after the float ball was dragged to the bottom and hidden: tells how to get it back.
 */
public class SecondaryDialog extends BaseDialog {
    public Activity activity;

    public SecondaryDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, truncated toward zero; at density 2.75 this gives 44 px and at 1.5 it
        // gives 24 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Centers the message and the button within the box.
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(activity);
        message.setText("悬浮球已隐藏，摇一摇手机可重新显示");
        message.setTextColor(Color.BLACK);
        root.addView(message);
        Button ok = new Button(activity);
        ok.setText("知道了");
        // The button only dismisses; no other action follows.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
