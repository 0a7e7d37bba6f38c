/*
 * Inserts a space at the start of the input's selection, leaving any selected text in place.
 */
package com.jalnorix.player.center.chat;

import android.view.View;

class SpaceClickListener
    implements android.view.View.OnClickListener
{

    final ChatroomActivity activity;

    SpaceClickListener(ChatroomActivity chatroomactivity)
    {
        super();
        activity = chatroomactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.inputText.getText().insert(activity.inputText.getSelectionStart(), " ");
    }
}
