package com.pridevio.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the SDK needs no R class.
 */
public class ResourceIdUtil {

    /**
     * @param type resource type, e.g. "layout", "id", "style"
     * @return the resource id, or 0 when there is no such resource
     */
    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
