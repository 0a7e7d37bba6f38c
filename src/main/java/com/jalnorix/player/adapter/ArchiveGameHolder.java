/*
 * bind and openDetail share the position field: bind records it, and openDetail reads the game
 * back from the adapter at that position. The icon lookup scans AppContext's allApps for a package
 * name equal to the game's pkgname. In the worst case, every bind walks the whole installed list.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

/**
 * Row holder for an archive game list: binds name, archive count and icon, and opens the archive
 * screen for the bound game.
 */
public class ArchiveGameHolder{
	private int position;
	private TextView nameView, countView, descView;
	private Context context;
	private ImageView iconView;
	private View rootView;
	final ArchiveGameAdapter adapter;
	
	public ArchiveGameHolder(ArchiveGameAdapter adapter, Context c, View view){
		this.adapter = adapter;
		this.context = c;
		this.rootView = view;		
		nameView = (TextView) view.findViewById(R.id.itemName);
		countView = (TextView) view.findViewById(R.id.itemCount);
		descView = (TextView) view.findViewById(R.id.itemDescript);		
		iconView = (ImageView) view.findViewById(R.id.itemIcon);
	}
	
	/**
	 * Rows past the adapter's count are left as they were. The stored position is what openDetail
	 * later uses.
	 */
	final void bind(int position){
		// For example, with 4 games, position 4 returns at once and keeps the previous position.
		if(position >= adapter.getCount()) return;
		this.position = position;
		GameInfo game = (GameInfo) adapter.getItem(position);
		nameView.setText(game.name);
		descView.setText(game.label1);
		// The count adds archives and archives_more, a null list counting as zero; 3 and 2 show
		// "5个".
		int count = 0;
		if(game.archives != null) count += game.archives.size();
		if(game.archives_more != null) count += game.archives_more.size();
		countView.setText(count + "个");
		AppInfo app = null;
		//查看是否有本地图标
		for(AppInfo appInfo : AppContext.getInstance().allApps){
			// equals is called on the installed package name, so a null game.pkgname never
			// matches.
			if(appInfo.getPackageName().equals(game.pkgname)){
				app = appInfo;
				break;
			}
		}
		// An installed app's own icon wins; otherwise game.icon goes to ImageLoader with the adapter's
		// imageOptions.
		if(app != null)
			iconView.setImageDrawable(app.getDrawable());
		else	
			ImageLoader.getInstance().displayImage(game.icon, iconView, adapter.imageOptions);	
	}

	/**
	 * currentGame is set in AppContext before the activity starts; only the id travels as an
	 * extra.
	 */
	public void openDetail() {
		// The game is fetched again from the adapter, so if the list changed since bind, this gets
		// whatever now sits at that position.
		GameInfo game = (GameInfo) adapter.getItem(position);
		AppContext.getInstance().currentGame = game;
		Intent intent = new Intent(context, CundangActivity.class);
		intent.putExtra("id", game.id);
		// No NEW_TASK flag is added here, unlike the detail holders, so the context must be able
		// to start an activity directly.
		context.startActivity(intent);
	}
}
