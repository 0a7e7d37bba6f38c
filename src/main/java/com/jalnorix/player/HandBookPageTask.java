/*
 * Refreshes the owner's handbook article store off the UI thread, then turns every article into an
 * HTML list item and assembles the full page for the owner to load. Rows are appended to the
 * owner's listHtml and wrapped with htmlHead and htmlTail into pageHtml, and loadBook is called
 * last. After the loop, the owner's article field points at the last article processed.
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.text.TextUtils;

class HandBookPageTask extends AsyncTask<Void, Void, Boolean> {

	private final PageHandBookActivity owner;

	HandBookPageTask(PageHandBookActivity owner) {
		this.owner = owner;
	}

	String postTime = "";

	/**
	 * A null input stays null, which String.format then prints as the text "null".
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * The refresh result is passed on, but onPostExecute builds the page whether or not the
	 * refresh succeeded.
	 */
	protected Boolean doInBackground(Void... params) {
		return owner.bookStore.refresh();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		for (int i = 0; i < owner.bookStore.getArticleCount(); i++) {
			owner.article = owner.bookStore.getArticle(i);
			// Times of 9 or more chars with a space keep only the part before the first space,
			// e.g. "abcde fghij" gives "abcde"; a plain date is kept whole.
			if (owner.article.posttime != null
					&& owner.article.posttime.length() >= 9 && owner.article.posttime.contains(" ")) {
				postTime = owner.article.posttime.substring(0,
						owner.article.posttime.indexOf(" "));
			} else {
				postTime = owner.article.posttime;
			}
			// Articles with no video URL become post links. Video articles without an image get
			// the no-image class. All the others get a thumbnail block.
			if (owner.article.videourl.length() == 0) {
				// listHtml is appended to, not reset, so rows follow whatever it held before
				// this ran.
				owner.listHtml = String.format(
						"%s<li data-postLink=\"%s\">"
								+ "<p class=\"news-title\">%s</p>"
								+ "<p class=\"post-time\">%s</p></li>",
						owner.listHtml, escape(owner.article.url),
						escape(owner.article.title), escape(postTime));
			} else if (TextUtils.isEmpty(owner.article.img)) {
				owner.listHtml = String.format(
						"%s<li data-videoLink=\"%s\""
								+ " class=\"no-image-li\">"
								+ "<p class=\"news-title\">%s</p>"
								+ "<p class=\"post-time\">%s</p></li>",
						owner.listHtml, escape(owner.article.videourl),
						escape(owner.article.title), escape(postTime));
			} else {
				owner.listHtml = String
						.format("%s<li data-videoLink=\"%s\">"
								+ "<div class=\"video-image\">"
								+ "<img src=\"%s\" />" + "</div>"
								+ "<div class=\"video-info\">"
								+ "<p class=\"news-title\">%s</p>"
								+ "<p class=\"post-time\">%s</p></div></li>",
								owner.listHtml, escape(owner.article.videourl),
								escape(owner.article.img), escape(owner.article.title),
								escape(postTime));
			}
		}
		owner.listHtml = String.format("%s</ul>", owner.listHtml);
		// Head, rows and tail are joined in that order before loadBook uses pageHtml.
		owner.pageHtml = String.format("%s%s%s", owner.htmlHead,
				owner.listHtml, owner.htmlTail);
		owner.loadBook();
	}
}
