/*
 * Downloads an image by URL off the UI thread and decodes it into the owner's image field for
 * later saving. It returns a small HTML page that centers the image as a link, or null if the
 * download fails. On the UI thread, the page is shown in the owner's WebView with
 * LinkWebViewClient, so tapping the image closes the screen.
 */
package com.jalnorix.player;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.util.network.ArticleLoader;

class LoadImageTask extends AsyncTask<String, Void, String> {

	final ImageActivity owner;

	LoadImageTask(ImageActivity owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... params) {
		ArticleLoader loader = new ArticleLoader(owner, params[0]);
		byte[] imageBytes = loader.load();
		if (imageBytes == null)
			return null;

		owner.image = BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length);

		// The HTML refers to the image by its URL, not by the bytes already downloaded.
		return "<table width='100%' height='100%'><tr><td align='center'><a href='img'>"
				+ "<img src='"
				+ params[0]
				+ "'/></a></td></tr></table>";
	}

	@Override
	protected void onPostExecute(String result) {
		// A failed load keeps the screen open and says so.
		if (result == null) {
			owner.loadView.setVisibility(View.GONE);
			ToastUtil.showToast(owner, "图片加载失败");
			return;
		}
		owner.webView.loadDataWithBaseURL(null, result, "text/html", "utf-8",
				null);
		owner.webView.setWebViewClient(new LinkWebViewClient(this));
		owner.webView.setVisibility(View.VISIBLE);
		owner.loadView.setVisibility(View.GONE);
	}

}
