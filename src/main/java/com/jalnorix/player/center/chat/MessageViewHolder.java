/*
 * Holds the views of one chat row and refills them from a MessageInfo in show(), which the adapter
 * calls on every getView. Because rows are recycled, show resets each view (avatar, picture, voice
 * text and listener, state text) before applying the new message.
 */
package com.jalnorix.player.center.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.R;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.StringUtils;

/**
 * One message row. ContentType 0 is text, 1 a picture, 2 a voice message; a file not yet in
 * ChatroomActivity.cacheDir is downloaded (MessageItemHolder), a voice plays on a tap.
 */
class MessageViewHolder
{

    final MessageAdapter adapter;
    final View itemView;
    MessageInfo message;
    private ImageView avatarView;
    private TextView textView;
    private ImageView imageView;
    private TextView voiceView;
    private TextView stateView;

    MessageViewHolder(MessageAdapter messageadapter, View view)
    {
        adapter = messageadapter;
        itemView = view;
        avatarView = (ImageView)view.findViewById(R.id.item_avatar);
        textView = (TextView)view.findViewById(R.id.item_text);
        // Right-hand rows (item_layout2) carry their picture in item_image4, left-hand rows in
        // item_image3.
        imageView = (ImageView)view.findViewById(view.getId() == R.id.item_layout2 ? R.id.item_image4 : R.id.item_image3);
        voiceView = (TextView)view.findViewById(R.id.item_voice);
        stateView = (TextView)view.findViewById(R.id.item_state);
    }

    void show(MessageInfo messageinfo)
    {
        message = messageinfo;
        // The default avatar is set first so a recycled row never keeps the previous sender's
        // picture; with no avatar URL the default stays.
        avatarView.setImageResource(R.drawable.sm_user_default_avatar);
        if (!StringUtils.isEmpty(message.Avatar))
            ImageLoader.getInstance().displayImage(message.Avatar, avatarView);
        textView.setVisibility(message.ContentType == 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden; a null Text gives an empty string.
        textView.setText(adapter.toFaceText(message.Text));
        imageView.setVisibility(View.GONE);
        // Hidden and emptied so a recycled row shows no earlier picture.
        imageView.setImageDrawable(null);
        voiceView.setVisibility(message.ContentType == 2 ? View.VISIBLE : View.GONE);
        // e.g. a SoundLength of 5 shows 5''.
        voiceView.setText(message.SoundLength + "''");
        // Drops a listener left on this recycled row by an earlier voice message.
        voiceView.setOnClickListener(null);
        if (!StringUtils.isEmpty(message.FileName))
        {
            // A picture is shown in the row; a voice file is only fetched (its view is no row).
            MessageItemHolder messageitemholder = new MessageItemHolder(this, message.ContentType == 1 ? itemView : voiceView);
            messageitemholder.load();
            if (message.ContentType == 2)
                voiceView.setOnClickListener(messageitemholder);
        }
        // A failed send (SendState 2) is checked first; ID 0 with SendState 0 shows the sending
        // text; anything else, e.g. ID 0 with SendState 1, shows nothing.
        if (message.SendState == 2)
            stateView.setText("发送失败");
        else if (message.ID == 0 && message.SendState == 0)
            stateView.setText("发送中···");
        else
            stateView.setText("");
    }
}
