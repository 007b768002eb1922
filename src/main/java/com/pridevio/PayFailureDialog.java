package com.pridevio;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Message box for a failed payment (type 1) or a message of the anti-addiction heartbeat (type 0).
 * One instance may be shown several times.
 */
public class PayFailureDialog {

    public final Activity activity;

    public PayFailureDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final int type, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(type == 1 ? "支付失败" : "温馨提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
