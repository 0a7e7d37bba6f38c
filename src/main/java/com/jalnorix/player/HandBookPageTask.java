package com.jalnorix.player;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Builds a list row for each stored article and wraps the rows into the page HTML.
 */
class HandBookPageTask extends AsyncTask<Void, Void, Boolean> {

	private final PageHandBookActivity owner;

	HandBookPageTask(PageHandBookActivity owner) {
		this.owner = owner;
	}

	String html = "";

	/**
	 * htmlEncode escapes quotes and angle brackets so values fit inside the double-quoted
	 * attributes.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	protected Boolean doInBackground(Void... params) {
		return owner.bookStore.refresh();
	}

	@Override
	protected void onPostExecute(Boolean bl) {
		for (int i = 0; i < owner.bookStore.getArticleCount(); i++) {
			owner.article = owner.bookStore.getArticle(i);
			// Times of 9 or more chars with a space keep only the part before the first space,
			// e.g. "abcde fghij" gives "abcde"; a plain date is kept whole.
			if (owner.article.posttime != null
					&& owner.article.posttime.length() >= 9 && owner.article.posttime.contains(" ")) {
				html = owner.article.posttime.substring(0,
						owner.article.posttime.indexOf(" "));
			} else {
				html = owner.article.posttime;
			}
			if (owner.article.videourl.length() == 0) {
				// lastChannelUrl is appended to, not reset, so rows follow whatever it held before
				// this ran.
				owner.lastChannelUrl = String.format(
						"%s<li data-postLink=\"%s\">"
								+ "<p class=\"news-title\">%s</p>"
								+ "<p class=\"post-time\">%s</p></li>",
						owner.lastChannelUrl, escape(owner.article.url),
						escape(owner.article.title), escape(html));
			} else if (TextUtils.isEmpty(owner.article.img)) {
				owner.lastChannelUrl = String.format(
						"%s<li data-videoLink=\"%s\""
								+ " class=\"no-image-li\">"
								+ "<p class=\"news-title\">%s</p>"
								+ "<p class=\"post-time\">%s</p></li>",
						owner.lastChannelUrl, escape(owner.article.videourl),
						escape(owner.article.title), escape(html));
			} else {
				owner.lastChannelUrl = String
						.format("%s<li data-videoLink=\"%s\">"
								+ "<div class=\"video-image\">"
								+ "<img src=\"%s\" />" + "</div>"
								+ "<div class=\"video-info\">"
								+ "<p class=\"news-title\">%s</p>"
								+ "<p class=\"post-time\">%s</p></div></li>",
								owner.lastChannelUrl, escape(owner.article.videourl),
								escape(owner.article.img), escape(owner.article.title),
								escape(html));
			}
		}
		// Closes the list, then head + rows + tail become pageHtml for loadBook.
		owner.lastChannelUrl = String.format("%s</ul>", owner.lastChannelUrl);
		owner.pageHtml = String.format("%s%s%s", owner.htmlHead,
				owner.lastChannelUrl, owner.htmlTail);
		owner.loadBook();
	}
}
