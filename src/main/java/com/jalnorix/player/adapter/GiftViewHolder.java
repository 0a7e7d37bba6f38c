/*
 * Shows a gift entry's title in a list row and opens the entry when asked, choosing the action
 * from the entry's type string.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.ToastUtil;

public class GiftViewHolder {
	private Context context;
	private GameInfo.Gift item;
	private TextView titleView,authorView,timeView,commentView;
	final GiftAdapter owner;
	public GiftViewHolder(GiftAdapter owner, Context context, View view){
		this.owner = owner;
		item = null;
		this.context = context;
		this.titleView = (TextView)view.findViewById(R.id.textViewTitle);
		this.authorView = (TextView)view.findViewById(R.id.textViewAuthor);
		this.timeView = (TextView)view.findViewById(R.id.textViewTime);
		this.commentView = (TextView)view.findViewById(R.id.textViewComment);		
	}
	
	/**
	 * Requires a prior bind. "list" wraps the entry in a ChannelInfo whose id is the title's hash
	 * code and posts it as message 313. "post" posts an ArticleInfo as 314. "video" and "tq" send
	 * 100 and then play the video or open the community page. Since equals is called on the
	 * literals, a null or unknown type does nothing, but "list" needs a non-null title.
	 */
	public void openItem(){
		if("list".equals(item.type)) {
			ChannelInfo ci = new ChannelInfo();
			ci.id = item.title.hashCode();
			ci.name = item.title;
			ci.title = item.title;
			ci.url = item.url;

			Message  msg = new Message();
			msg.what = 313;
			msg.obj = ci;
			AppContext.getInstance().handler.sendMessage(msg);
		} else if("post".equals(item.type)) {
			ArticleInfo ai = new ArticleInfo();
			ai.title = item.title;
			ai.url = item.url;

			Message  msg = new Message();
			msg.what = 314;
			msg.obj = ai;
			AppContext.getInstance().handler.sendMessage(msg);
		} else if("video".equals(item.type)) {
			AppContext.getInstance().handler.sendEmptyMessage(100);
			ToastUtil.playVideo(context, item.url, true);
		} else if("tq".equals(item.type)) {
			AppContext.getInstance().handler.sendEmptyMessage(100);
			ToastUtil.openCommunityPage(context, item.url, true);
		}
	}
	
	/**
	 * Only the title is filled; the author, time and comment views stay as the layout inflated
	 * them.
	 */
	public void bind(int position){
		item = owner.gifts.get(position);
		titleView.setText(item.title);
	}
}
