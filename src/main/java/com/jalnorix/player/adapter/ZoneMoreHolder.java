/*
 * Binds one ZoneMoreAdapter row: a channel button in mode 0, or an article title in mode 1. bind
 * keeps the position and the channel so that openChannel and openVideo can act on the row later.
 * openChannel starts ArticleListActivity with a derived channel id, the title and the URL.
 * openVideo plays the article's video, or passes the cache through AppContext and opens
 * ArticleActivity.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.ArticleListActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ZoneChannelInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

public class ZoneMoreHolder{
	private int position;
	private TextView titleView;
	private Button button;
	private Context context;
	private View rootView;
	final ZoneMoreAdapter adapter;
	private ZoneChannelInfo channel;
	
	public ZoneMoreHolder(ZoneMoreAdapter adapter, Context c, View view){
		this.adapter = adapter;
		this.context = c;
		this.rootView = view;		
		if(adapter.mode == 0)
			button = (Button) view.findViewById(R.id.itemButton);
		else
			titleView = (TextView) view.findViewById(R.id.itemTitle);
	}
	
	final void bind(int position){
		// Positions past the adapter's count are ignored and keep the previous binding.
		if(position >= adapter.getCount()) return;
		this.position = position;
		if(adapter.mode == 0){
			channel = (ZoneChannelInfo) adapter.getItem(position);
			button.setText(channel.title);
			button.setOnClickListener(new ZoneMoreClickListener(this));
		}else{
			ArticleInfo article = adapter.source.getArticle(position);
			titleView.setText(article.title);
		}
	}

	public void openChannel() {
		Intent intent = new Intent(context, ArticleListActivity.class);
		// Channel id is game id * 1000 + position + 1; for example, game 3 at position 4 gives
		// 3005.
		intent.putExtra("channel_id", adapter.game.id * 1000 + position + 1);
		intent.putExtra("channel_name", channel.title);
		intent.putExtra("channel_url", channel.url);
		context.startActivity(intent);
	}

	public void openVideo() {
		ArticleInfo article = adapter.source.getArticle(position);
		// Articles without a videourl open as text in ArticleActivity, which reads the shared
		// cache and the "position" extra.
		if(StringUtils.isEmpty(article.videourl)){
			AppContext.getInstance().articleStore = adapter.source;
			Intent intent = new Intent(context, ArticleActivity.class);
			intent.putExtra("position", position);
			context.startActivity(intent);
		}else{
			ToastUtil.playVideo(context, article.videourl);
		}
	}
}
