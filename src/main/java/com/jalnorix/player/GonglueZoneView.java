/*
 * Builds the zone page of the guide screen: a grid of hot guides from the shared GameRepository,
 * shown through HotZoneAdapter. refresh() re-notifies the adapter and re-decides between the grid
 * and a loading view, as the "my" page does.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.HotZoneAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyGridView;

public class GonglueZoneView
{
	private Context context;
	AppContext appContext;
	GameRepository dataStore;
	MyGridView gridView;
	HotZoneAdapter adapter;

	RelativeLayout loadView;
	RelativeLayout loadProgressView;
	TextView loadMsg;
	private View rootView;

	public GonglueZoneView(Context c)
	{
		this.context = c;

		appContext = AppContext.getInstance();
		dataStore = appContext.cacheManager;

		initView();
	}

	private void initView()
	{
		rootView = View.inflate(context,
				R.layout.activity_home_view_gonglue_zone, null);

		loadView = (RelativeLayout) rootView.findViewById(R.id.loadview);
		loadProgressView = (RelativeLayout) rootView
				.findViewById(R.id.loadview_progress);
		loadMsg = (TextView) rootView.findViewById(R.id.loadview_msg);

		// The adapter receives the hot-guide list once, at construction; refresh() only notifies
		// it and never passes a new list.
		adapter = new HotZoneAdapter(context, dataStore.getHotGuides());

		gridView = ((MyGridView) rootView.findViewById(R.id.gonglue_gridView));

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GonglueZoneItemClickListener(this));

		updateVisibility();

	}

	private void updateVisibility()
	{
		// While AppContext.initialized is true, the loading view stays up with its progress view
		// untouched. Otherwise a non-empty guide list shows the grid, and a null or empty list
		// hides the progress indicator and shows a no-zones message.
		if (AppContext.initialized == true)
		{
			gridView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
		}
		else if (dataStore.getHotGuides() != null
				&& dataStore.getHotGuides().size() > 0)
		{
			gridView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
		}
		else
		{
			gridView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			loadProgressView.setVisibility(View.GONE);
			loadMsg.setText("暂无推荐专区");
		}
	}

	public View getView()
	{
		return rootView;
	}

	public void refresh()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		updateVisibility();
	}
}
