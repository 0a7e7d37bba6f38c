/*
 * Custom dialog with a check-in button and a close icon, inflated from center_checkin_dialog. It
 * is centered, leaves the screen behind undimmed and stays fully opaque. A touch outside does not
 * cancel it. Both controls get listeners that receive this dialog.
 */
package com.jalnorix.player.center;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnorix.player.R;

public class CheckinDialog extends Dialog {
	private LayoutInflater inflater;
	private WindowManager.LayoutParams layoutParams;
	private ImageView closeView;
	private Button checkinButton;
	Context context;

	public CheckinDialog(Context context) {
		super(context, R.style.Dialog);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.center_checkin_dialog, null);
		closeView = (ImageView) layout.findViewById(R.id.dialog_close);
		checkinButton = (Button) layout.findViewById(R.id.dialog_checkin);

		setContentView(layout);
		setCanceledOnTouchOutside(false);
		// The window attributes are changed on a copy taken from getWindow and only take effect
		// once setAttributes writes them back.
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// dimAmount 0 turns off the darkening of the content behind the dialog.
		layoutParams.dimAmount = 0; // layoutParams.alpha = 可见度. 1为不透明， 0为完全透明
		layoutParams.alpha = 1;

		getWindow().setAttributes(layoutParams);

		checkinButton.setOnClickListener(new CheckinClickListener(this));
		closeView.setOnClickListener(new CheckinCloseClickListener(this));
	}
}
