/*
 * Extends the GameViewHolder row with the game's key script names and a script count, reading the
 * game back from the adapter by position. bind must run before launchGame, since launchGame uses
 * the position that bind last stored.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;

/**
 * One installed game with key scripts: its name, its script names and their count. The scripts
 * run in the game, from the floating toolbox, so the row launches the game.
 */
public class KeyspriteGameViewHolder extends GameViewHolder {
	private Context context;

	private TextView countView;
	private TextView descriptionView;

	private int position;

	public KeyspriteGameViewHolder(KeyspriteGameAdapter adapter, Context context, View itemView) {
		super(adapter, context, itemView);
		this.context = context;

		countView = (TextView) itemView.findViewById(R.id.itemCount);
		descriptionView = (TextView) itemView.findViewById(R.id.itemDescript);
	}

	/**
	 * GameViewHolder's row, with the script names as the description and their count.
	 */
	@Override
	final void bind(int position) {
		super.bind(position);
		// A position at or past the adapter's count gets only the base row and leaves the stored
		// position unchanged.
		if(position<adapter.getCount()){
			this.position=position;
			GameInfo game = (GameInfo)adapter.getItem(position);
			String names = "";
			for (GameInfo.Keysprite k : game.keysprits) {
				// Names are joined with " | ", so scripts A and B read "A | B"; the count also
				// adds keysprits_more, which is not listed, so two listed and one more show 3.
				names = names.length() == 0 ? k.getScriptName() : names + " | " + k.getScriptName();
			}
			descriptionView.setText(names);
			countView.setText((game.keysprits.size() + game.keysprits_more.size()) + "个");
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
