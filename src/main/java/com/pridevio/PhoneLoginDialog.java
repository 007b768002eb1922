package com.pridevio;

import android.app.Activity;

/**
 * The quick phone login: the same phone + SMS code login as TipDialog.
 */
public class PhoneLoginDialog extends TipDialog {

    public PhoneLoginDialog(Activity activity) {
        super(activity);
    }

    public static PhoneLoginDialog create(Activity activity) {
        return new PhoneLoginDialog(activity);
    }
}
