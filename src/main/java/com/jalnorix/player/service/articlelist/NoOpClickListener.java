/*
 * Swallows clicks on the window's inner layout so they do not reach the root view, whose click
 * closes the window.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;

/*
 * 透明布局不可点击的空处理
 */
class NoOpClickListener implements View.OnClickListener {
    final FloatingWindow floatingWindow;
    NoOpClickListener(FloatingWindow floatingWindow){
    	this.floatingWindow = floatingWindow;
    }
	@Override
	public void onClick(View v) {

	}
}
