/*
 * Page-change callback that PluginPagerView registers with its ScrollLayout. It reads and updates
 * the owner's currentPage and uses its tabWidth, cursor view and tab ids.
 */
package com.jalnorix.player;

import android.view.animation.Animation;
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
        // currentPage still holds the previous page here.
        Animation cursorAnimation = new TranslateAnimation(owner.currentPage * owner.tabWidth, whichPage * owner.tabWidth, 0, 0);
        // fillAfter keeps the cursor at the end offset once the animation finishes.
        cursorAnimation.setFillAfter(true);
        cursorAnimation.setDuration(300);
        owner.cursorView.startAnimation(cursorAnimation);

        // Stored only now, so the next page change starts its slide from this tab.
        owner.currentPage = whichPage;

        // Every tab is recolored, with only the tab at whichPage highlighted.
        for (int i = 0; i < owner.tabIds.length; i++) {
            ((TextView) owner.rootView.findViewById(owner.tabIds[i])).setTextColor(owner.context.getResources()
                    .getColor(i == whichPage ? R.color.tagview_title_selector : R.color.tagview_title));
        }
    }
}
