/*
 * Shows the account name and user id in a popup that cannot be cancelled, with an action button
 * that opens the user center through YLManager and then closes the popup. initView binds the two
 * text views and the button, so setUserInfo works only after it.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;

public class AccountInfoDialog extends BasePopupDialog implements View.OnClickListener {

	public TextView txtAccount;
	public TextView txtUserId;
	public View btnUserCenter;

	public AccountInfoDialog(Context context){
		super(context);
		setCancelable(false);
	}

	@Override
	public void initView(View view) {
		setDialogTitle(getStringId("xj_personal_center_user_data"));

		txtAccount = view.findViewById(getViewId("xj_tv_account_dialog"));
		txtUserId = view.findViewById(getViewId("xj_tv_user_id"));
		// The back control is hidden whenever isRootDialog reports true.
		setBackVisible(!isRootDialog());
		btnUserCenter = view.findViewById(getActionButtonId());
		// The layout may lack the action button, so the listener is attached only when it is
		// found. If it is missing, onClick never matches.
		if (btnUserCenter != null) {
			btnUserCenter.setOnClickListener(this);
		}
	}

	@Override
	public int getContentLayout() {
		return getLayoutId("xj_view_user_data");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * If this is called before initView, both text views are still null and it throws.
	 */
	public void setUserInfo(String account, String userId) {
		txtAccount.setText(account);
		txtUserId.setText(userId);
	}

	@Override
	public void onClick(View v) {
		if (v == btnUserCenter) {
			YLManager.getInstance().openUsercenter();
			dismiss();
		}
	}
}
