/*
 * Builds the hot page of the guide screen. This is a pull-to-refresh list of articles from an
 * ArticleRepository, topped by an auto-advancing banner carousel fed from the shared
 * GameRepository's guide sliders. The constructor inflates the page, then the banner, then the
 * list, because the list lives in the page layout and takes the banner as its header. It then
 * starts HotDataLoadTask. Refresh and load-more gestures arrive through RefreshListener, and each
 * starts its own task, which updates the adapter when done.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.cache.ArticleRepository;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.json.BannerInfo;
import com.jalnorix.player.widget.BannerAdapter;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;
import com.jalnorix.player.widget.ViewFlow;
import com.jalnorix.player.widget.ViewFlowCircleIndicator;

import java.util.List;

public class GonglueHotView implements RefreshListener
{

	private View rootView;
	View bannerView;
	ViewFlow bannerFlow;
	BannerAdapter bannerAdapter;
	ViewFlowCircleIndicator bannerIndicator;
	TextView bannerTitle;
	Context context;
	GameRepository dataStore;
	AppContext appContext;

	RelativeLayout loadView;
	TextView loadMsg;
	MyListView listView;
	com.jalnorix.player.adapter.HotNewsAdapter adapter;
	ArticleRepository hotDataStore;
	/**
	 * Read once in the constructor; refresh() pushes this same list back into the banner adapter
	 * without fetching it again.
	 */
	List<BannerInfo> banners;

	public GonglueHotView(Context c)
	{
		this.context = c;

		appContext = AppContext.getInstance();
		dataStore = appContext.cacheManager;
		banners = dataStore.getGuideSliders();

		initHotHeader();
		initBanner();
		initHotList();

		loadHotData();
	}

	private void initHotHeader()
	{
		rootView = View
				.inflate(context, R.layout.activity_home_view_gonglue_hot, null);
		loadView = (RelativeLayout) rootView.findViewById(R.id.loadview);
		loadMsg = (TextView) rootView.findViewById(R.id.loadview_msg);
	}

	private void initBanner()
	{
		bannerView = View.inflate(context, R.layout.activity_home_view_bannerview, null);

		bannerFlow = (ViewFlow) bannerView.findViewById(R.id.bannerview_viewflow);
        bannerIndicator = (ViewFlowCircleIndicator) bannerView.findViewById(R.id.bannerview_viewflowindic);
        bannerTitle = (TextView)bannerView.findViewById(R.id.bannerview_viewflowtitle);

        bannerAdapter = new BannerAdapter(context, banners, bannerTitle);

        bannerFlow.setAdapter(bannerAdapter);
        // getGuideSliders must not return null here, since its size is read. Buffer and starting
        // selection both equal the banner count, so with 4 banners the flow starts at position 4.
        bannerFlow.setSideBuffer(banners.size());
        bannerFlow.setFlowIndicator(bannerIndicator);
        bannerFlow.setSelection(banners.size());
        bannerFlow.setTimeSpan(6000);
        bannerFlow.startAutoFlowTimer();
	}

	private void initHotList()
	{
		hotDataStore = new ArticleRepository(context);
		adapter = new com.jalnorix.player.adapter.HotNewsAdapter(context, hotDataStore);

		listView = (MyListView) rootView.findViewById(R.id.gonglue_listview);

		// Added before setAdapter, with false so the banner row cannot be selected. List positions
		// still count this header row.
		listView.addHeaderView(bannerView, null, false);
		listView.setAdapter(adapter);

		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new GonglueHotItemClickListener(this));

		updateVisibility();
	}

	private void refreshBanner()
	{
		bannerAdapter.setBanners(banners);
		bannerFlow.setSideBuffer(banners.size());
		bannerFlow.setSelection(banners.size());
		bannerIndicator.refresh();
	}

	private void loadHotData()
	{
		new HotDataLoadTask(this).execute(new Void[0]);
	}

	final void updateVisibility()
	{
		// Shows the list when either banners or hot articles exist; the loading view appears only
		// when both are empty or missing.
		if (dataStore.getGuideSliders() != null && dataStore.getGuideSliders().size() > 0)
		{
			listView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
		}
		else if (!(hotDataStore == null || hotDataStore.getCount() <= 0))
		{
			listView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
		}
		else
		{
			loadView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadMore()
	{
		new HotLoadMoreTask(this).execute(new Void[0]);
	}

	@Override
	public void onRefresh()
	{
		new HotRefreshTask(this).execute(new Void[0]);
	}

	public View getView()
	{
		return rootView;
	}

	/**
	 * Updates visibility immediately, before the new background load finishes; the load task
	 * updates it again on success.
	 */
	public void refresh()
	{
		refreshBanner();
		loadHotData();
		updateVisibility();
	}

}
