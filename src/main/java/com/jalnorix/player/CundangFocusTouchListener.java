/*
 * Touch listener that gives the touched view focus on press or release when it does not already
 * have it. It returns false so the event is not consumed, and the view's normal click and touch
 * handling still runs.
 */
package com.jalnorix.player;

import android.view.MotionEvent;
import android.view.View;

class CundangFocusTouchListener implements View.OnTouchListener {

    final CundangDetailActivity activity;

    CundangFocusTouchListener(CundangDetailActivity activity) {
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
