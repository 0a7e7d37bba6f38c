/*
 * Builds the login screen, gives each button its own listener class, and listens for the broadcast
 * that reports a third-party login result. The listeners and tasks read the fields here, which is
 * why those fields are package-private. Worker threads call downloadAvatar, which moves the work
 * to the UI thread, and bindAccount starts the binding task with the screen's single loading
 * dialog.
 */
package com.jalnorix.player.center;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.OpenLogin;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.ShareHelper;
import com.jalnorix.player.widget.LoadingDialog;

/**
 * Login screen: nickname and password, or a third-party account (extra action 0), or binding a
 * third-party account to the logged-in one (action 1). A redirect_url extra is loaded in the page
 * after login instead of opening the user center.
 */
public class CenterLoginActivity extends BaseArticleActivity {
	EditText usernameEdit, passwordEdit;
	CheckBox rememberCheckBox;
	Button backButton, loginButton, registerButton, skipButton;
	Button platformOneButton, platformTwoButton, platformThreeButton;
	TextView titleView;
	LoadingDialog loadingDialog;
	OpenLoginReceiver receiver;
	/**
	 * onCreate overwrites this with the redirect_url extra, which is null when the extra is
	 * absent.
	 */
	String redirectUrl = "";
	/**
	 * This is 0 when no action extra is given; 1 switches the title to the bind text.
	 */
	int loginMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_login);
		redirectUrl = getIntent().getStringExtra("redirect_url");
		loginMode = getIntent().getIntExtra("action", 0);
		loadingDialog = new LoadingDialog(this);

		// Registered in onCreate and unregistered in onDestroy, so results arrive only while the
		// screen exists.
		receiver = new OpenLoginReceiver(this);
		registerReceiver(receiver, new IntentFilter(ShareHelper.OPEN_LOGIN_ACTION));

		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.center_head_bar_back);
		titleView = (TextView) findViewById(R.id.center_head_bar_title);
		usernameEdit = (EditText) findViewById(R.id.center_login_name);
		passwordEdit = (EditText) findViewById(R.id.center_login_password);
		rememberCheckBox = (CheckBox) findViewById(R.id.center_login_remember);
		loginButton = (Button) findViewById(R.id.center_login_submit);
		registerButton = (Button) findViewById(R.id.center_login_register);
		skipButton = (Button) findViewById(R.id.center_login_skip);
		platformOneButton = (Button) findViewById(R.id.center_login_platform_one);
		platformTwoButton = (Button) findViewById(R.id.center_login_platform_two);
		platformThreeButton = (Button) findViewById(R.id.center_login_platform_three);

		titleView.setText(loginMode == 1 ? "绑定账号" : "登录");

		backButton.setOnClickListener(new LoginCloseClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		skipButton.setOnClickListener(new LoginRedirectClickListener(this));
		platformOneButton.setOnClickListener(new ThirdPartyLoginOneClickListener(this));
		platformTwoButton.setOnClickListener(new ThirdPartyLoginTwoClickListener(this));
		platformThreeButton.setOnClickListener(new ThirdPartyLoginThreeClickListener(this));
	}

	/** Caches the avatar in the app files; called from the login tasks' worker threads. */
	void downloadAvatar(final String url) {
		// AsyncTask.execute must be called on the main thread, so the task is posted through
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
				new AvatarDownloadTask(CenterLoginActivity.this, url).execute();
			}
		});
	}

	void bindAccount(Context context, OpenLogin openLogin, UserInfo user, boolean force) {
		// force is passed to the task unchanged, and the task shares the screen's loading dialog.
		new BindAccountTask(this, openLogin, user, force, context, loadingDialog).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) unregisterReceiver(receiver);
	}
}
