/*
 * Binds one tool row and runs its actions: launching an installed tool, queuing a download
 * otherwise, and opening the tool's detail page. bind styles the button green with the launch text
 * or red with the install text, based on the adapter's isdownload flag. performAction rechecks the
 * installed package at click time.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo.Tool;
import com.jalnorix.player.util.ToastUtil;

public class ToolViewHolder {
	final ToolAdapter adapter;
	private Context context;
	private View itemView;

	private TextView nameView;
	private TextView descriptionView;
	private TextView authorView;
	private TextView timeView;
	private ImageView iconView;
	private Button actionButton;

	private int position;


	public ToolViewHolder(ToolAdapter adapter, Context context, View itemView) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.itemView = itemView;

		nameView = (TextView) itemView.findViewById(R.id.itemName);
		descriptionView = (TextView) itemView.findViewById(R.id.itemDescript);
		authorView = (TextView) itemView.findViewById(R.id.itemAuthor);
		timeView = (TextView) itemView.findViewById(R.id.itemTime);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
		actionButton = (Button) itemView.findViewById(R.id.itemAction);
	}

	void bind(int position) {
		// A position at or past the count keeps the row's previous content and listener.
		if (position < adapter.getCount()) {
			this.position = position;
			final Tool tool = (Tool) adapter.getItem(position);
			nameView.setText(tool.name);
			descriptionView.setText(tool.descript);
			authorView.setText(tool.author);
			timeView.setText(tool.time);
			ImageLoader.getInstance().displayImage(tool.icon, iconView,
					adapter.displayOptions);

			if (tool.isdownload) {
				actionButton
						.setBackgroundResource(R.drawable.selector_button_green);
				actionButton.setText(R.string.txt_launch);
			} else {
				actionButton
						.setBackgroundResource(R.drawable.selector_button_red);
				actionButton.setText(R.string.txt_install);
			}
			actionButton.setOnClickListener(new ToolClickListener(this,tool));
		}
	}

	void performAction(Tool tool) {
		// The flag may be out of date, so it is checked again here; if the package has been
		// removed since loadDownloadStates ran, a download starts instead of a launch.
		if (tool.isdownload) {
			String pkgname = tool.pkgname;
			PackageInfo packageInfo = null;
			try {
				packageInfo = AppContext.getInstance().getPackageInfoOrNull(pkgname);
			} catch (Exception e) {
			}
			if (packageInfo == null) {
				DownloadInfo info = new DownloadInfo();
				// Type 1 marks a tool download; ArchiveViewHolder uses 2 for archives.
				info.setType(1);
				info.setName(tool.name);
				info.setPic(tool.icon);
				info.setUrl(tool.url);
				ToastUtil.startDownload(context, info);
			} else {
				// 打开应用
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(pkgname);
				// getLaunchIntentForPackage returns null for a package without a launcher
				// activity, and then the click does nothing.
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		} else {
			DownloadInfo info = new DownloadInfo();
			info.setType(1);
			info.setName(tool.name);
			info.setPic(tool.icon);
			info.setUrl(tool.url);
			ToastUtil.startDownload(context, info);
		}
	}

	public void openDetail() {
		// Reads the item at the last bound position and opens CundangDetailActivity with the
		// tool's detail URL, the localized title and type 1.
		Tool tool = (Tool) adapter.getItem(position);
		Intent intent = new Intent(context, CundangDetailActivity.class);
		intent.putExtra("title", context.getString(R.string.headview_title_chajian));
		intent.putExtra("url", tool.detail_url);
		intent.putExtra("type", 1);
		context.startActivity(intent);
	}
}
