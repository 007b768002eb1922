package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pridevio.sdk.base.BaseDialog;

/**
 * Dialog whose layout (getLayoutId) is centred in a RelativeLayout root with the size from
 * buildLayoutParams. The Context given must be an Activity (see getActivity).
 */
public abstract class BaseDialog2 extends BaseDialog {
    private final Context context;

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract void bindViews(View view);

    public abstract boolean shouldHideStatusBar();

    public abstract int getLayoutId();

    public abstract ViewGroup.LayoutParams buildLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        RelativeLayout root = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buildLayoutParams());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(content, params);
        setContentView(root);
        if (shouldHideStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        bindViews(content);
    }

    public int getLayoutResId(String name) {
        return ResourceHelper.getInstance(context).getLayoutId(name);
    }

    public int getViewId(String name) {
        return ResourceHelper.getInstance(context).getViewId(name);
    }

    /**
     * The Context given to the constructor (getContext() is a theme wrapper around it).
     */
    public Activity getActivity() {
        return (Activity) context;
    }
}
