/*
 * Lists the tools of one game for one of two tabs: tab 0 uses game.tools and any other value uses
 * game.tools_more. Each tool's isdownload flag is set from whether its package is installed, as
 * reported by AppContext. ToolViewHolder reads that flag to choose between launch and install.
 * Rows are inflated once and rebound through the ToolViewHolder kept in the view tag.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.GameInfo.Tool;

import java.util.List;

public class ToolAdapter extends BaseAdapter {
	private Context context;
	private GameInfo game;
	private List<Tool> tools;
	private LayoutInflater inflater;
	private int tabType = 0;
	DisplayImageOptions displayOptions;//图片显示设置

	public ToolAdapter(Context context, GameInfo game, int tabType) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		setGame(game, tabType);
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
	}

	/**
	 * Writes into the shared Tool objects. A lookup that throws is treated like a missing package,
	 * so that tool counts as not downloaded; the flags change only when this runs.
	 */
	public void loadDownloadStates() {
		if (tools != null) {
			for (Tool tool : tools) {
				PackageInfo packageInfo = null;
				try {
					packageInfo = AppContext.getInstance()
							.getPackageInfoOrNull(tool.pkgname);
				} catch (Exception e) {
				}
				if (packageInfo != null) {
					tool.isdownload = true;
				} else {
					tool.isdownload = false;
				}
			}
		}
	}

	public void setGame(GameInfo game, int tabType) {
		this.game = game;
		// A null game clears only the game field; tools and tabType keep their earlier values.
		if (game != null) {
			this.tabType = tabType;
			if (tabType == 0) {
				tools = game.tools;
			} else {
				tools = game.tools_more;
			}
			loadDownloadStates();
		}
	}

	@Override
	public int getCount() {
		return tools == null ? 0 : tools.size();
	}

	@Override
	public Object getItem(int position) {
		return tools == null ? null : tools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_chajian_listview_item, null);
			holder = new ToolViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ToolViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
