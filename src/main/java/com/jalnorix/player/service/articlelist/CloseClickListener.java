package com.jalnorix.player.service.articlelist;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FloatingWindow floatingWindow;
    CloseClickListener(FloatingWindow floatingWindow){
    	this.floatingWindow = floatingWindow;
    }
	@Override
	public void onClick(View v) {
		// 100 matches no case in FloatingWindow.handleMessage; the host service closes the window.
		floatingWindow.handler.sendEmptyMessage(100);
	}
}
