/*
 * Backs a list of a game's tools, taken from an AppInfo's GameInfo, and checks which tool packages
 * are installed on the device. setAppInfo shares the GameInfo's tools list and runs
 * refreshInstallState, which writes isdownload into each Tool. getView binds rows through
 * AppToolViewHolder, which reads tools and imageOptions directly from the adapter and handles the
 * row's button clicks.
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
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tools of an AppInfo's game. tools can be null, so getCount, getItem and getItemId
 * guard it.
 */
public class AppToolAdapter extends BaseAdapter {
	private Context context = null;
	private AppInfo appInfo = null;
	/**
	 * Package-visible so that AppToolViewHolder can read rows; it starts empty and becomes null
	 * when the GameInfo has no tools list.
	 */
	List<GameInfo.Tool> tools = new ArrayList<GameInfo.Tool>();
	private LayoutInflater inflater;
	DisplayImageOptions imageOptions;

	public AppToolAdapter(Context context, AppInfo appInfo) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// setAppInfo runs before imageOptions is built; the install check does not use the
		// options.
		setAppInfo(appInfo);
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * Marks a tool installed when the package lookup returns a PackageInfo. A lookup that throws
	 * counts as not installed. Call this again after installs or removals, then redraw the list.
	 */
	public void refreshInstallState() {
		if (tools != null) {
			for (GameInfo.Tool tool : tools) {
				// Reset to null for every tool, so a failed lookup is never mistaken for the
				// previous tool's result.
				PackageInfo packageInfo=null;
				try {
					packageInfo = AppContext.getInstance().getPackageInfoOrNull(tool.pkgname);
				} catch (Exception e) {
				}
				
				// isdownload is overwritten either way, so a tool removed since the last check
				// goes back to not installed.
				if (packageInfo != null) {
					// 已安装
					tool.isdownload = true;

				} else {
					// 未安装
					tool.isdownload = false;
				}
			}
		}
	}

	/**
	 * A null AppInfo or GameInfo keeps the previous tools list. The list is shared with the
	 * GameInfo, so the install flags are written into its Tool objects.
	 */
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
		if (appInfo != null) {
			if (appInfo.getGameInfo() != null) {
				tools = this.appInfo.getGameInfo().tools;
				refreshInstallState();
			}
		}
	}

	@Override
	public int getCount() {
		return this.tools == null ? 0 : this.tools.size();
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, a position at or past its size throws from List.get.
		return this.tools == null ? null : this.tools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.tools == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppToolViewHolder holder;
		if (convertView == null) {
			// New rows get a holder in their tag, and recycled rows reuse it.
			convertView = inflater.inflate(R.layout.view_childview_chajian_listview_item, null);
			holder = new AppToolViewHolder(this,context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppToolViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
