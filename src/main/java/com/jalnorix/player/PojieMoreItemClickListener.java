/*
 * Reads the CrackViewHolder stored in the tapped row view's tag and asks it to open its detail
 * screen. The position, id and adapter view passed in are not used, and neither is the activity.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.CrackViewHolder;

/**
 * Same behaviour as PojieItemClickListener; each row view must carry a CrackViewHolder tag or the
 * cast fails.
 */
class PojieMoreItemClickListener implements AdapterView.OnItemClickListener {
    final PojieActivity activity;
    PojieMoreItemClickListener(PojieActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CrackViewHolder holder =
                (CrackViewHolder)view.getTag();
        holder.openDetail();
    }
}
