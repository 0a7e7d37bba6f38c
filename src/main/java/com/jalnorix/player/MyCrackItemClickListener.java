package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.GonglueViewHolder;

class MyCrackItemClickListener implements AdapterView.OnItemClickListener {
    final MyPluginView owner;

    MyCrackItemClickListener(MyPluginView owner){
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row tag is cast to GonglueViewHolder, so every row in this list must carry one. The
        // holder opens the entry.
        GonglueViewHolder holder = (GonglueViewHolder)view.getTag();
        holder.openPojie();
    }
}
