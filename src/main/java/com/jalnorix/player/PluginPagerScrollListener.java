package com.jalnorix.player;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;

/**
 * On a page change, slides the header cursor from the old tab's offset to the new one and
 * highlights the new tab.
 */
class PluginPagerScrollListener implements PageChangeListener {
    final PluginPagerView owner;

    PluginPagerScrollListener(PluginPagerView owner){
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int whichPage){
        int t1 = owner.tabWidth, t2 = 2 * t1;

        // currentPage still holds the previous page here.
        switch (owner.currentPage) {
            case 0:
                if (whichPage == 1) owner.cursorAnimation = new TranslateAnimation(0, t1, 0, 0);
                if (whichPage == 2) owner.cursorAnimation = new TranslateAnimation(0, t2, 0, 0);
                break;
            case 1:
                if (whichPage == 0) owner.cursorAnimation = new TranslateAnimation(t1, 0, 0, 0);
                if (whichPage == 2) owner.cursorAnimation = new TranslateAnimation(t1, t2, 0, 0);
                break;
            case 2:
                if (whichPage == 1) owner.cursorAnimation = new TranslateAnimation(t2, t1, 0, 0);
                if (whichPage == 0) owner.cursorAnimation = new TranslateAnimation(t2, 0, 0, 0);
                break;
        }
        owner.cursorAnimation.setFillAfter(true);
        owner.cursorAnimation.setDuration(300);
        owner.cursorView.startAnimation(owner.cursorAnimation);

        owner.currentPage = whichPage;

        for (int i = 0; i < owner.tabIds.length; i++) {
            if (owner.currentPage == i) {
                ((TextView) owner.rootView.findViewById(owner.tabIds[i])).setTextColor(owner.context.getResources().getColor(R.color.tagview_title_selector));
            } else {
                ((TextView) owner.rootView.findViewById(owner.tabIds[i])).setTextColor(owner.context.getResources().getColor(R.color.tagview_title));
            }
        }
    }
}
