/*
 * Performs a username and password login in the background. onPreExecute clears the password field
 * and stores a new loading dialog on the activity. doLogin calls the settings store and then makes
 * sure the avatar is cached locally. handleLoginResult dismisses the dialog, opens the next screen
 * or broadcasts a redirect on success, and closes the activity. The task reaches the activity
 * through the listener that created it.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.LoadingDialog;

import java.io.File;
import java.util.Map;

class LoginTask extends AsyncTask<Void, Void, UserInfo.Message> {
	final LoginClickListener listener;
	final String username;
	final String password;
	final boolean remember;
	final View view;

	LoginTask(LoginClickListener listener, String username, String password,
			boolean remember, View view) {
		this.listener = listener;
		this.username = username;
		this.password = password;
		this.remember = remember;
		this.view = view;
	}

	/**
	 * The avatar check runs whatever the login result. It reads userInfo from the store after the
	 * login call and builds the file path under the app's private files directory.
	 */
	protected UserInfo.Message doLogin(Void... params) {
		UserInfo.Message message = AppContext.getInstance().settingsStore
				.login(AppContext.openUdid, username, password, remember);
		UserInfo userInfo = AppContext.getInstance().settingsStore.userInfo;
		String path = view.getContext().getFilesDir().getAbsolutePath()
				+ "/" + FileNameUtils.toFileName(userInfo.Profile.Avatar);
		File f = new File(path);
		// When the file already exists no download is started, so an avatar changed under the same
		// URL-derived name is not fetched again.
		if (!f.exists()) {
			listener.activity.downloadAvatar(userInfo.Profile.Avatar);
		}
		return message;
	}

	protected void handleLoginResult(UserInfo.Message result) {
		// onPreExecute always creates this dialog, so it is never null here.
		if (listener.activity.loadingDialog.isShowing()) {
			listener.activity.loadingDialog.dismiss();
		}

		if (result != null && result.ResultCode == 0) {
			// With no redirect URL the home screen opens with url_type -1. Otherwise the redirect
			// URL built by the store goes out as an action 0 broadcast, and no new screen is
			// started.
			if (StringUtils.isEmpty(listener.activity.redirectUrl)) {
				Intent intent = new Intent(view.getContext(),
						CenterHomeActivity.class);
				intent.putExtra("url_type", -1);
				listener.activity.startActivity(intent);
			} else {
				Map<String, Object> params = new LoginRedirectParamsMap(this);
				params.put("action", 0);
				params.put("redirect_url", AppContext
						.getInstance().settingsStore
						.buildRedirectUrl(listener.activity.redirectUrl));
				ToastUtil.sendBroadcast(view.getContext(), "tq.redirect_url",
						params);
			}

			listener.activity.finish();
		} else if (result != null) {
			ToastUtil.showToast(view.getContext(), result.ResultDescripts);
		}
	}

	@Override
	protected UserInfo.Message doInBackground(Void... params) {
		return doLogin(params);
	}

	@Override
	protected void onPostExecute(UserInfo.Message result) {
		handleLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The password is cleared from the field before the background call, but the task already
		// holds its own copy from the constructor.
		listener.activity.passwordEdit.setText("");
		listener.activity.loadingDialog = new LoadingDialog(view.getContext());
		listener.activity.loadingDialog.setMessage("正在登录中···");
		listener.activity.loadingDialog.show();
	}
}
