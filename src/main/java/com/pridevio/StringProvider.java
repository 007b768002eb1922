package com.pridevio;

/**
 * Gives drawables and texts by resource name.
 */
public interface StringProvider {
    int getDrawableId(String name);

    String getString(String name);
}
