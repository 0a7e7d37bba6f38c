/*
 * Runs 300 ms after an article page starts loading. It swaps the loading view for the web view.
 * For an article opened from the list, it also marks the article read in its channel and shows a
 * notice once that channel becomes fully read.
 */
package com.jalnorix.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalnorix.player.util.ToastUtil;

class ArticleLoadHandler extends Handler {
	final ArticleWebViewClient webViewClient;

	ArticleLoadHandler(ArticleWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void handleMessage(Message msg) {
		webViewClient.activity.webView.setVisibility(View.VISIBLE);
		webViewClient.activity.loadingView.setVisibility(View.GONE);

		// 标为已读，全部已读时发出通知 (only an article opened from the list in articleStore)
		if (webViewClient.activity.position >= 0 && AppContext.getInstance().articleStore != null
				&& ((AppContext) (webViewClient.activity.getApplication()))
						.markChannelRead(AppContext.getInstance().articleStore
								.getChannel().id, webViewClient.activity.articleInfo.id)) {
			// Reached only when markChannelRead returns true. The position check runs first, so an
			// article opened from outside the list never touches the store.
			ToastUtil.notifyChannelRead(webViewClient.activity.context);
		}
	}
}
