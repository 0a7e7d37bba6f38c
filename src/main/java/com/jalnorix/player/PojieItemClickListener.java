/*
 * On an item click, takes the CrackViewHolder stored as the row view's tag and lets it open the
 * detail, without using position or id.
 */
package com.jalnorix.player;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.adapter.CrackViewHolder;

class PojieItemClickListener implements AdapterView.OnItemClickListener {
    final PojieActivity activity;
    PojieItemClickListener(PojieActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every row view must carry a CrackViewHolder as its tag, or this cast fails.
        CrackViewHolder holder =
                (CrackViewHolder)view.getTag();
        holder.openDetail();
    }
}
