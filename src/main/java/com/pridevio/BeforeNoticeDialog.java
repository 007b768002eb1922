package com.pridevio;

import android.app.Activity;
import android.content.DialogInterface;

import com.pridevio.sdk.callback.MethodPasserCallback;

/**
 * The notice shown before login: the notice page of AfterNoticeDialog, and the login goes on
 * (onPass) once it is closed.
 */
public class BeforeNoticeDialog extends AfterNoticeDialog {

    public BeforeNoticeDialog(Activity activity) {
        super(activity);
    }

    public void showNotice(final MethodPasserCallback callback) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onPass();
            }
        });
        show();
    }
}
