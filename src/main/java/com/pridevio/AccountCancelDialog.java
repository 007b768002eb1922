/*
 * Shows a two-step account-cancellation prompt whose two TextViews are found by resource name. The
 * confirm view opens a second AlertDialog on the activity held by YLManager. Only that dialog's
 * positive button runs SdkPresenter.accountCancellation, with this dialog passed as the
 * AccountInformationView callback. On success it shows a toast and logs out through YJAPI. The
 * showEnabled flag gates show(), so setting it false keeps the dialog off screen.
 */
package com.pridevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.ResourceIdUtil;

/**
 * Two-step account cancellation. This dialog asks first, then a system AlertDialog on the current
 * activity confirms before SdkPresenter.accountCancellation runs.
 */
public class AccountCancelDialog extends BaseDialog implements View.OnClickListener, AccountInformationView {
    /**
     * Kept because every resource id is resolved by name against this context, in onCreate and in
     * bindViews.
     */
    public Context dialogContext;
    public TextView cancelButton;
    public TextView confirmButton;
    public boolean showEnabled=true;

    public AccountCancelDialog(Context context,int themeRes) {
        super(context,themeRes);
        dialogContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both ids looked up in bindViews, or findViewById returns null
        // and the setOnClickListener calls throw.
        setContentView(ResourceIdUtil.getResource(dialogContext, "layout", "xj_account_cancellation_layout"));
        setCancelable(true);
        // Must follow setContentView, since findViewById searches the content view that was just
        // set.
        bindViews();
    }

    public final void bindViews() {
        cancelButton = findViewById(ResourceIdUtil.getResource(dialogContext, "id", "tv_account_cancel_cancellation"));
        confirmButton = findViewById(ResourceIdUtil.getResource(dialogContext, "id", "tv_account_confirm_cancellation"));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onAccountCancellationSuccess() {
        Toast.makeText(dialogContext, "注销成功", Toast.LENGTH_SHORT).show();
        // Logout uses the activity held by YLManager rather than dialogContext.
        YJAPI.getInstance().logout(YLManager.getInstance().getActivity());
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        }
        if (view == confirmButton) {
            // Built on YLManager's activity rather than this dialog's context, so it stays visible
            // after this dialog is dismissed below.
            AlertDialog.Builder builder = new AlertDialog.Builder(YLManager.getInstance().getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("是否确认要注销该账号？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // This dialog is the callback, so onAccountCancellationSuccess runs on it even
                    // though it was dismissed when the confirmation appeared.
                    new SdkPresenter().accountCancellation(AccountCancelDialog.this);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            // The first step closes as soon as the confirmation shows, so a negative answer leaves
            // neither dialog on screen.
            dismiss();
        }
    }

    @Override
    public void show(){
        // While showEnabled is false, show() does nothing.
        if (showEnabled){
            super.show();
        }
    }
}
