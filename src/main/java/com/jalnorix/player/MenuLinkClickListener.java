/*
 * Handles the menu's bottom links. Two of them open fixed portal URLs. The chat item opens the
 * first listed chat room, or shows a toast when none is listed.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.center.chat.ChatroomActivity;
import com.jalnorix.player.json.ChatroomInfo;
import com.jalnorix.player.util.ToastUtil;

class MenuLinkClickListener implements View.OnClickListener {

	private final LeftMenuView owner;

	MenuLinkClickListener(LeftMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.sml_item_libao) {
			ToastUtil.openUrl(owner.activity, "http://portal.example/Activity");
		} else if (id == R.id.sml_item_shequ) {
			ToastUtil.openUrl(owner.activity, "http://portal.example/Forum");
		} else if (id == R.id.sml_item_liaotian) {
			AppContext appContext = AppContext.getInstance();

			if (appContext.chatroomStore.getChatrooms() != null
					&& appContext.chatroomStore.getChatrooms().size() > 0) {
				// The chosen room is stored in the shared AppContext, not in the Intent, and it is
				// always the first room in the list.
				appContext.chatroomInfo = (ChatroomInfo) appContext.chatroomStore.getChatrooms().get(0);
				owner.activity.startActivity(new Intent(v.getContext(),
						ChatroomActivity.class));
			} else {
				ToastUtil.showToast(owner.activity, "即将开放聊天室");
			}
		}
	}

}
