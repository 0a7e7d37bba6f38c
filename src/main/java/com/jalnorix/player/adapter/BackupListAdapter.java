/*
 * Shows one row per game with its title, icon and the number of stored backups for its package.
 * The constructor loads the per-package backup counts once from BackupManager and registers itself
 * as the static instance. getView builds a row or reuses a recycled one, then searches
 * AppContext's installed apps for a matching package to get the title and icon. It then writes the
 * backup count as text. All rows' buttons share one click listener and carry their row position as
 * the button tag.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupListAdapter extends BaseAdapter {
	List<GameInfo> games = new ArrayList<GameInfo>();
	/**
	 * Backup counts keyed by package name, read once at construction. This is never null after the
	 * constructor, because a null result from BackupManager is replaced by an empty map.
	 */
	public Map<String, Integer> backupCounts;
	Context context;

	private LayoutInflater inflater;
	private BackupManager backupStore;
	private View.OnClickListener clickListener = new GameBackupClickListener(this);
	/**
	 * The most recently constructed adapter; getInstance returns null until one has been built.
	 */
	private static BackupListAdapter instance = null;

	public static BackupListAdapter getInstance() {
		return instance;
	}

	public BackupListAdapter(Context c, List<GameInfo> games) {
		this.games = games;
		this.context = c;
		// Each new adapter replaces the previous one as the shared instance.
		instance = this;
		inflater = LayoutInflater.from(c);
		backupStore = new BackupManager(c);
		backupCounts = backupStore.getBackupCounts();
		if (backupCounts == null) {
			backupCounts = new HashMap<String, Integer>();
		}
	}

	@Override
	public int getCount() {

		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameInfo game = games.get(position);

		View itemView = convertView;
		SimpleItemHolder holder;
		// The views are looked up only when a row is first inflated; recycled rows take the holder
		// back from the view's tag.
		if (itemView == null) {
			itemView = inflater.inflate(
					R.layout.activity_home_view_cundang_beifen_item, null);
			holder = new SimpleItemHolder(this);
			holder.iconView = (ImageView) itemView
					.findViewById(R.id.item_beifeng_img_pic);
			holder.button = (Button) itemView
					.findViewById(R.id.item_beifeng_btn_bf);
			holder.subtitleView = (TextView) itemView
					.findViewById(R.id.item_beifeng_txt_state);
			holder.titleView = (TextView) itemView
					.findViewById(R.id.item_beifeng_txt_title);

			itemView.setTag(holder);
		} else {
			holder = (SimpleItemHolder) itemView.getTag();
		}
		// Linear search over every installed app for each bound row; the first matching package
		// name wins.
		AppInfo app = null;
		// 查看是否有本地图标
		for (AppInfo appInfo : AppContext.getInstance().allApps) {
			if (appInfo.getPackageName().equals(game.pkgname)) {
				app = appInfo;
				break;
			}
		}
		// Title and icon come from the installed package; else the game's name and no icon, so a
		// recycled row keeps neither of the previous game.
		if (app != null) {
			holder.titleView.setText(app.getAppName());
			holder.iconView.setImageDrawable(app.getDrawable());
		} else {
			holder.titleView.setText(game.name);
			holder.iconView.setImageDrawable(null);
		}
		// The position is set again on every bind, because a recycled button would otherwise still
		// carry the position of the row it showed before.
		holder.button.setTag(position);
		holder.button.setOnClickListener(clickListener);
		// A package missing from the map counts as zero and shows the nobf text. A count such as 3
		// is formatted into the bfed string instead.
		Integer beifengCount = backupCounts.get(game.pkgname);
		if (beifengCount == null) {
			beifengCount = 0;
		}
		holder.subtitleView
				.setText(beifengCount == 0 ? context
						.getString(R.string.cundang_beifeng_nobf) : String
						.format(context
								.getString(R.string.cundang_beifeng_bfed),
								beifengCount));
		return itemView;
	}
}
