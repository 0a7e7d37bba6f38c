/*
 * Holds one grid cell's icon and the GameToolItem last bound to it, and turns a tap into the
 * matching tool action. bind picks the item from the owner's list. performAction then switches on
 * the item's type, sends a code to the app-wide handler and, for some types, calls back into the
 * adapter.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.R;
import com.jalnorix.player.util.ToastUtil;

public class GameToolViewHolder {
	private Context context;

	private View view;
	private ImageView image;
	private GameToolItem item;
	final GameToolAdapter owner;
	public GameToolViewHolder(GameToolAdapter owner, Context context, View view){
		this.owner = owner;
		this.context = context;
		this.view = view;
		image = (ImageView)view.findViewById(R.id.imageViewPicture);
	}
	/**
	 * A position at or past the list size is ignored, so the previous item and icon stay in place.
	 */
	void bind(int position){
		if(position < owner.getCount()){
			item = owner.list.get(position);
			image.setImageResource(item.iconRes);
		}	
	}
	
	/**
	 * Must follow bind, because item is set only there. Types 1, 2, 3 and 9 send message 100
	 * before running the adapter action. Types 7, 6, 4, 5 and 10 only send their own code. Type 8
	 * shows a toast, and unknown types do nothing.
	 */
	public void performAction(){
		switch(item.type) {
		case 1:
			Logger.log(false, ")===>gametool_社区");
			AppContext.getInstance().handler.sendEmptyMessage(100);
			owner.openCommunity();
			break;
		case 2:
			Logger.log(false, ")===>gametool_截屏");
			AppContext.getInstance().handler.sendEmptyMessage(100);
			owner.captureScreen();
			break;
		case 3:
			Logger.log(false, ")===>gametool_加速");
			AppContext.getInstance().handler.sendEmptyMessage(100);
			owner.speedUp();
			break;
		case 7:
			Logger.log(false, ")===>gametool_按键");
			AppContext.getInstance().handler.sendEmptyMessage(317);
			break;
		case 9:
			Logger.log(false, ")===>gametool_助手");
			AppContext.getInstance().handler.sendEmptyMessage(100);
			owner.openHelper();
			break;
		case 6:
			Logger.log(false, ")===>gametool_攻略");
			AppContext.getInstance().handler.sendEmptyMessage(312);
			break;
		case 4:
			Logger.log(false, ")===>gametool_存档");
			AppContext.getInstance().handler.sendEmptyMessage(316);
			break;
		case 5:
			Logger.log(false, ")===>gametool_插件");
			AppContext.getInstance().handler.sendEmptyMessage(315);
			break;
		case 8:
			Logger.log(false, ")===>gametool_附近");
			ToastUtil.showToast(owner.context, "暂未开放此功能");
			break;
		case 10:
			Logger.log(false, ")===>gametool_礼包");
			AppContext.getInstance().handler.sendEmptyMessage(318);
			break;
		}
	}	
}
