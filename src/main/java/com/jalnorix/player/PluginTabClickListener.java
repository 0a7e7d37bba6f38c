/*
 * Tab click handler for PluginView; it uses that view's tabIds, scrollLayout, rootView and
 * context.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.TextView;

/**
 * Finds the clicked tab's position in tabIds, snaps to that screen, and recolors every tab so only
 * the clicked one is highlighted.
 */
class PluginTabClickListener implements View.OnClickListener {
    final PluginView owner;

     PluginTabClickListener(PluginView owner){
        this.owner = owner;
     }

    @Override
    public void onClick(View v){
        for (int i = 0; i < owner.tabIds.length; i++) {
            // Matching by view id makes the position in tabIds the screen index. For example, a
            // click on the second id snaps to screen 1, and an id not in the list leaves every tab
            // plain.
            if (v.getId() == owner.tabIds[i]) {
                owner.scrollLayout.snapToScreen(i);
                ((TextView) owner.rootView.findViewById(owner.tabIds[i])).setTextColor(owner.context.getResources().getColor(R.color.tagview_title_selector));
            } else {
                ((TextView) owner.rootView.findViewById(owner.tabIds[i])).setTextColor(owner.context.getResources().getColor(R.color.tagview_title));
            }
        }
    }
}
