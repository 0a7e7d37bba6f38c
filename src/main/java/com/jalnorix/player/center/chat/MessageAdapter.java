/*
 * Feeds a chat ListView from ChatroomMessageManager's visible messages, choosing a left or right
 * row layout per message and filling rows through MessageViewHolder. The constructor builds a map
 * from every face code to its drawable id out of three FaceAdapter pages, and toFaceText uses that
 * map to turn codes in a message into inline pictures. The list is fetched again in
 * notifyDataSetChanged, so callers change messages in the manager and then call that method.
 */
package com.jalnorix.player.center.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The room's messages in the manager's order (oldest first); the user's own on the right
 * (item_layout2), the others' on the left (item_layout1).
 */
public class MessageAdapter extends BaseAdapter
{

    /**
     * Matches one bracketed run with no bracket inside, e.g. in "a[x][y]" it finds "[x]" then
     * "[y]"; in "[a[b]]" it finds only "[b]".
     */
    private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    Context context;
    private ChatroomMessageManager messageManager;
    private List<MessageInfo> messages;
    private LayoutInflater inflater;
    private Map<String, Integer> faces = new HashMap<String, Integer>();

    public MessageAdapter(Context context, ChatroomMessageManager chatroommessagemanager)
    {
        this.context = context;
        messageManager = chatroommessagemanager;
        messages = messageManager.getVisibleMessages();
        inflater = LayoutInflater.from(context);
        // Pages 0 to 2 are merged into one map; if two pages share a code text, the later page's
        // id wins.
        for (int i = 0; i < 3; i++)
        {
            FaceAdapter faceadapter = new FaceAdapter(context, i);
            for (int j = 0; j < faceadapter.getCount(); j++)
                faces.put(faceadapter.faceTexts[j], Integer.valueOf(faceadapter.faceIds[j]));
        }
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Re-read before notifying, so getCount and getView use the manager's current list and not
        // the one taken in the constructor.
        messages = messageManager.getVisibleMessages();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int i)
    {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types, matching the 0 and 1 of getItemViewType, so the ListView only recycles a row
        // into a position of the same side.
        return 2;
    }

    @Override
    public int getItemViewType(int i)
    {
        // A message counts as the user's own (type 1) only while the user has a non-empty
        // AccessKey and the sender equals the user's id; with no AccessKey every row is type 0.
        UserInfo userInfo = AppContext.getInstance().settingsStore.userInfo;
        if (!StringUtils.isEmpty(userInfo.AccessKey) && messages.get(i).Sender == userInfo.UserId)
            return 1;
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        MessageViewHolder holder;
        if (view == null)
        {
            // A recycled view passed in is already of position i's type, so only a newly inflated
            // row needs the layout choice.
            view = inflater.inflate(getItemViewType(i) == 1 ? R.layout.center_chat_chatroom_item_right : R.layout.center_chat_chatroom_item_left, viewgroup, false);
            holder = new MessageViewHolder(this, view);
            view.setTag(holder);
        } else
        {
            holder = (MessageViewHolder)view.getTag();
        }
        // Called for new and recycled rows alike, since a recycled holder still shows the message
        // it had before.
        holder.show(messages.get(i));
        return view;
    }

    /**
     * The text with each face code ("[微笑]") shown as its face, as FaceViewHolder inserts it.
     */
    CharSequence toFaceText(String text)
    {
        SpannableString spannablestring = new SpannableString(text == null ? "" : text);
        Matcher matcher = FACE_CODE.matcher(spannablestring);
        while (matcher.find())
        {
            Integer id = faces.get(matcher.group());
            // A bracketed code with no known face stays as plain text.
            if (id == null)
                continue;
            Drawable drawable = context.getResources().getDrawable(id.intValue());
            // Each face is drawn in a 40 by 40 box, aligned to the bottom of the line.
            drawable.setBounds(0, 0, 40, 40);
            spannablestring.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannablestring;
    }
}
