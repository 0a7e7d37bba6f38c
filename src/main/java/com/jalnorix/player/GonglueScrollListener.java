/*
 * Moves the underline cursor under the guide tabs when ScrollLayout reports a new page. It then
 * recolors the three tab titles so only the selected one uses the highlight color. It works on
 * GonglueView's shared fields. currentTab still holds the previous page while the animation is
 * chosen, and it is set to the new page only afterwards.
 */
package com.jalnorix.player;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;

class GonglueScrollListener implements PageChangeListener
{
    final GonglueView gonglueView;

    GonglueScrollListener(GonglueView gonglueView)
    {
        super();
        this.gonglueView = gonglueView;
    }

    @Override
    public void onPageSelected(int pageIndex)
    {
        // Tabs sit one tab width plus two page spacings apart. With tabWidth 360 and pageSpacing
        // 0, page 1 starts at x 360 and page 2 at x 720.
        int interval = gonglueView.pageSpacing * 2 + gonglueView.tabWidth;
        int num2X = interval;
        int num3X = interval * 2;
        // Each case slides from the old tab's x to the new page's x; for example, tab 2 to page 0
        // goes from num3X to 0. When pageIndex equals currentTab no branch assigns, and the
        // earlier cursorAnimation is started again.
        switch (gonglueView.currentTab)
        {
            case 0 /* MY */:
            {
                if (pageIndex == 1)
                    gonglueView.cursorAnimation =
                            new TranslateAnimation(0, num2X, 0, 0);

                if (pageIndex == 2)
                    gonglueView.cursorAnimation =
                            new TranslateAnimation(0, num3X, 0, 0);
                break;
            }
            case 1 /* HOT */:
            {
                if (pageIndex == 0)
                    gonglueView.cursorAnimation =
                            new TranslateAnimation(num2X, 0, 0, 0);

                if (pageIndex == 2)
                    gonglueView.cursorAnimation =
                            new TranslateAnimation(num2X, num3X, 0, 0);
                break;
            }
            case 2 /* ZONE */:
            {
                if (pageIndex == 1)
                    gonglueView.cursorAnimation =
                            new TranslateAnimation(num3X, num2X, 0, 0);
                if (pageIndex == 0)
                    gonglueView.cursorAnimation =
                            new TranslateAnimation(num3X, 0, 0, 0);
                break;
            }
        }


        // Fill-after keeps the cursor drawn at the animation's end, since the view's layout
        // position itself does not move.
        gonglueView.cursorAnimation.setFillAfter(true);
        gonglueView.cursorAnimation.setDuration(300);
        gonglueView.cursorView.startAnimation(gonglueView.cursorAnimation);
        gonglueView.currentTab = pageIndex;

        for (int i = 0; i < gonglueView.tabIds.length; i++)
        {
            if (gonglueView.currentTab == i)
            {
            	((TextView) gonglueView.rootView.findViewById(gonglueView.tabIds[i]))
                .setTextColor(gonglueView.context.getResources()
                        .getColor(R.color.tagview_title_selector));
            }
            else
            {
            	((TextView) gonglueView.rootView.findViewById(gonglueView.tabIds[i]))
                .setTextColor(gonglueView.context.getResources()
                        .getColor(R.color.tagview_title));
            }
        }
    }
}
