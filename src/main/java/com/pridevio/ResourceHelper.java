/*
 * Resolves resource ids by type and name through ResourceIdUtil against the application context,
 * kept in one lazily created shared instance; each typed getter fixes the type string, and
 * getString turns a string name into text through getStringId.
 */
package com.pridevio;

import com.pridevio.sdk.utils.ResourceIdUtil;

import android.content.Context;

/**
 * Looks resources up by type and name in the host app's package, so the SDK code does not need R.
 * A missing name gives 0.
 */
public class ResourceHelper implements StringProvider {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static ResourceHelper instance;
    private final Context context;

    private ResourceHelper(Context context) {
        // Holding the application context means the shared instance keeps no reference to the
        // activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    private int getId(String type, String name) {
        return ResourceIdUtil.getResource(context, type, name);
    }

    public int getLayoutId(String name) {
        return getId("layout", name);
    }

    public int getStyleId(String name) {
        return getId("style", name);
    }

    @Override
    public int getDrawableId(String name) {
        return getId("drawable", name);
    }

    public int getViewId(String name) {
        return getId("id", name);
    }

    public int getStringId(String name) {
        return getId("string", name);
    }

    @Override
    public String getString(String name) {
        return context.getString(getStringId(name));
    }
}
