/*
 * Backs a list of a game's archives, taken from an AppInfo's GameInfo, and checks external storage
 * for the ones already present. setAppInfo points the adapter at the GameInfo's own archive list
 * and runs refreshArchiveState, which writes isdownload and propsname into each Archive. getView
 * then binds rows through AppArchiveViewHolder, which reads archives and imageOptions straight
 * from the adapter. After a download, call refreshArchiveState again and notify the list view to
 * update the rows.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the archives of an AppInfo's game. archives can be null, so getCount, getItem and
 * getItemId guard it.
 */
public class AppArchiveAdapter extends BaseAdapter {
	private Context context = null;
	private AppInfo appInfo = null;
	/**
	 * Package-visible so that AppArchiveViewHolder can read rows; it starts empty and is then
	 * replaced by the GameInfo's list, which may be null.
	 */
	List<GameInfo.Archive> archives = new ArrayList<GameInfo.Archive>();
	private LayoutInflater inflater;
	DisplayImageOptions imageOptions;

	public AppArchiveAdapter(Context context, AppInfo appInfo) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// setAppInfo runs before imageOptions is built; it only touches archives, so the options
		// being null at this point does not matter.
		setAppInfo(appInfo);
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * An archive counts as downloaded only when its file exists under savePath and exactly one
	 * .properties file is found there, and that file name goes into propsname. No match or several
	 * matches mean not downloaded, with an empty propsname.
	 */
	public void refreshArchiveState() {
		// Any exception, including a null archives list, ends the loop. Archives not yet reached
		// keep their earlier flags.
		try {
			String savePath = Environment.getExternalStorageDirectory()
					+ "/18touch_helpers/archive/";
			for (GameInfo.Archive archive : archives) {
				String url = archive.url;
				// Each archive maps to a path built from savePath and FileUtils.getBaseName of its
				// url, so two urls with the same base name share one path.
				String filename = savePath
						+ FileUtils.getBaseName(url);
				boolean isDownload = false;
				String propName ="";// 配置文件名称
				if (FileUtils.fileExists(filename)==true) {
					List<File> configFiles = FileUtils.listFiles(filename,
							new String[] { ".properties" });
					if (configFiles.size() == 1) {
						propName = FileUtils.getBaseName(configFiles.get(
								0).getName());
						isDownload = true;
					}
				}
				// Both fields are written even when nothing is found, so flags left by an earlier
				// check are cleared.
				archive.isdownload = isDownload;
				archive.propsname = propName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null AppInfo or GameInfo keeps the previous list. The list is shared with the GameInfo, so
	 * the download state is written into its Archive objects.
	 */
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
		if (appInfo != null) {
			if (appInfo.getGameInfo() != null) {
				this.archives = this.appInfo.getGameInfo().archives;
				refreshArchiveState();
			}
		}
	}

	@Override
	public int getCount() {
		return this.archives == null ? 0 : this.archives.size();
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, a position at or past its size throws from List.get.
		return this.archives == null ? null : this.archives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.archives == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only once and tagged with its holder; recycled rows reuse that holder,
		// and bind reads the archive at this position from the shared list.
		AppArchiveViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_childview_cundang_listview_item, null);
			holder = new AppArchiveViewHolder(this,context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppArchiveViewHolder) convertView.getTag();
		}
		holder
				.bind(position);
		return convertView;
	}

}
