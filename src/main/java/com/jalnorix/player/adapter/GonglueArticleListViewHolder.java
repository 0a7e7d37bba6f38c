/*
 * Fills one article row from the adapter's cache and, on click, opens that article as an article
 * page or as a video.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

public class GonglueArticleListViewHolder {
	private Context context;
	private View view;
	private TextView titleView,authorView,timeView,commentView;
	final GonglueArticleListAdapter owner;
	private int position;
	
	public GonglueArticleListViewHolder(GonglueArticleListAdapter owner, Context context, View view){
		this.owner = owner;
		this.context = context;
		this.view = view;
		this.titleView = (TextView)view.findViewById(R.id.textViewTitle);
		this.timeView = (TextView)view.findViewById(R.id.textViewTime);
		this.authorView = (TextView)view.findViewById(R.id.textViewAuthor);
		this.commentView = (TextView)view.findViewById(R.id.textViewComment);
	}
	
	/**
	 * Stores the position rather than the article, so onItemClick reads the cache again and gets
	 * whatever article sits at that index at click time. The comment count is inserted into the
	 * listview_item_comment string resource.
	 */
	void bind(int position){
		this.position = position;
		ArticleInfo item = owner.dataSource.getArticle(position);
		titleView.setText(item.title);
		authorView.setText(item.author);
		timeView.setText(item.posttime);
		commentView.setText(context.getResources().getString(R.string.listview_item_comment,item.comment));
	}
	
	public void onItemClick(){
		ArticleInfo item = owner.dataSource.getArticle(position);

		// An article without a video URL is posted as message 314 carrying the ArticleInfo itself.
		// Otherwise the video plays directly and no message is sent.
		if(StringUtils.isEmpty(item.videourl)) {
			Message msg = new Message();
			msg.what = 314;
			msg.obj = item;
			AppContext.getInstance().handler.sendMessage(msg);
		} else {
			//打开视频播放
			ToastUtil.playVideo(context, item.videourl, true);
		}
	}
}
