/*
 * Runs an account-binding request off the UI thread and handles its result on the UI thread.
 * onPreExecute shows the loading dialog that was passed in. doInBackground delegates to
 * bindAccount, which hands the open-login data, the user and the remember flag to the settings
 * store. onPostExecute passes the returned message to handleBindResult, which branches on
 * ResultCode. The confirmation branch attaches this task to its button listeners.
 */
package com.jalnorix.player.center;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.OpenLogin;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.json.UserInfo.Message;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.LoadingDialog;

import java.util.Map;

class BindAccountTask extends AsyncTask<Void, Void, UserInfo.Message> {
	final CenterLoginActivity activity;
	final OpenLogin openLogin;
	final UserInfo user;
	final boolean remember;
	final Context context;
	final LoadingDialog loadingDialog;

	BindAccountTask(CenterLoginActivity activity, OpenLogin openLogin,
			UserInfo user, boolean remember, Context context,
			LoadingDialog loadingDialog) {
		this.activity = activity;
		this.openLogin = openLogin;
		this.user = user;
		this.remember = remember;
		this.context = context;
		this.loadingDialog = loadingDialog;
	}

	/**
	 * Runs on the background thread through doInBackground and ignores its params; whatever
	 * message the store returns, including null, goes unchanged to handleBindResult.
	 */
	protected UserInfo.Message bindAccount(Void... params) {
		Message result = AppContext.getInstance().settingsStore
				.bindAccount(openLogin, user, remember);
		return result;
	}

	protected void handleBindResult(UserInfo.Message result) {
		if (result != null) {
			// Each handled outcome dismisses the loading dialog. 0 means bound: a redirect is
			// broadcast and the activity closes. -1 shows the server's description. 1 uses that
			// description as the title of a yes/no confirmation dialog.
			if (result.ResultCode == 0) {
				ToastUtil.showToast(context, "绑定成功");
				Map<String, Object> params = new BindRedirectParamsMap(this);
				// Action 1 separates this redirect from the action 0 that the login paths send on
				// the same broadcast.
				params.put("action", 1);
				ToastUtil.sendBroadcast(context, "tq.redirect_url",
						params);

				loadingDialog.dismiss();
				activity.finish();
			} else if (result.ResultCode == -1) {
				ToastUtil.showToast(context, result.ResultDescripts);
				loadingDialog.dismiss();
			} else if (result.ResultCode == 1) {
				// Dismissed before the confirmation dialog is built, so no progress dialog stays
				// under it while the user chooses.
				loadingDialog.dismiss();
				AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context)
						.setTitle(result.ResultDescripts)
						.setPositiveButton("是", new LoginConfirmListener(this))
						.setNegativeButton("否", new DismissClickListener(this));

				confirmDialog.show();
			}
		} else {
			// A null message means the store produced no answer, which is reported as a bind
			// failure.
			ToastUtil.showToast(context, "绑定失败");
			loadingDialog.dismiss();
		}
	}

	@Override
	protected Message doInBackground(Void... params) {
		return bindAccount(params);
	}

	@Override
	protected void onPostExecute(Message result) {
		handleBindResult(result);
	}

	@Override
	protected void onPreExecute() {
		loadingDialog.setMessage("正在绑定账号...");
		loadingDialog.show();
	}
}
