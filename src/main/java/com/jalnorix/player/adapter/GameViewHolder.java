/*
 * Binds one game row and opens that game's tool screen. The icon comes from the installed app
 * whose package name matches the game, falling back to loading game.icon by URL. The count shows
 * tools plus tools_more.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.ChajianActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

public class GameViewHolder {
	final GameAdapter adapter;
	private Context context;
	private View itemView;

	private TextView nameView;
	private TextView countView;
	private TextView descriptionView;
	private ImageView iconView;
	
	private int position;



	public GameViewHolder(GameAdapter adapter,Context context, View itemView) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.itemView=itemView;
		
		nameView = (TextView) itemView.findViewById(R.id.itemName);
		countView = (TextView) itemView.findViewById(R.id.itemCount);
		descriptionView = (TextView) itemView.findViewById(R.id.itemDescript);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
	}

	void bind(int position) {
		if(position<adapter.getCount()){
			this.position=position;
			GameInfo game = (GameInfo)adapter.getItem(position);
			nameView.setText(game.name);
			descriptionView.setText(game.label2);
			// Either list may be null; for example, 3 tools and a null tools_more shows "3个".
			int allcount=0;
			if(game.tools!=null){
				allcount+=game.tools.size();
			}
			if(game.tools_more!=null){
				allcount+=game.tools_more.size();
			}
			countView.setText(allcount+"个");
			
			//得到icon显示
			AppInfo appInfo=null;
			// Linear scan of AppContext.allApps, where the first match wins.
			for(AppInfo app:AppContext.getInstance().allApps){
				if(app.getPackageName().equals(game.pkgname)){
					appInfo = app;
					break;
				}
			}
			
			if(appInfo!=null){
				// A matching app with no drawable passes null here, which clears the icon.
				iconView.setImageDrawable(appInfo.getDrawable());
			}else{
				ImageLoader.getInstance().displayImage(game.icon, iconView, adapter.displayOptions);
			}
		}
	}

	/**
	 * Stores the game in AppContext.currentGame before starting ChajianActivity with its id; the
	 * position used is the last accepted bind.
	 */
	public void openChajian() {
		final GameInfo game = (GameInfo) adapter.getItem(position);
		AppContext.getInstance().currentGame = game;
		Intent intent = new Intent(context, ChajianActivity.class);
		intent.putExtra("id", game.id);
		context.startActivity(intent);	
	}
}
