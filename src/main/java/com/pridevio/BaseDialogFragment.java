/*
 * A subclass supplies only a theme and a content view: onCreate applies the theme with no title,
 * and onCreateView returns the subclass's view. getDialogTheme runs during onCreate, before any
 * view exists. show tags the fragment with its class's simple name, and close uses
 * dismissAllowingStateLoss, so closing after the host has saved its state does not throw.
 */
package com.pridevio;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Platform DialogFragment (the host is a plain Activity) with a theme and a content view from the
 * subclass.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getDialogTheme();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    public void show(Activity activity) {
        show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    public void close() {
        dismissAllowingStateLoss();
    }

    public int getLayoutId(String name) {
        return ResourceHelper.getInstance(getActivity()).getLayoutId(name);
    }

    public int getViewId(String name) {
        return ResourceHelper.getInstance(getActivity()).getViewId(name);
    }
}
