/*
 * When a family row's download button is clicked, opens the entry's appURL through
 * ToastUtil.openUrl with the holder's context.
 */
package com.jalnorix.player.adapter;

import android.view.View;

import com.jalnorix.player.json.FamilyInfo;
import com.jalnorix.player.util.ToastUtil;

class FamilyItemClickListener implements View.OnClickListener {
	final FamilyViewHolder holder;
	final FamilyInfo info;

	FamilyItemClickListener(FamilyViewHolder holder, FamilyInfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.openUrl(holder.context, info.appURL);
	}

}
