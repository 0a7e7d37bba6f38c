/*
 * Passes the tapped row view to the tab's MyGameListAdapter.toggleMore; position and id are not
 * used.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

class MyGamesItemClickListener implements AdapterView.OnItemClickListener
{
    final MyGamesTabView tabView;

    MyGamesItemClickListener(MyGamesTabView tabView)
    {
        super();
        this.tabView = tabView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        tabView.adapter.toggleMore(view);
    }
}
