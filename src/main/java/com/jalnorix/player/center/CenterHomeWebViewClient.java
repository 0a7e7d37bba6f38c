package com.jalnorix.player.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.ImageActivity;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.ToastUtil;

import java.net.URLDecoder;

class CenterHomeWebViewClient extends WebViewClient {

	private final CenterHomeActivity activity;

	CenterHomeWebViewClient(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log("UserTest", url);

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
			activity.playAudio(url);
			return true;
		} else if (url.startsWith("tq://")) {
			if (url.startsWith("tq://login")) {
				try {
					url = URLDecoder.decode(url, "utf-8");
					String gid = url.replace("tq://login/", "");
					new LoginLoadingDialog(activity.context, gid).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://close")) {
				activity.finish();
			} else if (url.startsWith("tq://avatar")) {
				Intent avatarIntent = new Intent(view.getContext(),
						CenterSettingActivity.class);
				activity.startActivity(avatarIntent);
			} else if (url.startsWith("tq://profile")) {
				Intent profileIntent = new Intent(view.getContext(),
						CenterSettingActivity.class);
				activity.startActivity(profileIntent);
			} else if (url.startsWith("tq://pay")) {
				activity.showToast("\u6b64\u529f\u80fd\u6682\u672a\u5f00\u653e");
			} else if (url.startsWith("tq://clipboard")) {
				ClipboardManager clipboard = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Unlike the toast branch, the copied text is not URL-decoded.
				clipboard.setText(url.replace("tq://clipboard/", ""));
				activity.showToast("已复制: "
						+ url.replace("tq://clipboard/", ""));
			} else if (url.startsWith("tq://toast")) {
				try {
					url = url.replace("tq://toast/", "");
					String content = URLDecoder.decode(url, "utf-8");
					activity.showToast(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://share")) {
				try {
					url = url.replace("tq://share/?", "");
					// Each pair is split at its first =, so values may hold = signs; a key without
					// = gets an empty value, and unknown keys are ignored. For example,
					// text=hi%20there&url=x sets weibotext to "hi there" and visiturl to x. A
					// decoding failure skips the share.
					String[] params = url.split("&");
					ArticleInfo info = new ArticleInfo();
					for (String param : params) {
						String[] values = param.split("=", 2);
						String value = values.length > 1 ? URLDecoder.decode(values[1], "utf-8") : "";
						if ("text".equals(values[0])) {
							info.weibotext = value;
						} else if ("img".equals(values[0])) {
							info.weiboimg = value;
						} else if ("url".equals(values[0])) {
							info.visiturl = value;
						}
					}
					ToastUtil.share(activity.context, info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://uploadimage")) {
				try {
					url = url.replace("tq://uploadimage/?g=", "");
					// uploadId is set before startUpload runs, so it is in place for the upload.
					activity.uploadId = URLDecoder.decode(url, "utf-8");
					activity.startUpload();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("tq://hidebar")) {
				activity.loadingView.setVisibility(View.GONE);
				return true;
			} else if (url.startsWith("tq://nav")) {
				activity.handleNav(url);
			} else if (url.startsWith("tq://point")) {
				activity.openPoint(url);
			} else if (url.startsWith("tq://thirdparty-bind")) {
				Intent intent = new Intent(activity.context,
						CenterLoginActivity.class);
				intent.putExtra("action", 1);
				activity.startActivity(intent);
			} else if (url.startsWith("tq://installed-packages")) {
				activity.showInstalledPackages();
			} else if (url.startsWith("tq://launch")) {
				activity.launchPlugin(url);
			}
			return true;
		} else if ("hub.gameportal.example".equals(Uri.parse(url).getHost())) {
			if (url.startsWith("http://hub.gameportal.example/Account/Logout")) {
				// The logout thread runs in the background while the logout page itself still
				// loads below.
				new LogoutThread(this).start();
			} else if (url.startsWith("http://hub.gameportal.example/Game/Plugin/")) {
				url = url.replace("http://hub.gameportal.example/Game/Plugin/",
						"http://hub.gameportal.example/Game/PluginBox/");

				Intent intent = new Intent(activity.context,
						CundangDetailActivity.class);
				intent.putExtra("title", "插件简介");
				intent.putExtra("url", url);
				intent.putExtra("type", 1);
				activity.context.startActivity(intent);
				return true;
			}

			// currentUrl is recorded before the page is handed back to super, whose default lets
			// the WebView load it in place.
			activity.currentUrl = url;
			return super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith("http://www.gameportal.example")
				&& url.endsWith(".html")) {
			// The page name between the site root and .html becomes the n parameter, so a page
			// named news/12.html is requested as n=news/12.
			String api = String.format("http://www.gameportal.example/api/g/post/?n=%s", url.replace("http://www.gameportal.example/", "")
					.replace(".html", ""));
			Intent intent = new Intent(activity.context, ArticleActivity.class);
			intent.putExtra("url", api);
			activity.startActivity(intent);

			return true;
		} else if (url.startsWith("http://v.youku.com/v_show/id_")
				&& url.endsWith(".html")) {
			// The video id between id_ and .html fills in a stream URL that is handed to the
			// player.
			String vurl = String
					.format("http://v.youku.com/player/getRealM3U8/vid/%s/type/mp4/v.m3u8",
							url.replace("http://v.youku.com/v_show/id_", "")
									.replace(".html", ""));
			ToastUtil.playVideo(activity.context, vurl);

			return true;
		} else {
			ToastUtil.openUrl(activity.context, url, false);
			return true;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, final String failingUrl) {
		// escape the failing URL so it cannot break out of the script string
		String safeUrl = String.valueOf(failingUrl).replace("\\", "\\\\")
				.replace("'", "\\'").replace("<", "\\x3c");
		// Backslashes are doubled before quotes and < are escaped, so the backslashes added later
		// are not doubled again: a'b becomes a\'b. A null failingUrl becomes the text null.
		StringBuilder sb = new StringBuilder();
		sb.append("<html><script>");
		sb.append("function back(){location.href='tq://close'} ");
		sb.append("function reload(){location.href='");
		sb.append(safeUrl);
		sb.append("';}");
		sb.append("</script><body><h2>页面加载出错啦！</h2>");
		sb.append("<a href='#' onclick='reload();'>重试</a>");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		sb.append("<a href='#' onclick='back();'>返回</a>");
		sb.append("</body></html>");
		activity.webView.loadDataWithBaseURL(null, sb.toString(), "text/html",
				"utf-8", null);
	}
}
