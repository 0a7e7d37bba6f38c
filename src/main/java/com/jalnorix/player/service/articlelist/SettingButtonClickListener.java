/*
 * Asks for the settings panel by posting code 310, which handleMessage answers by showing it with
 * a back button to 311.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;

class SettingButtonClickListener implements View.OnClickListener {
   final FloatingWindow floatingWindow;
    SettingButtonClickListener(FloatingWindow floatingWindow){
    	this.floatingWindow = floatingWindow;
    }
	@Override
	public void onClick(View view) {
		floatingWindow.handler.sendEmptyMessage(310);
	}
}
