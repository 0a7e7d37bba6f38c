/*
 * Drives the web center's page behaviour. It shows the activity's loading view while a page loads
 * and swaps failed pages for an inline error page. It turns custom-scheme links and certain site
 * links into native actions. shouldOverrideUrlLoading tests prefixes in a fixed order and returns
 * true for each handled case, so the web view does not load it. Unmatched URLs get default
 * WebViewClient handling.
 */
package com.jalnorix.player.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.ImageActivity;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.ToastUtil;

import java.net.URLDecoder;

class CenterWebViewClient extends WebViewClient {
	
	final CenterWebCenterActivity activity;
	
	CenterWebViewClient(CenterWebCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadView.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// 转义地址中的特殊字符，避免破坏脚本字符串
		String safeUrl = String.valueOf(failingUrl).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
		String html = "<html>" +
					 "<script>function back(){location.href='tq://close'} " +
					 "function reload(){location.href='" + safeUrl + "';}</script>" +
					 "<body><h2>页面加载出错啦！</h2><a href='#' onclick='reload();'>重试</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
					 "<a href='#' onclick='back();'>返回</a></body></html>";
		// The error page replaces the failed page in the same web view.
		activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null); 
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// A null URL skips all matching and takes the default handling.
		if ("" != url && url != null) {
			if (url.startsWith("api://")) { // api://www.xxx.com/xxx.xxxx
				String refer = url.replace("api://", "");
				try {
					refer = URLDecoder.decode(refer, "utf-8"); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.startActivity(new Intent(activity.context, ArticleActivity.class).putExtra("url", refer));
				return true;
				
			} else if (url.startsWith("img://")) { // img://www.xxx.com/xxx.jpg
				String imgUrl = url.replace("img://", "");
				try {
					imgUrl = URLDecoder.decode(imgUrl, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}		
				activity.startActivity(new Intent(activity.context, ImageActivity.class).putExtra("url", imgUrl));
				return true;
				
			} else if (url.endsWith(".mp3")) { // 播放音频
				activity.playAudio(url);
				return true;
			
			} else if (url.startsWith("tq://")) {
				if (url.startsWith("tq://login")) { // 登录
					try {
						String cb = URLDecoder.decode(url, "utf-8");
						cb = cb.replace("tq://login/", "");
						LoginLoadingDialog loadingView = new LoginLoadingDialog(activity.context, cb);
						loadingView.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
							
				} else if (url.startsWith("tq://close")) { // 关闭窗口		
					activity.finish();
							
				} else if (url.startsWith("tq://avatar")) { // 更换头像
					// The avatar and profile links both open the same CenterSettingActivity.
					Intent intent = new Intent(view.getContext(), CenterSettingActivity.class);
					activity.startActivity(intent);
							
				} else if (url.startsWith("tq://profile")) { // 个人信息
					Intent intent = new Intent(view.getContext(), CenterSettingActivity.class);
					activity.startActivity(intent);
							
				} else if (url.startsWith("tq://pay")) { // 充值
					activity.showToast("此功能暂未开放");
					
				} else if (url.startsWith("tq://clipboard")) { // 复制到剪贴板
					ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(url.replace("tq://clipboard/", ""));
					activity.showToast("已复制: " + url.replace("tq://clipboard/", ""));
					
				} else if (url.startsWith("tq://toast")) { // 提示
					try {
						String txt = url.replace("tq://toast/", "");
						txt = URLDecoder.decode(txt, "utf-8");
						activity.showToast(txt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if (url.startsWith("tq://share")) { // 分享
					try {
						String param = url.replace("tq://share/?", "");
						String[] params = param.split("&");
						ArticleInfo articleInfo = new ArticleInfo();
						for (String p : params) {
							String[] mp = p.split("=", 2);
							String value = mp.length > 1 ? URLDecoder.decode(mp[1], "utf-8") : "";
							if ("text".equals(mp[0])) {
								articleInfo.weibotext = value;
							} else if ("img".equals(mp[0])) {
								articleInfo.weiboimg = value;
							} else if ("url".equals(mp[0])) {
								articleInfo.visiturl = value;
							} 
						}
						ToastUtil.share(activity.context, articleInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if (url.startsWith("tq://uploadimage")) { // 上传图片
					try {
						// The decoded g value becomes uploadId, which ImageProcessThread later
						// passes to uploadFiles. It is set before the picture dialog is shown.
						String gameid = url.replace("tq://uploadimage/?g=", "");
						activity.uploadId = URLDecoder.decode(gameid, "utf-8");
						activity.showPictureDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if (url.startsWith("tq://hidebar")) { // 隐藏载入中图标
					activity.loadView.setVisibility(View.GONE);
				}
				return true;
				
			} else if (url.startsWith("http://www.portal.example") && url.endsWith(".html")) { // 站内文章打开
				// An article path such as 123.html becomes the post API address with n=123, opened
				// in ArticleActivity.
				String d = url.replace("http://www.portal.example/", "");
				d = d.replace(".html", "");
				String u = String.format("http://www.portal.example/api/g/post/?n=%s", d);
				Intent intent = new Intent(activity.context, ArticleActivity.class);
				intent.putExtra("url", u);
				activity.startActivity(intent);
				return true;
				
			} else if (url.startsWith("http://v.youku.com/v_show/id_") && url.endsWith(".html")) { // 优酷视频播放
				// The id between id_ and .html becomes the vid of the playlist address given to
				// ToastUtil.playVideo.
				String d = url.replace("http://v.youku.com/v_show/id_", "");
				d = d.replace(".html", "");
				String u = String.format("http://v.youku.com/player/getRealM3U8/vid/%s/type/mp4/v.m3u8", d);
				ToastUtil.playVideo(activity.context, u);
				return true;
				
			} else if (url.startsWith("http://tq.portal.example/Game/Plugin/")) { // 插件打开
				// The Plugin path is rewritten to PluginBox and opened in CundangDetailActivity
				// with type 1. It starts through activity.context.
				String u = url.replace("http://tq.portal.example/Game/Plugin/", "http://tq.portal.example/Game/PluginBox/");
				Intent intent = new Intent(activity.context, CundangDetailActivity.class);
				intent.putExtra("title", "插件简介");
				intent.putExtra("url", u);
				intent.putExtra("type", 1);
				activity.context.startActivity(intent);
				return true;
			
			} else {
				return super.shouldOverrideUrlLoading(view, url); // page loads
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url); // page loads
		}
	}
}
