/*
 * Builds the game zone page for AppContext's currentGame. It has up to four channels, each shown
 * as an article list fetched with &count=5 when its type contains 'list', or else only as a title
 * on its tip view, plus a second set of 'more' lists. initViews sets up the header, tip views,
 * 'more' lists and the first channel, then posts refreshTask to handler; loadChannelLists sets up
 * channels two to four in the same way. Each channel slot owns a list view, adapter and cache, and
 * all four 'more' lists report refresh and load-more to this activity.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.adapter.ZoneChannelAdapter;
import com.jalnorix.player.adapter.ZoneMoreAdapter;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class GonglueZoneActivity extends BaseArticleActivity implements
		RefreshListener {
	/**
	 * The whole page; hideHeader and showHeader slide this layout, not just the header.
	 */
	LinearLayout zoneLayout;
	Context context;

	ImageView backView;
	TextView titleView;

	ScrollView zoneView;
	RelativeLayout loadView;

	ImageView headerImage;
	LinearLayout channelView;

	/**
	 * Slot 1 of four parallel sets; its list view, adapter and cache stay null when the channel is
	 * absent or not a list type.
	 */
	MyListView listView1;
	ZoneChannelAdapter listAdapter1;
	ChannelArticleCache channelSource1;

	MyListView listView2;
	ZoneChannelAdapter listAdapter2;
	ChannelArticleCache channelSource2;

	MyListView listView3;
	ZoneChannelAdapter listAdapter3;
	ChannelArticleCache channelSource3;

	MyListView listView4;
	ZoneChannelAdapter listAdapter4;
	ChannelArticleCache channelSource4;

	DisplayImageOptions imageOptions;

	GameInfo gameInfo = null;

	private View.OnClickListener backClickListener = new ZoneCloseClickListener(
			this);
	private View.OnClickListener moreClickListener = new ZoneTabClickListener(this);

	/**
	 * tipView1 to 4 and tagView1 to 4 show channel titles, but a tag view is filled only for a
	 * list channel.
	 */
	TextView tipView, tipView1, tipView2, tipView3, tipView4;
	TextView tagView1, tagView2, tagView3, tagView4;

	TextView moreView1, moreView2, moreView3, moreView4;
	LinearLayout tagLayout1, tagLayout2, tagLayout3, tagLayout4;
	RelativeLayout moreLayout, moreLoadView;
	MyListView moreListView1, moreListView2, moreListView3, moreListView4;
	ZoneMoreAdapter moreAdapter1, moreAdapter2, moreAdapter3, moreAdapter4;
	ChannelArticleCache moreSource1, moreSource2, moreSource3, moreSource4;

	boolean loaded1 = false;
	boolean loaded2 = false;
	boolean loaded3 = false;
	boolean loaded4 = false;
	int pageIndex = 0;

	private void initViews() {
		zoneLayout = (LinearLayout) findViewById(R.id.gonglue_zone_layout);
		backView = (ImageView) findViewById(R.id.headview_back);
		titleView = (TextView) findViewById(R.id.headview_title);

		zoneView = (ScrollView) findViewById(R.id.zone_view);
		loadView = (RelativeLayout) findViewById(R.id.gonglue_loadview);

		channelView = (LinearLayout) findViewById(R.id.gonglue_channelview);
		headerImage = (ImageView) findViewById(R.id.gonglue_headimage);

		titleView.setText(gameInfo.name + "专区");

		backView.setOnClickListener(backClickListener);

		zoneView.setVisibility(View.GONE);
		loadView.setVisibility(View.VISIBLE);

		// 更多页面
		moreLayout = (RelativeLayout) findViewById(R.id.zone_layout_more);
		moreLoadView = (RelativeLayout) findViewById(R.id.zone_loadview);

		moreListView1 = (MyListView) findViewById(R.id.zone_listview_more01);
		// All four 'more' lists register this activity, and onRefresh and onLoadMore take no
		// argument, so they cannot tell which list fired.
		moreListView1.setonRefreshListener(this);
		moreListView1.setOnItemClickListener(new ZoneMoreItemClickListener(this));

		moreListView2 = (MyListView) findViewById(R.id.zone_listview_more02);
		moreListView2.setonRefreshListener(this);
		moreListView2
				.setOnItemClickListener(new ZoneMoreItemClickListenerTwo(this));

		moreListView3 = (MyListView) findViewById(R.id.zone_listview_more03);
		moreListView3.setonRefreshListener(this);
		moreListView3.setOnItemClickListener(new ZoneMoreItemClickListenerThree(
				this));

		moreListView4 = (MyListView) findViewById(R.id.zone_listview_more04);
		moreListView4.setonRefreshListener(this);
		moreListView4.setOnItemClickListener(new ZoneMoreItemClickListenerFour(
				this));

		// 加载头图
		if (!StringUtils.isEmpty(gameInfo.zone_header_image)) {
			headerImage.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(gameInfo.zone_header_image, headerImage,
					imageOptions);
		}

		// 加载导航
		if (gameInfo.articles.size() > 1) {
			// Unlike GonglueActivity, no grid adapter is set here; only the visibility follows the
			// channel count.
			channelView.setVisibility(View.VISIBLE);
		} else {
			channelView.setVisibility(View.GONE);
		}

		tipView = (TextView) findViewById(R.id.zone_txt_tip);
		tipView1 = (TextView) findViewById(R.id.zone_txt_tip01);
		tipView2 = (TextView) findViewById(R.id.zone_txt_tip02);
		tipView3 = (TextView) findViewById(R.id.zone_txt_tip03);
		tipView4 = (TextView) findViewById(R.id.zone_txt_tip04);

		tagView1 = (TextView) findViewById(R.id.zone_txt_tag01);
		tagView2 = (TextView) findViewById(R.id.zone_txt_tag02);
		tagView3 = (TextView) findViewById(R.id.zone_txt_tag03);
		tagView4 = (TextView) findViewById(R.id.zone_txt_tag04);

		moreView1 = (TextView) findViewById(R.id.zone_txt_more01);
		moreView2 = (TextView) findViewById(R.id.zone_txt_more02);
		moreView3 = (TextView) findViewById(R.id.zone_txt_more03);
		moreView4 = (TextView) findViewById(R.id.zone_txt_more04);

		tagLayout1 = (LinearLayout) findViewById(R.id.zone_layout_tag01);
		tagLayout2 = (LinearLayout) findViewById(R.id.zone_layout_tag02);
		tagLayout3 = (LinearLayout) findViewById(R.id.zone_layout_tag03);
		tagLayout4 = (LinearLayout) findViewById(R.id.zone_layout_tag04);

		// tipView gets no channel title, starts selected and shares moreClickListener with the
		// other tip and more views.
		tipView.setSelected(true);
		tipView.setOnClickListener(moreClickListener);

		// 加载文章列表
		ChannelInfo channel1 = new ChannelInfo();
		if (gameInfo != null && gameInfo.articles != null
				&& gameInfo.articles.size() > 0) {
			// Channel ids are game id * 1000 plus the slot index from 0, so game 42 gives 42000
			// for this slot and 42001 to 42003 for the rest.
			channel1.id = gameInfo.id * 1000;
			channel1.url = gameInfo.articles.get(0).url + "&count=5";
		}

		// Only channels whose type contains 'list' get a data source and a list view. The others
		// keep just their tab title and hide their tag row, as does a game without channels.
		if (gameInfo.articles.isEmpty()) {
			// A game without channels hides tag row 1 and leaves tipView1 untouched.
			tagLayout1.setVisibility(View.GONE);
		} else if (gameInfo.articles.get(0).type.contains("list")) {
			channelSource1 = new ChannelArticleCache(this, channel1);
			listAdapter1 = new ZoneChannelAdapter(context, channelSource1);

			listView1 = (MyListView) findViewById(R.id.zone_listview1);
			listView1.setLoadMoreEnabled(false);
			listView1.setRefreshEnabled(false);

			listView1.setHaveScrollbar(false);
			listView1.setAdapter(listAdapter1);

			listView1.setOnItemClickListener(new ZoneChannelItemClickListener(this));

			tipView1.setText(gameInfo.articles.get(0).title);
			tagView1.setText(gameInfo.articles.get(0).title);

			tipView1.setOnClickListener(moreClickListener);
			moreView1.setOnClickListener(moreClickListener);
		} else {
			tipView1.setText(gameInfo.articles.get(0).title);
			tipView1.setOnClickListener(moreClickListener);
			tagLayout1.setVisibility(View.GONE);
		}

		// 首个频道不是列表时没有数据源
		if (channelSource1 != null && channelSource1.getArticleCount() > 0) {
			// Only zoneView is made visible here; loadView is not hidden by this method.
			zoneView.setVisibility(View.VISIBLE);
		}
		// refreshTask is queued on handler, not run inline; channel 1 is already set up at this
		// point.
		handler.post(refreshTask);

	}

	/**
	 * Channels 2 to 4 follow channel 1's pattern at indexes 1 to 3. Each block first checks that
	 * its index exists, so a game with two channels hides tag rows 3 and 4. A list view is looked
	 * up only in the list branch, so other slots keep null views.
	 */
	final void loadChannelLists() {
		if (gameInfo != null && gameInfo.articles != null
				&& gameInfo.articles.size() > 1) {
			// 加载文章列表
			ChannelInfo channel2 = new ChannelInfo();
			// Example: game 42 at index 1 gives id 42001 and url <second article url>&count=5.
			channel2.id = gameInfo.id * 1000 + 1;
			channel2.url = gameInfo.articles.get(1).url + "&count=5";

			if (gameInfo.articles.get(1).type.contains("list")) {
				channelSource2 = new ChannelArticleCache(this, channel2);
				listAdapter2 = new ZoneChannelAdapter(context, channelSource2);

				listView2 = (MyListView) findViewById(R.id.zone_listview2);

				listView2.setLoadMoreEnabled(false);
				listView2.setRefreshEnabled(false);

				listView2.setHaveScrollbar(false);
				listView2.setAdapter(listAdapter2);

				listView2.setOnItemClickListener(new ZoneChannelItemClickListenerTwo(
						this));

				tipView2.setText(gameInfo.articles.get(1).title);
				tagView2.setText(gameInfo.articles.get(1).title);

				tipView2.setOnClickListener(moreClickListener);
				moreView2.setOnClickListener(moreClickListener);
			} else {
				// Not a list channel: its title goes on the tip view only, the tag row is hidden,
				// and no cache is made.
				tipView2.setText(gameInfo.articles.get(1).title);
				tipView2.setOnClickListener(moreClickListener);
				tagLayout2.setVisibility(View.GONE);
			}
		} else {
			tagLayout2.setVisibility(View.GONE);
		}

		if (gameInfo != null && gameInfo.articles != null
				&& gameInfo.articles.size() > 2) {
			// 加载文章列表
			ChannelInfo channel3 = new ChannelInfo();
			channel3.id = gameInfo.id * 1000 + 2;
			channel3.url = gameInfo.articles.get(2).url + "&count=5";

			if (gameInfo.articles.get(2).type.contains("list")) {
				channelSource3 = new ChannelArticleCache(this, channel3);
				listAdapter3 = new ZoneChannelAdapter(context, channelSource3);

				listView3 = (MyListView) findViewById(R.id.zone_listview3);

				listView3.setLoadMoreEnabled(false);
				listView3.setRefreshEnabled(false);

				listView3.setHaveScrollbar(false);
				listView3.setAdapter(listAdapter3);
				listView3.setOnItemClickListener(new ZoneChannelItemClickListenerThree(
						this));

				tipView3.setText(gameInfo.articles.get(2).title);
				tagView3.setText(gameInfo.articles.get(2).title);

				tipView3.setOnClickListener(moreClickListener);
				moreView3.setOnClickListener(moreClickListener);
			} else {
				tipView3.setText(gameInfo.articles.get(2).title);
				tipView3.setOnClickListener(moreClickListener);
				tagLayout3.setVisibility(View.GONE);
			}
		} else {
			tagLayout3.setVisibility(View.GONE);
		}

		if (gameInfo != null && gameInfo.articles != null
				&& gameInfo.articles.size() > 3) {
			// 加载文章列表
			ChannelInfo channel4 = new ChannelInfo();
			channel4.id = gameInfo.id * 1000 + 3;
			channel4.url = gameInfo.articles.get(3).url + "&count=5";

			if (gameInfo.articles.get(3).type.contains("list")) {
				channelSource4 = new ChannelArticleCache(this, channel4);
				listAdapter4 = new ZoneChannelAdapter(context, channelSource4);

				listView4 = (MyListView) findViewById(R.id.zone_listview4);
				listView4.setLoadMoreEnabled(false);
				listView4.setRefreshEnabled(false);

				listView4.setHaveScrollbar(false);
				listView4.setAdapter(listAdapter4);
				listView4.setOnItemClickListener(new ZoneChannelItemClickListenerFour(
						this));

				tipView4.setText(gameInfo.articles.get(3).title);
				tagView4.setText(gameInfo.articles.get(3).title);

				tipView4.setOnClickListener(moreClickListener);
				moreView4.setOnClickListener(moreClickListener);
			} else {
				tipView4.setText(gameInfo.articles.get(3).title);
				tipView4.setOnClickListener(moreClickListener);
				tagLayout4.setVisibility(View.GONE);
			}
		} else {
			tagLayout4.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts four task objects in a fixed order, each given this activity; each call makes new
	 * objects.
	 */
	final void loadMoreLists1() {
		ZoneReloadTask zr = new ZoneReloadTask(this);
		zr.execute();
		ZoneChannelRefreshTaskTwo za = new ZoneChannelRefreshTaskTwo(this);
		za.execute();
		ZoneChannelRefreshTaskThree zp = new ZoneChannelRefreshTaskThree(this);
		zp.execute();
		ZoneChannelRefreshTaskFour zq = new ZoneChannelRefreshTaskFour(this);
		zq.execute();
	}

	/**
	 * Same shape as loadMoreLists1, using the ZoneMore task classes.
	 */
	final void loadMoreLists2() {
		ZoneMoreRefreshTaskOne zx = new ZoneMoreRefreshTaskOne(this);
		zx.execute();
		ZoneMoreRefreshTaskTwo zu = new ZoneMoreRefreshTaskTwo(this);
		zu.execute();
		ZoneMoreRefreshTaskThree zv = new ZoneMoreRefreshTaskThree(this);
		zv.execute();
		ZoneMoreRefreshTaskFour za = new ZoneMoreRefreshTaskFour(this);
		za.execute();
	}

	/**
	 * One handler for all four 'more' lists; each call starts a new ZoneRefreshTask.
	 */
	@Override
	public void onRefresh() {
		ZoneRefreshTask lm = new ZoneRefreshTask(this);
		lm.execute();
	}

	/**
	 * Shared by all four 'more' lists as well; each call starts a new ZoneLoadMoreTask.
	 */
	@Override
	public void onLoadMore() {
		ZoneLoadMoreTask lm = new ZoneLoadMoreTask(this);
		lm.execute();
	}

	/**
	 * Field initializers run when the activity object is built, before onCreate, so both exist
	 * when initViews posts refreshTask to handler.
	 */
	Handler handler = new ZoneUpdateHandler(this);
	Runnable refreshTask = new ZoneLoadRunnable(this);

	// 隐藏头部图
	public void hideHeader() {
		// Slides the whole zoneLayout up by the header's height over 300 ms. The end state is left
		// to ZoneHideAnimationListener. It is skipped when the header is not shown.
		if (headerImage.isShown()) {
			TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
					0.0F, -headerImage.getHeight());
			animation.setDuration(300L);
			animation.setAnimationListener(new ZoneHideAnimationListener(this));
			zoneLayout.startAnimation(animation);
		}
	}

	// 显示头部图
	public void showHeader() {
		// Mirror of hideHeader: it starts the layout one header height up and slides it to 0 over
		// 300 ms, and it is skipped when the header is already shown. For a 240 px header the
		// layout moves from -240 to 0; a header not yet laid out has height 0, and then nothing
		// moves.
		if (!headerImage.isShown()) {
			TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
					-headerImage.getHeight(), 0.0F);
			animation.setDuration(300L);
			animation.setAnimationListener(new ZoneShowAnimationListener(this));

			zoneLayout.startAnimation(animation);
		}
	}

	/**
	 * currentGame must be set before this activity starts, because initViews reads gameInfo.name
	 * and gameInfo.articles without a null check; imageOptions is built first because initViews
	 * uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonglue_type);
		context = this;
		gameInfo = AppContext.getInstance().currentGame;

		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();

		initViews();
	}

	@Override
	protected void onDestroy() {
		// System.gc only asks for a collection; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}
}
