package com.fenmevel.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows msg as a short toast.
     */
    public static void toastShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
