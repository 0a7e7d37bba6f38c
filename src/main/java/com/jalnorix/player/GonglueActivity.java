/*
 * Shows the strategy guide for the game held in AppContext's currentGame: a titled header, an
 * optional header image, a channel grid when there are two or more channels, and a list of the
 * first channel's articles. onCreate fetches the game and builds the image options, then initViews
 * builds every view, shows cached articles at once if there are any, and always starts a
 * GonglueLoadTask.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.adapter.GonglueAdapter;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.MyGridView;
import com.jalnorix.player.widget.MyListView;

public class GonglueActivity extends BaseArticleActivity {
	Context context;

	ImageView backView;
	TextView titleView;

	ScrollView scrollView;
	RelativeLayout loadView;

	ImageView headerImage;
	LinearLayout channelView;

	MyGridView gridView;
	GonglueAdapter gridAdapter;

	MyListView listView;
	GonglueAdapter listAdapter;
	/**
	 * Article cache for the first channel only; the list adapter reads from it.
	 */
	ChannelArticleCache articleSource;

	DisplayImageOptions imageOptions;

	GameInfo gameInfo = null;

	private View.OnClickListener backClickListener = new GonglueCloseClickListener(
			this);

	private void initViews() {
		backView = (ImageView) findViewById(R.id.headview_back);
		titleView = (TextView) findViewById(R.id.headview_title);

		scrollView = (ScrollView) findViewById(R.id.gonglue_view);
		loadView = (RelativeLayout) findViewById(R.id.gonglue_loadview);

		channelView = (LinearLayout) findViewById(R.id.gonglue_channelview);
		headerImage = (ImageView) findViewById(R.id.gonglue_headimage);

		// gameInfo is read here with no null check, so currentGame must be set, with a non-null
		// articles list, before this activity starts.
		titleView.setText(gameInfo.name + "攻略");

		backView.setOnClickListener(backClickListener);

		// Content stays hidden behind the loading view unless the cache already has articles.
		scrollView.setVisibility(View.GONE);
		loadView.setVisibility(View.VISIBLE);

		// 加载头图
		if (!StringUtils.isEmpty(gameInfo.zone_header_image)) {
			headerImage.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(gameInfo.zone_header_image, headerImage,
					imageOptions);
		}

		// 加载导航
		if (gameInfo.articles.size() > 1) {
			// The grid adapter gets the whole gameInfo, while the list below gets only the first
			// channel's cache.
			channelView.setVisibility(View.VISIBLE);
			gridAdapter = new GonglueAdapter(context, gameInfo);

			gridView = (MyGridView) findViewById(R.id.gonglue_gridView1);
			gridView.setHaveScrollbar(false);
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
		} else {
			channelView.setVisibility(View.GONE);
		}

		// 加载文章列表
		ChannelInfo channel = new ChannelInfo();
		if (gameInfo != null && gameInfo.articles != null
				&& gameInfo.articles.size() > 0) {
			// Example: game id 42 gives channel id 42000 and url <first article url>&count=10; the
			// '&' expects that url to carry a query already. With no articles, the ChannelInfo
			// keeps its defaults.
			channel.id = gameInfo.id * 1000;
			channel.url = gameInfo.articles.get(0).url + "&count=10";
		}

		articleSource = new ChannelArticleCache(this, channel);
		listAdapter = new GonglueAdapter(context, articleSource);

		listView = (MyListView) findViewById(R.id.gonglue_listview1);
		listView.setLoadMoreEnabled(false);
		listView.setRefreshEnabled(false);

		listView.setHaveScrollbar(false);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new GonglueItemClickListener(this));

		// Cached articles are shown right away; otherwise nothing in this method hides the loading
		// view.
		if (articleSource.getArticleCount() > 0) {
			scrollView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
		}

		// Runs even when cached articles are already shown.
		loadArticles();
	}

	private void loadArticles() {
		GonglueLoadTask task = new GonglueLoadTask(this);
		task.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonglue);
		context = this;
		// Must be read before initViews, which dereferences it.
		gameInfo = AppContext.getInstance().currentGame;

		// Universal Image Loader options: cache in memory and on disk and honour EXIF orientation.
		// They are built before initViews, which passes them to displayImage.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();

		initViews();
	}

}
