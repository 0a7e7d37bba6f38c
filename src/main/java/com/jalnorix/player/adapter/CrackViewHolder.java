/*
 * Holds the views of one crack row and binds them to the adapter entry at a position. bind fills
 * the text and icon, styles the button from the entry's isdownload flag and attaches a fresh
 * CrackInstallListener. handleAction then either launches the installed package or requests a
 * download through ToastUtil.startDownload. openDetail uses the position saved by the last bind to
 * open the entry's detail page.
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
import com.jalnorix.player.json.GameInfo.Cracks;
import com.jalnorix.player.util.ToastUtil;

public class CrackViewHolder {

	final CrackListAdapter adapter;

	private Context context;
	private View itemView;
	private ImageView iconView;
	private TextView nameView;
	private TextView descriptView;
	private Button actionButton;
	private TextView authorView;
	private TextView timeView;
	private int position;

	public CrackViewHolder(CrackListAdapter adapter, Context context, View itemView) {
		this.adapter = adapter;
		this.context = context;
		this.itemView = itemView;

		nameView = (TextView) itemView.findViewById(R.id.itemName);
		descriptView = (TextView) itemView.findViewById(R.id.itemDescript);
		authorView = (TextView) itemView.findViewById(R.id.itemAuthor);
		timeView = (TextView) itemView.findViewById(R.id.itemTime);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
		actionButton = (Button) itemView.findViewById(R.id.itemAction);
	}

	void bind(int position) {
		// Guards against a stale position after the list shrank; the row then keeps its previous
		// content.
		if (position >= adapter.getCount())
			return;
		// Saved for openDetail, which reads the entry again instead of keeping it.
		this.position = position;
		Cracks info = (Cracks) adapter.getItem(position);

		nameView.setText(info.name);
		descriptView.setText(info.descript);
		authorView.setText(info.author);
		timeView.setText(info.time);

		ImageLoader.getInstance().displayImage(info.icon, iconView, adapter.imageOptions);
		if (info.isdownload) {
			actionButton.setBackgroundResource(R.drawable.selector_button_green);
			actionButton.setText(R.string.txt_launch);
		} else {
			actionButton.setBackgroundResource(R.drawable.selector_button_red);
			actionButton.setText(R.string.txt_install);
		}
		// A new listener per bind captures this entry, so a recycled row never acts on the entry
		// it showed before.
		actionButton.setOnClickListener(new CrackInstallListener(this, info));
	}

	void handleAction(Cracks info) {
		if (info.isdownload) {// 打开
			String pkgname = info.pkgname;
			PackageInfo pi = null;
			try {
				// The package is checked again here because the flag dates from the last refresh;
				// a failed lookup counts as not installed.
				pi = AppContext.getInstance().getPackageInfoOrNull(pkgname);
			} catch (Exception e) {
			}
			// The flag says installed but the package is gone now, so this sends the same type 1
			// download request as the install branch.
			if (pi == null) {// 没找到
				DownloadInfo dInfo = new DownloadInfo();
				dInfo.setType(1);
				dInfo.setName(info.name);
				dInfo.setPic(info.icon);
				dInfo.setUrl(info.url);
				ToastUtil.startDownload(context, dInfo);
			} else {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgname);
				// No intent comes back when the package has no launchable activity, and the click
				// then does nothing.
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		} else {// 点击安装
			DownloadInfo dInfo = new DownloadInfo();
			dInfo.setType(1);
			dInfo.setName(info.name);
			dInfo.setPic(info.icon);
			dInfo.setUrl(info.url);
			ToastUtil.startDownload(context, dInfo);
		}
	}
	
	public void openDetail() {
		Cracks info = (Cracks) adapter.getItem(position);
		Intent intent = new Intent(context, CundangDetailActivity.class);
		intent.putExtra("title", "汉化破解简介");
		intent.putExtra("url", info.detail_url);
		intent.putExtra("type", 2);
		context.startActivity(intent);
	}

}
