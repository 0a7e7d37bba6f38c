package com.jalnorix.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.center.CenterSettingActivity;
import com.jalnorix.player.center.LoginLoadingDialog;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.json.ArticleInfo;

import java.net.URLDecoder;

class CundangDetailWebViewClient extends WebViewClient {
	final CundangDetailActivity activity;
	
	CundangDetailWebViewClient(CundangDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 加载完成，隐藏加载提示
		activity.loadView.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// 开始加载，显示加载提示
		activity.loadView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// 转义后再放入脚本字符串
		String safeUrl = failingUrl == null ? "null" : failingUrl
				.replace("\\", "\\\\").replace("'", "\\'")
				.replace("<", "\\x3C");
		String html = "<html><script>function back(){location.href='tq://close'}"
				+ " function reload(){location.href='"
				+ safeUrl
				+ "';}</script><body><h2>页面加载出错啦！</h2>"
				+ "<a href='#' onclick='reload();'>重试</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href='#' onclick='back();'>返回</a></body></html>";
		// The error page replaces the failed page in the same web view, with no base URL.
		activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",
				null);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("" == url || null == url) {
			return true;
		} else if (url.startsWith("api://")) {
			try {
				url = URLDecoder.decode(url.replace("api://", ""), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(activity.context, ArticleActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			return true;
		} else if (url.startsWith("img://")) {
			try {
				url = URLDecoder.decode(url.replace("img://", ""), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(activity.context, ImageActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			return true;
		} else if (url.endsWith(".mp3")) {
			// Any link ending in .mp3 is ignored: nothing opens, and the web view does not load
			// it.
			return true;
		} else if (url.startsWith("tq://")) {
			if (url.startsWith("tq://login")) {
				try {
					String cmds = URLDecoder.decode(url, "utf-8").replace(
							"tq://login/", "");
					LoginLoadingDialog loginDialog = new LoginLoadingDialog(
							activity.context, cmds);
					loginDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://close")) {
				activity.finish();
			} else if (url.startsWith("tq://avatar")) {
				// 进入设置页面
				Intent toSet = new Intent(view.getContext(),
						CenterSettingActivity.class);
				activity.startActivity(toSet);
			} else if (url.startsWith("tq://profile")) {
				// 进入设置页面
				Intent toSet = new Intent(view.getContext(),
						CenterSettingActivity.class);
				activity.startActivity(toSet);
			} else if (url.startsWith("tq://pay")) {
				activity.showToast("此功能暂未开放");
			} else if (url.startsWith("tq://clipboard")) {
				ClipboardManager clip = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The text after the prefix is copied without URL decoding, so percent escapes are
				// copied as written.
				clip.setText(url.replace("tq://clipboard/", ""));
				activity.showToast("已复制: "
						+ url.replace("tq://clipboard/", ""));
			} else if (url.startsWith("tq://toast")) {
				try {
					String msg = URLDecoder.decode(url.replace("tq://toast/",
							""), "utf-8");
					activity.showToast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://share")) {
				try {
					// Parses text, img and url parameters into ArticleInfo. For example,
					// text=hi&url=x%2Fy sets weibotext to "hi" and visiturl to "x/y". Each pair is
					// split at its first '=', so later '=' signs stay in the value; a missing
					// value becomes empty, and unknown keys are ignored.
					url = url.replace("tq://share/?", "");
					String[] arr = url.split("&");
					ArticleInfo model = new ArticleInfo();
					for (String item : arr) {
						String[] itemArr = item.split("=", 2);
						String value = itemArr.length > 1 ? URLDecoder.decode(itemArr[1], "utf-8") : "";
						if ("text".equals(itemArr[0])) {
							model.weibotext = value;
						} else if ("img".equals(itemArr[0])) {
							model.weiboimg = value;
						} else if ("url".equals(itemArr[0])) {
							model.visiturl = value;
						}
					}
					ToastUtil.share(activity.context, model);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://uploadimage")) {
				// 不做处理
			} else if (url.startsWith("tq://hidebar")) {
				// Lets the page hide the loading view before onPageFinished would.
				activity.loadView.setVisibility(View.GONE);
			} else if (url.startsWith("tq://nav")) {
				// 不做处理
			} else if (url.startsWith("tq://point")) {
				// 不做处理
			} else if (url.startsWith("tq://thirdparty-bind")) {
				Intent loginIntent = new Intent(activity.context,
						CenterLoginActivity.class);
				// Opens the login screen with the extra action set to 1.
				loginIntent.putExtra("action", 1);
				activity.startActivity(loginIntent);
			} else if (url.startsWith("tq://installed-packages")) {
				// 不做处理
			} else if (url.startsWith("tq://launch")) {
				activity.handleLaunchUrl(url);
			} else if (url.startsWith("tq://plugin-info")) {
				activity.handlePluginInfo(url);
			}
			return true;
		} else if ("bbs.gamesite.example".equals(Uri.parse(url).getHost())) {
			if (url.startsWith("http://bbs.gamesite.example/Game/Plugin/")) {
				// Plugin pages stay in this web view, with the Plugin path segment swapped for
				// PluginBox; other community pages open in the community page screen.
				view.loadUrl(
						url.replace("http://bbs.gamesite.example/Game/Plugin/",
								"http://bbs.gamesite.example/Game/PluginBox/"));
			} else {
				ToastUtil.openCommunityPage(activity.context, url);
			}
			return true;
		} else if (url.startsWith("http://www.gamesite.example") && url.endsWith(".html")) {
			// Site article pages are mapped to the post API by page name; for example, abc.html
			// becomes n=abc and opens in ArticleActivity.
			String tqUrl = String.format(
					"http://www.gamesite.example/api/g/post/?n=%s", 
					url.replace("http://www.gamesite.example/", "").replace(".html", ""));
			Intent intent = new Intent(activity.context, ArticleActivity.class);
			intent.putExtra("url", tqUrl);
			activity.startActivity(intent);
			return true;
		} else if (url.startsWith("http://v.youku.com/v_show/id_") && url.endsWith(".html")) {
			// The video id between id_ and .html is put into the stream URL that is passed to the
			// video player.
			String tqUrl = String.format(
					"http://v.youku.com/player/getRealM3U8/vid/%s/type/mp4/v.m3u8",
					url.replace("http://v.youku.com/v_show/id_", "").replace(".html", ""));
			ToastUtil.playVideo(activity.context, tqUrl);
			return true;
		} else {
			// Uses the three-argument openUrl with false, where ArticleWebViewClient uses the
			// two-argument form.
			ToastUtil.openUrl(activity.context, url, false);

			return true;
		}
	}

}
