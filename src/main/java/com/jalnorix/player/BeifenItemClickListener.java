/*
 * Opens the backup detail screen for a tapped game row. It copies the package name, name and icon
 * into a Backups object and passes it as the serializable "data" extra.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.GameInfo;

class BeifenItemClickListener implements AdapterView.OnItemClickListener {
	final HomeViewCundangBeifen host;

	BeifenItemClickListener(HomeViewCundangBeifen beifen) {
		this.host = beifen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Backups backups = new Backups();
		// position indexes getMainGames() directly, so that list must be in the same order as the
		// rows the list view shows.
		GameInfo gameInfo = (GameInfo) this.host.cundangStore.getMainGames().get(position);
		backups.setPkname(gameInfo.pkgname);
		backups.setName(gameInfo.name);
		backups.setIcon(gameInfo.icon);
		Intent intent = new Intent(this.host.activity, HomeViewCundangBeifenInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", backups);
		intent.putExtras(bundle);
		this.host.startActivity(intent);
	}
}
