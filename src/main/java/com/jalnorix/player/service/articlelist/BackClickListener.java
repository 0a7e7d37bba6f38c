/*
 * Turns a back tap into a navigation message: normally the code that FloatingWindow.handleMessage
 * stored in the back button's tag, but 317 when KeyScriptPanel.copyDone is set.
 */
package com.jalnorix.player.service.articlelist;

import android.view.View;

import com.jalnorix.player.util.StringUtils;

class BackClickListener implements View.OnClickListener {
    final FloatingWindow floatingWindow;

    BackClickListener(FloatingWindow floatingWindow) {
        this.floatingWindow = floatingWindow;
    }

    @Override
    public void onClick(View view) {
        if (KeyScriptPanel.copyDone) {
            // An empty message has arg1 0, so handleMessage's 317 case calls reinit.
            floatingWindow.handler.sendEmptyMessage(317);
        } else {
            floatingWindow.handler.sendEmptyMessage(StringUtils.toInt(view.getTag()));
        }
    }

}
