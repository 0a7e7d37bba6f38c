/*
 * Fills one game row for CrackGameListAdapter with its name, label4 text, crack count and icon,
 * and opens PojieActivity for that game on request. bind records the position, and openPojie looks
 * the game up again at that position and hands it over through AppContext.currentGame.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.PojieActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

public class CrackGameViewHolder {

	final CrackGameListAdapter adapter;

	private Context context;
	private View itemView;
	private ImageView iconView;
	private TextView countView;
	private TextView nameView;
	private TextView descriptView;
	private int position;

	public CrackGameViewHolder(CrackGameListAdapter adapter, Context context, View itemView) {
		this.adapter = adapter;
		this.context = context;
		this.itemView = itemView;

		nameView = (TextView) itemView.findViewById(R.id.itemName);
		countView = (TextView) itemView.findViewById(R.id.itemCount);
		descriptView = (TextView) itemView.findViewById(R.id.itemDescript);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
	}

	final void bind(int position) {
		// Positions at or past the count leave the row and the stored position unchanged; with 3
		// games, position 3 returns at once.
		if (position >= adapter.getCount())
			return;
		this.position = position;
		GameInfo info = (GameInfo) adapter.getItem(position);
		nameView.setText(info.name);
		descriptView.setText(info.label4);

		// Adds cracks and cracks_more, skipping whichever is null. For example, 2 and 3 show "5个".
		int cracks = 0;
		if (info.cracks != null) {
			cracks += info.cracks.size();
		}
		if (info.cracks_more != null) {
			cracks += info.cracks_more.size();
		}
		countView.setText(cracks + "个");

		// an installed app supplies its own icon, otherwise it is loaded from the url
		AppInfo app = null;
		// The first installed app whose package matches supplies the icon; if none matches, the
		// icon is loaded from the url.
		for (AppInfo ai : AppContext.getInstance().allApps) {
			// A null info.pkgname never matches, so the icon is then loaded from the url.
			if (ai.getPackageName().equals(info.pkgname)) {
				app = ai;
				break;
			}
		}
		if (app != null) {
			Drawable drawable = app.getDrawable();
			iconView.setImageDrawable(drawable);
		} else {
			// ImageLoader shows the stub while loading and the download icon for an empty url, as
			// imageOptions sets.
			ImageLoader.getInstance().displayImage(info.icon, iconView, adapter.imageOptions);
		}
	}

	/**
	 * Uses the last bound position. The game goes into the shared field and its id into the "id"
	 * extra before the activity starts.
	 */
	public void openPojie() {
		GameInfo info = (GameInfo) adapter.getItem(position);
		// Set before startActivity; each open overwrites the shared field.
		AppContext.getInstance().currentGame = info;

		Intent intent = new Intent(context, PojieActivity.class);
		intent.putExtra("id", info.id);
		// No intent flags are added, so the context must be able to start an activity directly.
		context.startActivity(intent);
	}

}
