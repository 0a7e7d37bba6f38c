/*
 * Handles the login button. It reads the username, password and remember flag from the activity,
 * rejects empty fields with a toast, then starts a LoginTask that gets this listener and the
 * tapped view.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

class LoginClickListener implements View.OnClickListener {
	final CenterLoginActivity activity;

	LoginClickListener(CenterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String username = activity.usernameEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		boolean remember = activity.rememberCheckBox.isChecked();
		// The username is checked first, so each tap shows at most one toast. An empty field stops
		// the click before any dialog or network work starts.
		if (StringUtils.isEmpty(username)) {
			ToastUtil.showToast(v.getContext(), "请输入昵称！");
			return;
		}
		if (StringUtils.isEmpty(password)) {
			ToastUtil.showToast(v.getContext(), "请输入密码！");
			return;
		}

		LoginTask login = new LoginTask(this, username, password, remember, v);
		login.execute();
	}
}
