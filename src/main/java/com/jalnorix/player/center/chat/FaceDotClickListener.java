/*
 * Passes the index stored in the clicked view's tag to the activity's selectItem and to its item
 * list, keeping the two on the same entry.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

class FaceDotClickListener implements View.OnClickListener
{
	final ChatroomActivity	activity;

	FaceDotClickListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		// The tag must hold an Integer, and a null tag throws on unboxing. The same index goes to
		// both the activity and the item list.
		int index = (Integer) v.getTag();
		activity.selectItem(index);
		activity.itemList.select(index);
	}
}
