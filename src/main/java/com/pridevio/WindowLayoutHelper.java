/*
 * Stores the cutout mode in the params; nothing changes until they are applied.
 */
package com.pridevio;

import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
