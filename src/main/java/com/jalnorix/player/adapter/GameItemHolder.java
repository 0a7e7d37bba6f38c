/*
 * Holds the views of one installed-game row and binds them to the adapter entry at a position. The
 * constructor attaches the click listeners for launch, the guide zone, gifts, guides, forum and
 * uninstall once. Those listeners read the holder's position field at click time, so they follow
 * the row as it is recycled; bind must run to set that position. The icon comes from the installed
 * app's own drawable when a matching package is in the shared app list, otherwise from the game's
 * icon url.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

public class GameItemHolder {

	final MyGameListAdapter adapter;
	Context context;
	/**
	 * Package-private so the click listeners can find the entry this row shows; only bind updates
	 * it.
	 */
	int position;

	private View itemView;
	private ImageView iconView;
	private TextView countView;
	private TextView nameView;
	private TextView descriptView;
	private Button execButton;  //启动应用
	private View moreView;	
	private View lbView;		//礼包
	private View glView;		//攻略
	private View ltView;		//论坛
	private View xzView;		//卸载
	private View zqView;

	public GameItemHolder(MyGameListAdapter adapter, Context context, View itemView) {
		this.adapter = adapter;
		this.context = context;
		this.itemView = itemView;

		nameView = (TextView) itemView.findViewById(R.id.itemName);
		countView = (TextView) itemView.findViewById(R.id.itemCount);
		descriptView = (TextView) itemView.findViewById(R.id.itemDescript);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
		execButton = (Button) itemView.findViewById(R.id.itemExec);
		execButton.setOnClickListener(new LaunchAppListener(this, adapter));
		moreView = itemView.findViewById(R.id.itemMore);
		zqView = moreView.findViewById(R.id.itemMoreSubZq);
		zqView.setOnClickListener(new GonglueClickListener(this, adapter));
		//礼包
		lbView = moreView.findViewById(R.id.itemMoreSubLb);
		lbView.setOnClickListener(new GameUrlListener(this, adapter));
		//攻略
		glView = moreView.findViewById(R.id.itemMoreSubGl);
		glView.setOnClickListener(new GonglueButtonListener(this, adapter));
		//论坛
		ltView = moreView.findViewById(R.id.itemMoreSubLt);
		ltView.setOnClickListener(new ForumClickListener(this, adapter));
		//卸载
		xzView = moreView.findViewById(R.id.itemMoreSubXz);
		xzView.setOnClickListener(new UninstallClickListener(this, adapter));
	}

	final void bind(int position) {
		// A position past the end leaves the previous position and content in place.
		if (position >= adapter.getCount())
			return;
		this.position = position;
		GameInfo info = (GameInfo) adapter.getItem(position);
		nameView.setText(info.name);
		// The description line shows the game's version.
		descriptView.setText(info.version);
		// Example: three archives show "3个"; a null archive list counts as zero.
		int archiveCount = 0;
		if (info.archives != null)
			archiveCount = info.archives.size();
		if (archiveCount > 0) {
			countView.setText(archiveCount + "个");
		} else {
			countView.setText(archiveCount + "个");
		}
		// an installed app supplies its own icon, otherwise it is loaded from the url
		AppInfo app = null;
		// Linear scan by exact package name; the first match wins.
		for (AppInfo ai : AppContext.getInstance().allApps) {
			if (ai.getPackageName().equals(info.pkgname)) {
				app = ai;
				break;
			}
		}
		if (app != null) {
			Drawable drawable = app.getDrawable();
			iconView.setImageDrawable(drawable);
		} else {
			ImageLoader.getInstance().displayImage(info.icon, iconView, adapter.imageOptions);
		}
	}

}
