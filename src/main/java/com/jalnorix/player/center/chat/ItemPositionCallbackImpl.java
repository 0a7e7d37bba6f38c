package com.jalnorix.player.center.chat;

import com.jalnorix.player.widget.ItemPositionCallback;

class ItemPositionCallbackImpl implements ItemPositionCallback
{
	final ChatroomActivity	activity;

	ItemPositionCallbackImpl(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	/**
	 * Page changes only update the activity. FaceDotClickListener also calls itemList.select.
	 */
	@Override
	public void onPageSelected(int position)
	{
		this.activity.selectItem(position);
	}
}
