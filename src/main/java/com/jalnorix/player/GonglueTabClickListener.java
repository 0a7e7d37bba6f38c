/*
 * Handles a tap on any of the three guide tab titles. It snaps the ScrollLayout to the matching
 * page, highlights that title and resets the others to the normal color. currentTab and the cursor
 * are not touched here; GonglueScrollListener updates them on page change.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.TextView;

class GonglueTabClickListener implements View.OnClickListener
{
    final GonglueView gonglueView;

    GonglueTabClickListener(GonglueView gonglueView)
    {
        super();
        this.gonglueView = gonglueView;
    }

    @Override
    public void onClick(View view)
    {
        for (int i = 0; i < gonglueView.tabIds.length; i++)
        {
            if (view.getId() == gonglueView.tabIds[i])
            {
                gonglueView.scrollLayout.snapToScreen(i);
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
