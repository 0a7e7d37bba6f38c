/*
 * Passes a tap on a zone grid cell to the HotZoneHolder kept as that cell view's tag, which runs
 * its own onItemClick.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.HotZoneHolder;

class GonglueZoneItemClickListener implements AdapterView.OnItemClickListener
{
    final GonglueZoneView zoneView;

    GonglueZoneItemClickListener(GonglueZoneView zoneView)
    {
        super();
        this.zoneView = zoneView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ((HotZoneHolder)view.getTag()).onItemClick();
    }
}
