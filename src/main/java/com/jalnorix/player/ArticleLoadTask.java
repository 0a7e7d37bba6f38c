/*
 * Loads one article off the main thread and shows it in the owning activity's WebView. Before the
 * work starts, the WebView is hidden and a loading view showing the activity title appears. In the
 * background it builds a new ArticleLoader for the activity's url and returns the raw bytes. Back
 * on the main thread those bytes are parsed as a JSON HtmlPage, its metadata is copied into the
 * activity's articleInfo, and the HTML is loaded.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.json.HtmlPage;
import com.jalnorix.player.util.network.ArticleLoader;

class ArticleLoadTask extends AsyncTask<Void, Void, byte[]> {

	final ArticleActivity activity;
	
	ArticleLoadTask(ArticleActivity activity){
		this.activity = activity;
	}
	
	/**
	 * A null or empty result shows the network-error text, and unparsable JSON shows the exception
	 * message.
	 * articleInfo is updated only when the page parses.
	 */
	protected void showResult(byte[] result) {
		// 返回结果为JSON格式
		String baseURL = null, html = "网络不给力，请稍候再试！";
		if (result != null && result.length > 0) {
			// Bytes are decoded with the platform default charset.
			String content = new String(result);

			try {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				HtmlPage page = gson.fromJson(content, HtmlPage.class);
				html = page.html;
				baseURL = page.baseURL;
				activity.articleInfo.id = page.id;
				activity.articleInfo.title = page.title;
				activity.articleInfo.author = page.author;
				activity.articleInfo.posttime = page.posttime;
				activity.articleInfo.comment = page.comment;
				activity.articleInfo.commentsurl = page.commentsurl;
				activity.articleInfo.postcommenturl = page.postcommenturl;
				activity.articleInfo.weiboimg = page.weiboimg;
				activity.articleInfo.weibotext = page.weibotext;
				activity.articleInfo.visiturl = page.visiturl;
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
				html = e.getMessage();
			}
		}

		// 使用baseURL加载，使页面中的相对链接可用
		activity.webView.loadDataWithBaseURL(baseURL, html, "text/html", "utf-8", null);
	}

	// 使用ArticleLoader加载文章
	protected byte[] fetchHtml(Void... urls) {
		// A new loader is created on every run and kept on the activity, replacing any earlier
		// one.
		activity.articleLoader = new ArticleLoader(activity.context, activity.url, null);

		return activity.articleLoader.load();
	}

	@Override
	protected byte[] doInBackground(Void... urls) {
		return fetchHtml(urls);
	}

	@Override
	protected void onPostExecute(byte[] result) {
		showResult(result);
	}
	@Override
	protected void onPreExecute() {
		// Hides the WebView while loading; showResult loads new content into it but does not make
		// it visible again here.
		activity.webView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingText.setText(activity.title);
	}
}
