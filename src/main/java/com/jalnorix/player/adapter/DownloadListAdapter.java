/*
 * Adapter over the shared AppContext.installedDownloads list, showing each download's name,
 * version, total size, icon, and a percentage or a waiting text. Each bound row's holder is stored
 * on its DownloadInfo so listeners can update that row's progress text, and the action button gets
 * a DownloadActionListener for its position. States are numbered: 1 is paused with the go-on
 * button, 2 is waiting, and 3 is running with its task in AppContext.loaderMap.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.download.DownloadTask;
import com.jalnorix.player.json.DownloadInfo;

public class DownloadListAdapter extends BaseAdapter {
	DownloadDao downloadDao;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Passed to each DownloadTask started from this list, and reattached in bindView to tasks that
	 * are already running.
	 */
	Handler handler = new DownloadProgressHandler(this);
	private TextView countView;

	private DisplayImageOptions imageOptions;

	public DownloadListAdapter(Context ctx, TextView countText) {
		this.context = ctx;
		this.countView = countText;
		inflater = LayoutInflater.from(ctx);
		downloadDao = new DownloadDao(ctx);
		
		// 图片加载相关
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
	}

	/**
	 * Picks the largest binary unit the byte count reaches. Example: 1536 gives "1.5KB", 5242880
	 * gives "5MB", and 500 gives "500.0B" because the raw double is concatenated.
	 */
	private String formatSize(double size) {
		String resultSize = "";
		if (size >= 1024 * 1024 * 1024) {
			resultSize = formatDecimal(size / (1024 * 1024 * 1024)) + "GB";
		} else if (size >= 1024 * 1024 && size <= 1024 * 1024 * 1024) {
			resultSize = formatDecimal(size / (1024 * 1024)) + "MB";
		} else if (size <= 1024 * 1024 && size >= 1024) {
			resultSize = formatDecimal(size / (1024)) + "KB";
		} else {
			resultSize = size + "B";
		}
		return resultSize;
	}

	private String formatDecimal(double value) {
		// Up to two decimals with trailing zeros dropped, so 1.50 prints as 1.5.
		java.text.DecimalFormat df = new java.text.DecimalFormat("#.##");
		return df.format(value);
	}

	// 计算下载百分比
	String formatPercent(double totalSize, double downloadedSize) {
		// Truncates toward zero: 1023 of 2048 bytes is 49.95, shown as "49%".
		int percent = (int) (downloadedSize / totalSize * 100);
		return percent + "%";
	}

	void showStopButton(View view) {
		view.setBackgroundResource(R.drawable.game_recommend_stop_sel);
		// Tag 0 tells DownloadActionListener that a click should stop the download.
		view.setTag(0);
	}

	void showGoOnButton(View view) {
		view.setBackgroundResource(R.drawable.game_recommend_goon_sel);
		// Tag 1 tells DownloadActionListener that a click should resume.
		view.setTag(1);
	}

	private void bindView(DownloadItemHolder holder, int position) {
		final DownloadInfo info = AppContext.installedDownloads.get(position);

		holder.title.setText(info.getName());
		holder.version.setText(info.getVersion());

		holder.size.setText(formatSize(info.getTotalSize()));

		ImageLoader.getInstance().displayImage(info.getPic(), holder.icon, imageOptions);
		
		String state;
		// Any other state leaves the button and progress text as the row's previous use left them.
		switch (info.getDownloadState()) {
		case 1:
			showGoOnButton(holder.actionButton);
			state = formatPercent(info.getTotalSize(), info.getCurrentSize());
			holder.schedule.setText(state);
			break;
		case 2:
			showStopButton(holder.actionButton);
			holder.schedule.setText(context.getString(R.string.download_await));
			break;
		case 3:
			showStopButton(holder.actionButton);
			state = formatPercent(info.getTotalSize(), info.getCurrentSize());
			holder.schedule.setText(state);
			// Moves progress callbacks to this adapter's handler; a running entry is expected to
			// have its task in loaderMap.
			DownloadTask task = AppContext.loaderMap.get(info.getUrl());
			task.setListener(handler);
			break;
		default:
			break;
		}

		// A new listener per bind pins the current position and reads the entry from
		// installedDownloads at click time.
		holder.actionButton.setOnClickListener(new DownloadActionListener(this, position));
	}
	
	/**
	 * Changes only the first entry whose url matches, ignoring case; with no match nothing
	 * changes.
	 */
	void updateDownloadState(String url, int state) {
		for (int i = 0; i < AppContext.installedDownloads.size(); i++) {
			if (url.equalsIgnoreCase(AppContext.installedDownloads.get(i).getUrl())) {
				AppContext.installedDownloads.get(i).setDownloadState(state);
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return AppContext.installedDownloads.size();
	}

	@Override
	public Object getItem(int position) {
		return AppContext.installedDownloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_view_games_download_listview_item, null);

			holder = new DownloadItemHolder(this);
			holder.actionButton = (Button) convertView.findViewById(R.id.item_mygame_btn_pause);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_mygame_img_pic);
			holder.schedule = (TextView) convertView.findViewById(R.id.item_mygame_txt_schedule);
			holder.size = (TextView) convertView.findViewById(R.id.item_mygame_txt_size);
			holder.title = (TextView) convertView.findViewById(R.id.item_mygame_txt_title);
			holder.version = (TextView) convertView.findViewById(R.id.item_mygame_txt_version);

			convertView.setTag(holder);
		} else {
			holder = (DownloadItemHolder) convertView.getTag();
		}

		// Holders are recycled and reattached here, so the entry last bound to a holder is the one
		// whose row gets updated.
		AppContext.installedDownloads.get(position).setHolder(holder);
		bindView(holder, position);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (countView != null) {
			// Keeps the count label in step with installedDownloads after every data change.
			countView.setText(context.getString(R.string.game_tag_02, getCount()));
		}
	}

}
