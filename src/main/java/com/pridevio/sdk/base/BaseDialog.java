package com.pridevio.sdk.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's plain dialogs. The theme is a style id looked up by name (e.g.
 * yj_common_dialog); subclasses set their own content in onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
