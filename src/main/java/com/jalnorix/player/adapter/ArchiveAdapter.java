/*
 * Lists the save archives of one game for one of two tabs: tab 0 takes game.archives and any other
 * value takes game.archives_more. refreshArchiveStates checks external storage for each archive's
 * folder and sets the archive's isdownload and propsname fields. ArchiveViewHolder reads those
 * fields to label the row button and to restore files. Rows are inflated once, tagged with an
 * ArchiveViewHolder and rebound on reuse.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.GameInfo.Archive;
import com.jalnorix.player.util.FileUtils;

import java.io.File;
import java.util.List;

public class ArchiveAdapter extends BaseAdapter {

	Context context;
	
	AccountStore user;
	private GameInfo game;
	private List<Archive> archives;
	private LayoutInflater inflater;
	/**
	 * Package-visible; ArchiveViewHolder asks for an extra confirmation when this is 1.
	 */
	int tabType = 0;
	DisplayImageOptions displayOptions;//图片显示设置

	public ArchiveAdapter(Context context, GameInfo game, int tabType) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		user = AppContext.getInstance().settingsStore;
		setGame(game, tabType);
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
	}

	/**
	 * Writes the flags into the Archive objects themselves, so the game's lists see them too; any
	 * exception, including a null archives list, is printed and leaves the remaining archives
	 * unchanged.
	 */
	public void refreshArchiveStates() {
		try {
			String archiveDir = Environment.getExternalStorageDirectory()+ "/18touch_helpers/archive/";
			for (Archive archive : archives) {
				String propsName="";
				boolean isdownload = false;
				// 存档目录中恰有一个 .properties 文件时视为已下载
				String sdcardpath = archiveDir + FileUtils.getBaseName(archive.url);
				if (FileUtils.fileExists(sdcardpath)) {
					List<File> propsfiles = FileUtils.listFiles(sdcardpath, new String[]{".properties"});
					if (propsfiles.size() == 1) {
						isdownload = true;
						propsName = FileUtils.getBaseName(propsfiles.get(0).getName());
					}
				}
				// Both fields are reset on every pass, so an archive whose folder is gone reverts
				// to not downloaded with an empty props name.
				archive.isdownload = isdownload;
				archive.propsname=propsName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setGame(GameInfo game, int tabType) {
		this.game = game;
		// A null game clears only the game field; archives and tabType keep their earlier values.
		if (game != null) {
			this.tabType = tabType;
			if (tabType == 0) {
				archives = game.archives;
			} else {
				archives = game.archives_more;
			}
			refreshArchiveStates();
		}
	}

	@Override
	public int getCount() {
		return archives == null ? 0 : archives.size();
	}

	@Override
	public Object getItem(int position) {
		return archives == null ? null : archives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArchiveViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_cundang_listview_item, null);
			holder = new ArchiveViewHolder(this,context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ArchiveViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
