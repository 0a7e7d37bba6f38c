/*
 * Hosts the user center WebView with a native head bar. onCreate registers the receiver, reads the
 * url_type, redirect_url and asset_url extras and wires the views. It then starts HomeUrlLoadTask
 * for the page and fills the head bar from the account store; onResume refills the bar each time
 * the activity returns. The URL handlers (handleNav, openPoint, launchPlugin, startUpload) change
 * the bar or start other work. Picked images come back through onActivityResult, where an upload
 * thread reports to UploadResultHandler. The receiver is unregistered in onDestroy, and Back stops
 * any audio before going back in the page.
 */
package com.jalnorix.player.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.UserCenterInfo;
import com.jalnorix.player.json.UserCenterInfo.TabMenu;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.PackageLoader;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.LoadingDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * The user center: a web page (home, games or member page by the extra url_type, as
 * CenterWebCenterActivity) with a native head bar (menus, login, check-in, points) and tabs.
 */
public class CenterHomeActivity extends BaseArticleActivity {
	Context context;
	WebView webView;
	View loadingView, checkinView, loginView, backView;
	View profileMenuLayout, defaultMenuLayout;
	ProgressBar progressBar;
	LoadingDialog progressDialog;
	TextView pointText, unreadText;
	int urlType;
	String assetUrl = "", redirectUrl = "", imagePath, thumbPath, uploadId, currentUrl;
	File imageFile;
	UserCenterInfo userInfo;
	PackageLoader packageLoader;
	List<AppInfo> installedApps, allApps, updatableApps;
	ActionReceiver receiver;
	MediaPlayer mediaPlayer;

	/**
	 * Pictures for uploads live under this folder on external storage; the path is computed once,
	 * when the class loads.
	 */
	static final String imageDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/gamebox_helpers/picture/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_home);
		context = this;
		packageLoader = new PackageLoader(this);

		receiver = new ActionReceiver(this);
		// Paired with the unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter("tq.redirect_url"));

		urlType = getIntent().getIntExtra("url_type", 0);
		redirectUrl = getIntent().getStringExtra("redirect_url");
		assetUrl = getIntent().getStringExtra("asset_url");

		// initViews must run before refreshUserInfo, which sets texts and visibility on these
		// views, and initWebView must too, because refreshUserInfo reads webView.getUrl().
		initViews();
		initWebView();
		new HomeUrlLoadTask(this).execute();
		refreshUserInfo();
		// The check-in dialog opens only for a logged-in user (u set by refreshUserInfo) who has
		// not checked in yet.
		if (userInfo.u != null && !AppContext.getInstance().settingsStore.userInfo.Profile.HasCheckin)
			new CheckinDialog(this).show();
	}

	private void initViews() {
		loadingView = findViewById(R.id.loadview);
		backView = findViewById(R.id.center_home_back);
		loginView = findViewById(R.id.center_home_login);
		checkinView = findViewById(R.id.center_home_checkin);
		defaultMenuLayout = findViewById(R.id.center_home_menu_default);
		profileMenuLayout = findViewById(R.id.center_home_menu_profile);
		progressBar = (ProgressBar) findViewById(R.id.center_home_progress);
		pointText = (TextView) findViewById(R.id.center_home_point);
		unreadText = (TextView) findViewById(R.id.center_home_unread);

		backView.setOnClickListener(new HomeBackClickListener(this));
		loginView.setOnClickListener(new HomeLoginClickListener(this));
		checkinView.setOnClickListener(new HomeCheckinClickListener(this));
		findViewById(R.id.center_home_menu).setOnClickListener(new MenuClickListener(this));
		findViewById(R.id.center_home_profile_show).setOnClickListener(new ProfileMenuShowClickListener(this));
		findViewById(R.id.center_home_profile).setOnClickListener(new ProfileMenuClickListener(this));
		findViewById(R.id.center_home_level).setOnClickListener(new ProfileLevelClickListener(this));

		String[] urls = { AppContext.getInstance().settingsStore.getHomeUrl(),
				AppContext.getInstance().settingsStore.getGameUrl(),
				AppContext.getInstance().settingsStore.getMemberUrl() };
		int[] tabs = { R.id.center_home_tab_home, R.id.center_home_tab_game, R.id.center_home_tab_member };
		for (int i = 0; i < tabs.length; i++) {
			View tab = findViewById(tabs[i]);
			TabMenu menu = new TabMenu();
			menu.url = urls[i];
			// The tag key is the tab's own id times ten, so each tab's TabMenu with its page URL
			// sits under a distinct key, and a reader needs the same key to get it back.
			tab.setTag(tab.getId() * 10, menu);
			tab.setOnClickListener(new TabMenuClickListener(this));
		}
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.center_home_webview);
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setBlockNetworkImage(false);
		s.setLoadsImagesAutomatically(true);
		// Appends the package name, channel and version to the default user agent, separated by ;
		// and :.
		s.setUserAgentString(s.getUserAgentString() + ";"
				+ AppContext.packageName + "/gamebox.example/tq1.2/dis:"
				+ AppContext.umengChannel + ":" + AppContext.versionName);
		webView.setWebViewClient(new CenterHomeWebViewClient(this));
		webView.setDownloadListener(new HomeDownloadListener(this));
		webView.setOnTouchListener(new HomeFocusTouchListener(this));
	}

	/** The head bar for the logged-in user (u) or a guest (login: the page's login link). */
	void refreshUserInfo() {
		UserInfo user = AppContext.getInstance().settingsStore.userInfo;
		boolean loggedIn = !StringUtils.isEmpty(user.AccessKey);
		boolean unread = loggedIn && user.Profile.UnreadCount > 0;
		// A fresh UserCenterInfo is built each time, so after a logout u is null.
		userInfo = new UserCenterInfo();
		userInfo.u = loggedIn ? user : null;
		try {
			userInfo.login = URLEncoder.encode("tq://login/" + (webView.getUrl() == null ? "" : webView.getUrl()), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		checkinView.setVisibility(loggedIn && !user.Profile.HasCheckin ? View.VISIBLE : View.GONE);
		// A user at Level 3 with 120 points reads "LV 3 120"; a guest sees nothing.
		pointText.setText(loggedIn ? "LV " + user.Profile.Level + " " + user.Profile.Point : "");
		unreadText.setText(unread ? "消息 " + user.Profile.UnreadCount : "");
		// A new blink handler starts on every refresh while there are unread messages, including
		// each onResume.
		if (unread)
			new UnreadBlinkHandler(this).sendEmptyMessage(0);
	}

	void playAudio(String fileName) {
		if (StringUtils.isEmpty(fileName)) return;

		// Any failure, such as a missing asset, is swallowed and no sound plays.
		try {
			// Any earlier player is stopped and released first, so only one plays at a time.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (fileName.contains("http://") && fileName.contains(".mp3")) {
				// create() returns an already prepared player
				mediaPlayer = MediaPlayer.create(this.getBaseContext(), Uri.parse(fileName));
				mediaPlayer.setVolume(0.9f, 0.9f);
				mediaPlayer.start();
			} else if (fileName.contains(".mp3")) {
				AssetFileDescriptor fd = getAssets().openFd(fileName.replace("file:///android_asset/", ""));
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				mediaPlayer.setVolume(0.9f, 0.9f);
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch (Exception ex) {
		}
	}

	/** Asks for a picture to upload for the page (uploadId). */
	void startUpload() {
		CharSequence[] items = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(this).setTitle("上传图片").setIcon(R.drawable.ic_protrait)
				.setItems(items, new ImagePickDialogListener(this)).create().show();
	}

	/** tq://nav/profile shows the profile menu, any other nav the default one. */
	void handleNav(String url) {
		boolean profile = url.startsWith("tq://nav/profile");
		profileMenuLayout.setVisibility(profile ? View.VISIBLE : View.GONE);
		defaultMenuLayout.setVisibility(profile ? View.GONE : View.VISIBLE);
	}

	/** tq://point/<n>: points won; the bar runs up to n and the points blink. */
	void openPoint(String url) {
		int point = StringUtils.parseInt(url.replace("tq://point/", ""), 0);
		pointText.setText("+" + point);
		new PointBlinkHandler(this).sendEmptyMessage(0);
		// The bar restarts from 0 before the handler advances it.
		progressBar.setProgress(0);
		new ProgressHandler(this, point).sendEmptyMessage(0);
	}

	void showInstalledPackages() {
		new InstalledPackagesThread(this, new InstalledPackagesHandler(this)).start();
	}

	/** tq://launch/<package>: starts an installed plugin. */
	void launchPlugin(String url) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(url.replace("tq://launch/", ""));
		if (intent != null) {
			startActivity(intent);
		} else {
			showToast("未安装该插件");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request codes 0 and 1 with RESULT_OK start an upload; a cancelled pick
		// shows nothing.
		if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1)) {
			// One LoadingDialog is created on first use and reused for later uploads.
			if (progressDialog == null) progressDialog = new LoadingDialog(this);
			progressDialog.setMessage("正在上传图片···");
			progressDialog.show();
			new ImageUploadThread(this, requestCode, data, new UploadResultHandler(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) unregisterReceiver(receiver);
	}

	/** Back goes back in the page's history, else closes; the event may be null. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back stops and releases any audio before navigating, whether the page goes back or
			// the activity closes.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
