/*
 * On press or release, gives the touched view focus if it lacks it. It returns false so the view
 * still handles the touch itself.
 */
package com.jalnorix.player.center;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下或抬起时获取焦点
 */
class CenterFocusTouchListener implements View.OnTouchListener {
	
	final CenterWebCenterActivity activity;
	
	CenterFocusTouchListener(CenterWebCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) { 
		case MotionEvent.ACTION_DOWN: 
		case MotionEvent.ACTION_UP: 
			if (!v.hasFocus()) { 
	            v.requestFocus(); 
	        } 
			break;
		}
		return false;
	}
}
