/*
 * Binds one article row and opens the article on tap. bind reads the article at a position from
 * the adapter's data source and colours the row by selection, article type and read state.
 * openArticle either plays the article's video, or hands the data source to ArticleActivity
 * through AppContext and starts it with the row's position.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

public class ArticleItemHolder {

	final ArticleListAdapter adapter;
	
	private Context context;
	private View itemView;
	private TextView titleView;
	private TextView timeView;
	private TextView authorView;
	private TextView commentView;
	private View selectorView;
	
	/**
	 * Set by bind and read by openArticle, so opening uses the position last bound to this row.
	 */
	private int position;
	
	public ArticleItemHolder(ArticleListAdapter adapter, Context context, View view) {
		this.adapter = adapter;
		this.context = context;
		this.itemView = view;
		
		titleView = (TextView) view.findViewById(R.id.textViewTitle);
		timeView = (TextView) view.findViewById(R.id.textViewTime);
		authorView = (TextView) view.findViewById(R.id.textViewAuthor);
		commentView = (TextView) view.findViewById(R.id.textViewComment);
		selectorView = view.findViewById(R.id.viewSelecter);
	}
	
	void bind(int position) {
		this.position = position;
		
		ArticleInfo article = this.adapter.dataSource.getArticle(position);
		titleView.setText(article.title);
		authorView.setText(article.author);
		timeView.setText(article.posttime);
		commentView.setText(context.getResources().getString(
				R.string.listview_item_comment, article.comment));
		
		// Only the adapter's selected position gets the highlight. Every other row is reset to
		// transparent, so a recycled view drops an earlier highlight.
		if (position == this.adapter.selectedPosition) {
			itemView.setBackgroundColor(context.getResources().getColor(
					R.color.listview_listitem_select_bg));
			selectorView.setBackgroundColor(context.getResources().getColor(
					R.color.listview_listitem_select_flag));
		} else {
			itemView.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));
			selectorView.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));
		}
		
		boolean isread = false;
		ChannelInfo channel = this.adapter.dataSource.getChannel();
		// Without a channel the article counts as unread.
		if (channel != null) {
			isread = ((AppContext) context.getApplicationContext())
					.isChannelRead(channel.id, article.id);
		}
		
		// Type 1 colouring wins over read state. Read articles get the read colour and the rest
		// get the normal title colour.
		if (article.type == 1) {
			titleView.setTextColor(context.getResources().getColor(
					R.color.listview_listitem_title_flag));
		} else if (isread) {
			titleView.setTextColor(context.getResources().getColor(
					R.color.listview_listitem_read));
		} else {
			titleView.setTextColor(context.getResources().getColor(
					R.color.listview_listitem_title));
		}
	}
	
	public void openArticle() {
		openArticle(true);
	}
	
	public void openArticle(boolean showLikeFavorite) {
		
		ArticleInfo article = this.adapter.dataSource.getArticle(position);
		if (StringUtils.isEmpty(article.videourl)) {
			
			// The data source is handed over through the app-wide articleStore field, alongside
			// the position extra.
			AppContext.getInstance().articleStore = this.adapter.dataSource;
			
			// One intent is kept on the adapter and reused, and its extras are overwritten on each
			// open.
			if (this.adapter.intent == null) {
				this.adapter.intent = new Intent(context, ArticleActivity.class);
			}
			this.adapter.intent.putExtra("position", position);
			this.adapter.intent.putExtra("isShowLikeFavorite", showLikeFavorite);
			context.startActivity(this.adapter.intent);
			
		} else {
			ToastUtil.playVideo(context, article.videourl);
		}
	}
}
