package com.fenmevel.core.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * Feature flag of the notch in the vendor's FtFeature class.
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * True on vivo devices that report a notch; false wherever the vendor class is missing.
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }
}
