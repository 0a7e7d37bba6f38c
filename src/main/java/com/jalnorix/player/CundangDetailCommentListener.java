/*
 * Click handler that calls the page's comment() JavaScript function in the detail web view; the
 * loaded page must define that function.
 */
package com.jalnorix.player;

import android.view.View;

class CundangDetailCommentListener implements View.OnClickListener {
	final CundangDetailActivity activity;

	CundangDetailCommentListener(CundangDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.loadUrl("javascript:comment();");
	}
}
