package com.jalnorix.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.PluginInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.PackageUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MessageDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

/**
 * 存档详情页面
 */
public class CundangDetailActivity extends BaseArticleActivity {
	/**
	 * Set to this activity in onCreate; every dialog, launch and download call below goes through
	 * it, so none of them may run before onCreate.
	 */
	Context context;

	ImageView backView;
	TextView titleView;
	WebView webView;
	RelativeLayout loadView;
	ImageView footButton1, footButton2, footButton3;

	CundangDownloadReceiver refreshReceiver;

	String label = "";
	/**
	 * Overwritten from the intent extras in onCreate; getStringExtra gives null when an extra is
	 * absent, so these empty defaults do not survive either way.
	 */
	String title = "";
	String url = "";
	/**
	 * Decides how handlePluginInfo reads isdownload; when the intent carries no type, it is 0.
	 */
	int type = 0;

	/**
	 * Starts empty and is replaced whole by each handlePluginInfo call whose JSON parses.
	 */
	PluginInfo pluginInfo = new PluginInfo();

	private View.OnClickListener backClickListener = new CundangDetailFinishListener(
			this);

	private View.OnClickListener commentClickListener = new CundangDetailCommentListener(
			this);

	private View.OnClickListener actionClickListener = new CundangDetailActionListener(
			this);

	private View.OnClickListener shareClickListener = new CundangDetailShareListener(
			this);

	/**
	 * Needs setContentView to have run and title to have been read already, since it looks up
	 * views and shows title at once.
	 */
	private void initViews() {

		backView = (ImageView) findViewById(R.id.headview_back);
		titleView = (TextView) findViewById(R.id.headview_title);

		footButton1 = (ImageView) findViewById(R.id.footbtn_01);
		footButton2 = (ImageView) findViewById(R.id.footbtn_02);
		footButton3 = (ImageView) findViewById(R.id.footbtn_03);

		titleView.setText(title);

		backView.setOnClickListener(backClickListener);
		// Footer buttons 1 to 3 go to comment, action and share; only button 2 later has its image
		// swapped by handlePluginInfo.
		footButton1.setOnClickListener(commentClickListener);
		footButton2.setOnClickListener(actionClickListener);
		footButton3.setOnClickListener(shareClickListener);
	}

	private void initWebView() {
		loadView = (RelativeLayout) findViewById(R.id.loadview);
		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		// Pages get JavaScript, and the user agent keeps the default string and adds the package
		// name, a fixed marker, the channel and the version name, joined by ';', '/' and ':'.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + AppContext.packageName + "/gamebox.example/tq2.1/dis:" + AppContext.umengChannel + ":" + AppContext.versionName);

		webView.setWebViewClient(new CundangDetailWebViewClient(this));

		// 设置DownloadListener
		webView.setDownloadListener(new CundangDetailDownloadListener(this));

		// 焦点改为支持webview
		webView.setOnTouchListener(new CundangFocusTouchListener(this));
	}

	/**
	 * 检查本地包是否存档，并获取存档信息添加到pluginInfo对象
	 */
	void checkArchive(PluginInfo plugin) {
		try {
			boolean archivegame = false;
			String propsname = "";
			String archivepath = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/";
			String gamename = FileUtils.getBaseName(plugin.url);

			if (FileUtils.fileExists(archivepath + gamename)) {
				List<File> propfiles = FileUtils.listFiles(archivepath + gamename, new String[] { ".properties" });

				// Exactly one .properties file marks an archive; none or several leave isdownload
				// false and propsname empty.
				if (propfiles.size() == 1) {
					archivegame = true;
					propsname = FileUtils.getBaseName(propfiles.get(0).getName());
				}
			}
			// Both fields are written only here, after all file checks, so an exception earlier
			// leaves them as they were.
			plugin.isdownload = archivegame;
			plugin.propsname = propsname;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从url请求参数中获取插件信息
	 */
	void handlePluginInfo(String url) {
		try {
			String params = url.replace("tq://plugin-info/", "");
			params = URLDecoder.decode(params, "utf-8");

			com.google.gson.Gson gson = new com.google.gson.Gson();
			// If decoding or parsing throws, the catch keeps the previous pluginInfo and the
			// button image is not touched.
			pluginInfo = gson.fromJson(params, PluginInfo.class);

			// The 'type' extra sets what isdownload means: 0 means an archive exists on disk, 1 and 2
			// mean the game package is installed. Any other value leaves the button image as it
			// was.
			if (type == 0) {
				checkArchive(pluginInfo);

				if (pluginInfo.isdownload) {
					footButton2.setImageResource(R.drawable.selector_footbtn_use);
				} else {
					footButton2.setImageResource(R.drawable.selector_footbtn_down);
				}
			} else if (type == 1 || type == 2) {
				updateDownloadState(pluginInfo);

				if (pluginInfo.isdownload) {
					footButton2.setImageResource(R.drawable.selector_footbtn_open);
				} else {
					footButton2.setImageResource(R.drawable.selector_footbtn_setup);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 存档操作
	 */
	void runArchiveAction(PluginInfo plugin) {
		// With type 0, isdownload means checkArchive found an archive folder. Restoring needs the
		// game installed and not running; each failed condition shows a dialog instead.
		if (plugin.isdownload) {
			String pkgname = plugin.pkgname;
			String gamename = plugin.gamename;

			if (AppContext.getInstance().getPackageInfoOrNull(pkgname) == null) {
				MessageDialog dg = new MessageDialog(context);
				dg.setTitle("温馨提示");
				dg.setMessage("请先安装游戏，再使用存档。");

				dg.setPositiveButton("确定", new CundangDialogDismissListener(this));
				dg.show();
			} else if (PackageUtils.isAppRunning(context, pkgname)) {
				MessageDialog dg = new MessageDialog(context);
				dg.setTitle("温馨提示");
				dg.setMessage("请先退出游戏，再覆盖存档。");

				dg.setPositiveButton("确定", new CundangDialogDismissAction(this));
				dg.show();
			} else {
				// Restores with the same base name of plugin.url that checkArchive used to find
				// the folder, and the properties name it stored.
				AppContext.getInstance().restoreArchiveFiles(plugin.pkgname, FileUtils.getBaseName(plugin.url), plugin.propsname);
			}
		} else {
			DownloadInfo info = new DownloadInfo();
			info.setName(plugin.name);
			info.setPic(plugin.icon);
			// Only this download path sets a type on DownloadInfo; the game and pan paths leave it
			// unset.
			info.setType(2);
			info.setUrl(plugin.url);

			ToastUtil.startDownload(context, info);
		}
	}

	/**
	 * 从url请求参数中获取跳转信息，并启动游戏或跳转到目标页面
	 */
	void handleLaunchUrl(String url) {
		try {
			String params = url.replace("tq://launch/", "");
			params = URLDecoder.decode(params, "utf-8");

			// split takes a regular expression: an optional slash, then the literal "?url=".
			// infos[0] is the package name and infos[1] is the page to load when it is not
			// installed.
			String[] infos = params.split("/?\\?url=");
			PackageInfo pkg = AppContext.getInstance().getPackageInfoOrNull(infos[0]);

			if (pkg != null) {
				// getLaunchIntentForPackage returns null for a package with no launcher activity,
				// and then nothing happens.
				Intent appintent = context.getPackageManager().getLaunchIntentForPackage(pkg.packageName);

				if (appintent != null) {
					context.startActivity(appintent);
				}
			} else {
				// Without a ?url= part infos has one entry, so for a package that is not installed
				// infos[1] throws, the catch swallows it and nothing loads.
				webView.loadUrl(infos[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 已安装则启动游戏，否则下载
	 */
	final void runGameAction(PluginInfo plugin) {
		// isdownload comes from updateDownloadState, but the installed check is repeated at click
		// time, so a package removed since then is downloaded rather than launched.
		if (plugin.isdownload) {
			String pkgname = plugin.pkgname;
			PackageInfo pkg = null;

			// Any exception counts as not installed and leads to a download.
			try {
				pkg = AppContext.getInstance().getPackageInfoOrNull(pkgname);
			} catch (Exception e) {
			}

			if (pkg == null) {
				DownloadInfo info = new DownloadInfo();
				info.setName(plugin.name);
				info.setPic(plugin.icon);
				info.setUrl(plugin.url);

				ToastUtil.startDownload(context, info);
			} else {
				Intent appintent = context.getPackageManager().getLaunchIntentForPackage(pkgname);

				if (appintent != null) {
					context.startActivity(appintent);
				}
			}
		} else {
			DownloadInfo info = new DownloadInfo();
			info.setName(plugin.name);
			info.setPic(plugin.icon);
			info.setUrl(plugin.url);

			ToastUtil.startDownload(context, info);
		}
	}

	/**
	 * 已安装则启动游戏，百度网盘链接则打开，否则下载
	 */
	final void runPanAction(PluginInfo plugin) {
		// Same as runGameAction, except that when the game is not marked installed, a link to
		// pan.baidu.com is opened instead of downloaded.
		if (plugin.isdownload) {
			String pkgname = plugin.pkgname;
			PackageInfo pkg = null;

			try {
				pkg = AppContext.getInstance().getPackageInfoOrNull(pkgname);
			} catch (Exception e) {
			}

			if (pkg == null) {
				DownloadInfo info = new DownloadInfo();
				info.setName(plugin.name);
				info.setPic(plugin.icon);
				info.setUrl(plugin.url);

				ToastUtil.startDownload(context, info);
			} else {
				Intent appintent = context.getPackageManager().getLaunchIntentForPackage(pkgname);

				if (appintent != null) {
					context.startActivity(appintent);
				}
			}
		} else {
			// isNotEmpty is tested first so a null url never reaches contains.
			if (StringUtils.isNotEmpty(plugin.url) && plugin.url.contains("pan.baidu.com")) { // 百度网盘跳转
				ToastUtil.openUrl(context, plugin.url);
			} else {
				DownloadInfo info = new DownloadInfo();
				info.setName(plugin.name);
				info.setPic(plugin.icon);
				info.setUrl(plugin.url);

				ToastUtil.startDownload(context, info);
			}
		}
	}

	private void loadDetailUrl() {
		webView.loadUrl(url);
	}

	// 是否已安装游戏，设为已下载
	public void updateDownloadState(PluginInfo info) {
		// isdownload becomes true only when package info is found for pkgname; an exception counts
		// as not installed.
		PackageInfo pkg = null;

		try {
			pkg = AppContext.getInstance().getPackageInfoOrNull(info.pkgname);
		} catch (Exception e) {
		}

		if (pkg != null) {
			info.isdownload = true;
		} else {
			info.isdownload = false;
		}
	}

	/**
	 * Order matters: the extras are read before initViews shows title, and initWebView must create
	 * webView before loadDetailUrl uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cundang_detail);
		context = CundangDetailActivity.this;

		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		type = getIntent().getIntExtra("type", 0);

		// 注册刷新的广播接收器
		refreshReceiver = new CundangDownloadReceiver(this);
		// Paired with the unregister call in onDestroy, which is given this same receiver object.
		AppContext.getInstance().registerLocalReceiver(refreshReceiver, "com.sample.app.action.DetailView_Refresh");

		initViews();
		initWebView();

		loadDetailUrl();
	}

	@Override
	protected void onDestroy() {
		// 注销刷新的广播接收器
		super.onDestroy();
		// Runs after super.onDestroy; the receiver was created and registered in onCreate.
		AppContext.getInstance().unregisterLocalReceiver(refreshReceiver);
	}

}
