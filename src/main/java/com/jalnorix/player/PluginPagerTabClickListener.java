/*
 * Tab click handler for PluginPagerView. It matches the clicked view's id against tabIds, and the
 * position it finds is the screen index.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.TextView;

/**
 * Snaps to the clicked tab's screen and highlights only that tab.
 */
class PluginPagerTabClickListener implements View.OnClickListener {
    final PluginPagerView owner;

    PluginPagerTabClickListener(PluginPagerView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
        for (int i = 0; i < owner.tabIds.length; i++) {
            // A view whose id is not in tabIds snaps nowhere, but every tab still turns to the
            // plain color.
            boolean clicked = v.getId() == owner.tabIds[i];
            if (clicked) {
                owner.scrollLayout.snapToScreen(i);
            }
            ((TextView) owner.rootView.findViewById(owner.tabIds[i])).setTextColor(owner.context.getResources()
                    .getColor(clicked ? R.color.tagview_title_selector : R.color.tagview_title));
        }
    }
}
