package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;

/**
 * Popup frame (layout xj_popup_dialog_layout): a title bar with back and close, the content
 * layout of the subclass, and an action button below it.
 */
public abstract class BasePopupDialog extends BaseDialog {
    public Context context;
    public TextView titleView;
    public View backView;
    /**
     * False when the popup is opened from the user center: back is shown and reopens it.
     */
    public boolean rootDialog = true;

    public BasePopupDialog(Context context) {
        super(context, ResourceHelper.getInstance(context).getStyleId("yj_common_dialog"));
        this.context = context;
    }

    /**
     * Called once the frame is built; view is the whole frame, content and action button included.
     */
    public abstract void initView(View view);

    public abstract int getContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View frame = inflater.inflate(getLayoutId("xj_popup_dialog_layout"), null);
        ViewGroup content = frame.findViewById(getViewId("xj_popup_content"));
        inflater.inflate(getContentLayout(), content, true);
        titleView = frame.findViewById(getViewId("xj_popup_title"));
        backView = frame.findViewById(getViewId("xj_popup_back"));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YLManager.getInstance().openUsercenter();
                dismiss();
            }
        });
        frame.findViewById(getViewId("xj_popup_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(frame);
        initView(frame);
    }

    public void setDialogTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isRootDialog() {
        return rootDialog;
    }

    public int getActionButtonId() {
        return getViewId("xj_popup_action");
    }

    public int getStringId(String name) {
        return ResourceHelper.getInstance(context).getStringId(name);
    }

    public int getViewId(String name) {
        return ResourceHelper.getInstance(context).getViewId(name);
    }

    public int getLayoutId(String name) {
        return ResourceHelper.getInstance(context).getLayoutId(name);
    }
}
