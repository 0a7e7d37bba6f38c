package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.GameInfo;

/**
 * One installed game with key scripts: its name, its script names and their count. The scripts
 * run in the game, from the floating toolbox, so the row launches the game.
 */
public class KeyspriteGameViewHolder {
	final KeyspriteGameAdapter adapter;
	private Context context;

	private TextView nameView;
	private TextView countView;
	private TextView descriptionView;
	private ImageView iconView;

	private int position;

	public KeyspriteGameViewHolder(KeyspriteGameAdapter adapter, Context context, View itemView) {
		super();
		this.adapter = adapter;
		this.context = context;

		nameView = (TextView) itemView.findViewById(R.id.itemName);
		countView = (TextView) itemView.findViewById(R.id.itemCount);
		descriptionView = (TextView) itemView.findViewById(R.id.itemDescript);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
	}

	final void bind(int position) {
		if(position<adapter.getCount()){
			this.position=position;
			GameInfo game = (GameInfo)adapter.getItem(position);
			nameView.setText(game.name);
			String names = "";
			for (GameInfo.Keysprite k : game.keysprits) {
				names = names.length() == 0 ? k.getScriptName() : names + " | " + k.getScriptName();
			}
			descriptionView.setText(names);
			countView.setText((game.keysprits.size() + game.keysprits_more.size()) + "个");

			AppInfo appInfo=null;
			for(AppInfo app:AppContext.getInstance().allApps){
				if(app.getPackageName().equals(game.pkgname)){
					appInfo = app;
					break;
				}
			}
			if(appInfo!=null){
				iconView.setImageDrawable(appInfo.getDrawable());
			}else{
				ImageLoader.getInstance().displayImage(game.icon, iconView, adapter.displayOptions);
			}
		}
	}

	/**
	 * A game without a launchable activity does nothing.
	 */
	public void launchGame() {
		GameInfo game = (GameInfo) adapter.getItem(position);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(game.pkgname);
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
