/*
 * Base activity shared by the article screens. It fetches the device identifier once per process,
 * pairs pause and resume with analytics, and offers helpers for toasts, update checks, feedback,
 * sharing and the float view prompt. handlePendingUrl consumes the URL left by a push message and
 * routes it by host and shape. onBackPressed switches to the double-back exit helper when
 * initActivity was given exitOnBack.
 */
package com.jalnorix.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalnorix.player.util.ShareHelper;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.receiver.GexinSdkMsgReceiver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.net.URLDecoder;

import org.OpenUDID.OpenUDID_manager;

/**
 * 包含应用升级及一些通用方法（Toast/Feedback/Share/DoubleBackExit）的基类。
 */
public class BaseArticleActivity extends Activity {

	/**
	 * Public and mutable, so other code can reassign it; it defaults to ArticleActivity.
	 */
	public static Class<?> articleClass = ArticleActivity.class;

	// 提示用户开启/打开miui悬浮球
	public static void showFloatViewDialog(Context context) {
		// FloatViewHandler binds to the calling thread's Looper, which must exist. The check and
		// the dialog run there 500 ms later.
		new FloatViewHandler(context).sendEmptyMessageDelayed(0, 500);
	}

	// 处理通过通知栏打开应用后未处理的URL
	public static boolean handlePendingUrl(Context context) {
		// The shared payload is read and cleared before routing, so each payload is handled at
		// most once, even when routing below fails.
		String payload = GexinSdkMsgReceiver.lastPayload;
		GexinSdkMsgReceiver.lastPayload = "";
		if (!StringUtils.isEmpty(payload)) {
			try {
				// Routing order: community host links open the community page. Site pages ending
				// in .html become a post API URL in ArticleActivity; for example, a page abc.html
				// becomes n=abc. Video pages become a stream URL for the player. Any other http
				// URL opens outside the app.
				String url = URLDecoder.decode(payload, "utf-8");
				if (url.startsWith("http://bbs.gamesite.example")) {
					ToastUtil.openCommunityPage(context, url);
					return true;
				}
				if (url.startsWith("http://www.gamesite.example") && url.endsWith(".html")) {
					String tqUrl = String.format(
							"http://www.gamesite.example/api/g/post/?n=%s", 
							url.replace("http://www.gamesite.example/", "").replace(".html", ""));
					Intent intent = new Intent(context, ArticleActivity.class);
					intent.putExtra("url", tqUrl);
					context.startActivity(intent);
					return true;
				}
				if (url.startsWith("http://v.youku.com/v_show/id_") && url.endsWith(".html")) {
					String tqUrl = String.format(
							"http://v.youku.com/player/getRealM3U8/vid/%s/type/mp4/v.m3u8",
							url.replace("http://v.youku.com/v_show/id_", "").replace(".html", ""));
					// The video and plain http branches still act, but fall through to return
					// false. Callers therefore see true only when an article or community page
					// opened.
					ToastUtil.playVideo(context, tqUrl);
				} else if (url.startsWith("http://")) {
					ToastUtil.openUrl(context, url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Also returned for an empty payload, a non-http URL or a decoding failure.
		return false;
	}

	/**
	 * Set only by initActivity. When true, the back key goes through DoubleBackExitHelper instead
	 * of closing the activity.
	 */
	boolean exitOnBack = false;

	// /////////////////////////////应用基本生命周期//////////////////////////////

	protected void initActivity(Bundle savedInstanceState, boolean exitOnBack) {
		// Calls Activity.onCreate itself, so a subclass must call this in place of super.onCreate,
		// never both.
		super.onCreate(savedInstanceState);
		this.exitOnBack = exitOnBack;

		// UDID
		if (StringUtils.isEmpty(AppContext.openUdid)) {
			OpenUDID_manager.sync(this.getApplication());
			if (OpenUDID_manager.isInitialized()) {
				AppContext.openUdid = OpenUDID_manager.getOpenUDID();
			}
		}
	}

	protected void shareArticle(ArticleInfo articleInfo) {
		ShareHelper.shareArticle(this, articleInfo);
	}

	// also called from worker threads: the toast is shown on the UI thread
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BaseArticleActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Unlike showToast, this shows the toast right away on the calling thread, so it must be
	 * called from the UI thread. AppUpdateListener uses it with LENGTH_SHORT.
	 */
	protected void showToastFor(String text, int toastType) {
		Toast.makeText(this, text, toastType).show();
	}

	protected void scheduleFloatView() {
		showFloatViewDialog(this);
	}

	protected boolean handlePendingUrlIfAny() {
		return handlePendingUrl(this);
	}

	protected void checkUpdate() {
		// 检查升级
		UmengUpdateAgent.setDefault();
		// The agent handles the result itself with its default settings; nothing is reported back
		// to this activity.
		UmengUpdateAgent.update(this);
	}

	protected void checkUpdateWithListener() {
		UmengUpdateAgent.setDefault();
		// With the automatic popup off, AppUpdateListener decides what to show, including a toast
		// when the app is already up to date.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));
		UmengUpdateAgent.update(this);
	}

	protected void openFeedback() {
		FeedbackAgent agent = new FeedbackAgent(this);
		// Syncs feedback data before opening the feedback screen.
		agent.sync();
		agent.startFeedbackActivity();
	}

	protected void showNotice() {
		ShareHelper.showNotice(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every activity result is forwarded to ShareHelper, so share flows started from any
		// subclass can complete.
		ShareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (exitOnBack) {
			DoubleBackExitHelper.exitOnDoubleBack(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
	}

	@Override  
	public void onPause() {  
		super.onPause();
		// Analytics pause and resume live here so every subclass is tracked; a subclass that
		// overrides these must call super.
		MobclickAgent.onPause(this);
	}  
	
	@Override  
	public void onResume() {   
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
