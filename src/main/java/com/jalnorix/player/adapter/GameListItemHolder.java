/*
 * Caches the views of one game row, fills them in bind, and keeps the bound position so that
 * openDetail opens the same game. bind takes the game from the adapter and sets its name and
 * label3. The icon comes from an installed app with the same package, or otherwise game.icon is
 * loaded through ImageLoader. openDetail puts the game in AppContext.currentGame and then starts
 * GonglueActivity.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.GonglueActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

public class GameListItemHolder{
	private int position;
	private TextView nameView, countView, descView;
	private Context context;
	private ImageView iconView;
	private View rootView;
	final GameListAdapter adapter;
	
	public GameListItemHolder(GameListAdapter adapter, Context c, View view){
		this.adapter = adapter;
		this.context = c;
		this.rootView = view;		
		nameView = (TextView) view.findViewById(R.id.itemName);
		countView = (TextView) view.findViewById(R.id.itemCount);
		descView = (TextView) view.findViewById(R.id.itemDescript);		
		iconView = (ImageView) view.findViewById(R.id.itemIcon);
	}
	
	final void bind(int position){
		// An out-of-range position leaves the row and the stored position as they were.
		if(position >= adapter.getCount()) return;
		this.position = position;
		GameInfo game = (GameInfo) adapter.getItem(position);
		nameView.setText(game.name);
		descView.setText(game.label3);
		AppInfo app = null;
		//查看是否有本地图标
		for(AppInfo appInfo : AppContext.getInstance().allApps){
			if(appInfo.getPackageName().equals(game.pkgname)){
				app = appInfo;
				break;
			}
		}
		// An installed app's icon is preferred; a null pkgname matches nothing and falls back to
		// game.icon through ImageLoader.
		if(app != null)
			iconView.setImageDrawable(app.getDrawable());
		else	
			ImageLoader.getInstance().displayImage(game.icon, iconView, adapter.imageOptions);	
	}

	public void openDetail() {
		GameInfo game = (GameInfo) adapter.getItem(position);
		// The game is handed over through this shared field rather than the intent, and it is set
		// before the activity starts.
		AppContext.getInstance().currentGame = game;
		Intent intent = new Intent(context, GonglueActivity.class);
		context.startActivity(intent);
	}
}
