/*
 * Hands a tap on a row of the hot-article list to the HotNewsHolder kept as that row view's tag,
 * which handles the click itself.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotNewsHolder;

class GonglueHotItemClickListener implements AdapterView.OnItemClickListener
{
    final GonglueHotView hotView;

    GonglueHotItemClickListener(GonglueHotView hotView)
    {
        super();
        this.hotView = hotView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ((HotNewsHolder)view.getTag()).onItemClick();
    }
}
