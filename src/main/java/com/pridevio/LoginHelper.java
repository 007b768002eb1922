/*
 * Wraps three account calls: code request, login and register. Each shows a LoadingDialog styled
 * yj_LoginDialog while AccountService works, then dismisses it and passes a non-null result to the
 * listener with 202 for the code request, 223 for login or 220 for register. A null result only
 * closes the dialog. setListener must be called before a reply arrives, since the callbacks use
 * listener without a null check.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;

public class LoginHelper  {

	public Context context;
	public DialogCallback listener;

	public LoginHelper(Context context) {
		this.context = context;
	}

	public void requestCode(String account, String type) {
		// Each call creates its own loading dialog, so overlapping calls each show and dismiss a
		// separate one.
		LoadingDialog loadingDialog = new LoadingDialog(context,
				ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
		loadingDialog.show();
		AccountService.getInstance().requestCode(account, type, new ApiEndpoints<BaseBean>() {
			@Override
			public void request(String event, BaseBean data) {
				loadingDialog.dismiss();
				if (data != null) {
					listener.onResult(202, data);
				}
			}
		});
	}

	public void login(String account, String psw) {
		LoadingDialog loadingDialog = new LoadingDialog(context,
				ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));
		loadingDialog.show();
		AccountService.getInstance().login(account, psw, new ApiEndpoints<BaseBean>() {
			@Override
			public void request(String event, BaseBean data) {
				loadingDialog.dismiss();
				if (data != null) {
					listener.onResult(223, data);
				}
			}
		});
	}

	public void setListener(DialogCallback listener) {
		this.listener = listener;
	}


	public void register(String account, String psw, String userName, String code) {
		LoadingDialog loadingDialog = new LoadingDialog(context,
				ResourceHelper.getInstance(context).getStyleId("yj_LoginDialog"));

		loadingDialog.show();
		AccountService.getInstance().register(account, psw, userName, code, new ApiEndpoints<BaseBean>() {
			@Override
			public void request(String event, BaseBean data) {
				loadingDialog.dismiss();
				if (data != null) {
					listener.onResult(220, data);
				}
			}
		});
	}


}
