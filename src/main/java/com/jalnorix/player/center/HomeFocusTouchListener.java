/*
 * Gives a touched view focus on press or release if it lacks it. It returns false so normal touch
 * handling continues.
 */
package com.jalnorix.player.center;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下或抬起时获取焦点
 */
class HomeFocusTouchListener implements View.OnTouchListener {
	
	final CenterHomeActivity activity;
	
	HomeFocusTouchListener(CenterHomeActivity activity) {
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
