/*
 * Web-based user center. It shows a page in a WebView, plays sounds, and uploads images chosen by
 * the user. onCreate registers a receiver for tq.redirect_url broadcasts (onDestroy unregisters
 * it), reads url_type, redirect_url and asset_url from the intent, sets up the WebView and starts
 * CenterUrlLoadTask. Every successful activity result goes to uploadImage, which passes the
 * request code and data to ImageProcessThread. A single MediaPlayer is shared by playAudio and the
 * back key: it is released before a new one is made and when back is pressed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.widget.LoadingDialog;

import java.io.File;

public class CenterWebCenterActivity extends BaseArticleActivity {
	/**
	 * Both start as empty strings, but onCreate overwrites them with the intent extras, which are
	 * null when the extras are absent.
	 */
	String redirectUrl = "";
	String imagePath;
	String assetUrl = "";
	String photoPath;
	int urlType;
	Context context;
	ImageView backView, refreshView;
	WebView webView;
	RelativeLayout loadView;
	LinearLayout headLayout;
	File imageFile;
	LoadingDialog loadingDialog;
	RedirectReceiver receiver;
	MediaPlayer mediaPlayer;

	String uploadId = "";

	static final String picturesDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/gamebox_helpers/picture/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_webcenter);
		context = this;

		receiver = new RedirectReceiver(this);
		registerReceiver(receiver, new IntentFilter("tq.redirect_url"));

		urlType = getIntent().getIntExtra("url_type", 0);
		redirectUrl = getIntent().getStringExtra("redirect_url");
		assetUrl = getIntent().getStringExtra("asset_url");

		boolean showHeadLayout = getIntent().getBooleanExtra("show_headlayout",
				true);
		// The head layout is looked up only when it is hidden, so headLayout stays null while it
		// is shown.
		if (!showHeadLayout) {
			headLayout = (LinearLayout) findViewById(R.id.webcenter_head_layout);
			headLayout.setVisibility(View.GONE);
		}

		loadView = (RelativeLayout) findViewById(R.id.loadview);
		backView = (ImageView) findViewById(R.id.webcenter_head_back);
		refreshView = (ImageView) findViewById(R.id.webcenter_head_refresh);
		backView.setOnClickListener(new CenterCloseClickListener(this));
		refreshView.setOnClickListener(new CenterReloadClickListener(this));

		initWebView();
		loadContent();
	}

	private void uploadImage(int requestCode, int resultCode, Intent data) {
		ImageUploadHandler handler = new ImageUploadHandler(this);
		// Created on first use and reused later, so repeated uploads share one progress dialog.
		if (loadingDialog == null) loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("正在上传图片···");
		loadingDialog.show();
		ImageProcessThread process = new ImageProcessThread(this, requestCode,
				data, handler);
		process.start();
	}

	void playAudio(String fileName) {
		if (fileName == null || fileName == "") return;

		try {
			if (fileName.contains("http://") && fileName.contains(".mp3")) {
				Uri fileUri = Uri.parse(fileName);
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}

				// create() returns an already prepared player
				mediaPlayer = MediaPlayer.create(this.getBaseContext(), fileUri);
				mediaPlayer.setVolume(0.9f, 0.9f);
				mediaPlayer.start();
			} else if (fileName.contains(".mp3")) {
				fileName = fileName
						.replace("file:///android_asset/", "");
				// openFd works only on assets stored uncompressed. Otherwise it throws, the catch
				// ends the call, and nothing plays.
				AssetFileDescriptor assetFileDescriptor = getAssets().openFd(
						fileName);

				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}

				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
				mediaPlayer.setVolume(0.9f, 0.9f);
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch (Exception ex) {
		}
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.center_webcenter_webview);
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setBlockNetworkImage(false);
		s.setLoadsImagesAutomatically(true);
		// The page sees the package name, distribution channel and version name appended to the
		// default user agent.
		s.setUserAgentString(s.getUserAgentString() + ";"
				+ AppContext.packageName + "/gamebox.example/tq1.2/dis:"
				+ AppContext.umengChannel + ":" + AppContext.versionName);
		webView.setWebViewClient(new CenterWebViewClient(this));
		webView.setDownloadListener(new CenterDownloadListener(this));
		webView.setOnTouchListener(new CenterFocusTouchListener(this));
	}

	private void loadContent() {
		CenterUrlLoadTask load = new CenterUrlLoadTask(this);
		load.execute();
	}

	public void showPictureDialog() {
		CharSequence[] items = { "手机相册", "手机拍照" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传图片").setIcon(R.drawable.ic_protrait)
				.setItems(items, new ImagePickerClickListener(this));
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is forwarded. ImageProcessThread receives the code and decides how to
		// read the data.
		if (resultCode == Activity.RESULT_OK) {
			uploadImage(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Playback stops on back, but the key still goes to the superclass, so the normal back
		// handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK && mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		return super.onKeyDown(keyCode, event);
	}
}
