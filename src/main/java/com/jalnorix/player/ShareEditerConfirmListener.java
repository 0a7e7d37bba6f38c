/*
 * Returns the edited share text and the activity's current shareImage to the caller as RESULT_OK
 * extras, then finishes. The extras are added to the activity's own launching intent, so the
 * result also carries any extras that intent already held.
 */
package com.jalnorix.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确认事件
 */
class ShareEditerConfirmListener implements OnClickListener {

	final ShareEditerActivity activity;

	ShareEditerConfirmListener(ShareEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = activity.getIntent();
		data.putExtra("share_content",
				activity.contentEdit.getText().toString());
		data.putExtra("share_image", activity.shareImage);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
