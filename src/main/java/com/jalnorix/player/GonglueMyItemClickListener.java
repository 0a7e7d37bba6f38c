/*
 * Hands a tap on a game row to the GameListItemHolder kept as the row view's tag, calling its
 * openDetail.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GameListItemHolder;

class GonglueMyItemClickListener implements AdapterView.OnItemClickListener
{
    final GonglueMyView myView;

    GonglueMyItemClickListener(GonglueMyView myView)
    {
        super();
        this.myView = myView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ((GameListItemHolder)view.getTag()).openDetail();
    }
}
