/*
 * Caches the name, icon and switch views of one app row and, on each bind, fills them from the
 * entry at that position in the adapter's list.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.R;
import com.jalnorix.player.SettingsStore;
import com.jalnorix.player.json.AppInfo;

public class AppViewHolder {
	final AppListAdapter adapter;
	AppInfo appInfo;
	private Context context;
	private TextView nameView;
	private ImageView iconView;
	CheckBox switchBox;

	public AppViewHolder(final AppListAdapter adapter, Context context,
			View convertView) {
		this.adapter = adapter;
		this.appInfo = null;
		this.context = context;

		nameView = (TextView) convertView.findViewById(R.id.itemName);
		iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
		switchBox = (CheckBox) convertView.findViewById(R.id.itemSwitch);

	}

	public void bind(int position) {
		// Reassigned on every bind, so after a recycled row is rebound its switch listener saves
		// under the new app's package.
		appInfo = adapter.apps.get(position);
		nameView.setText(appInfo.getAppName());
		if (appInfo.getDrawable() != null) {
			iconView.setImageDrawable(appInfo.getDrawable());
		} else {
			// Entries without a drawable get the bundled default icon, so a recycled row never
			// keeps the previous app's icon.
			iconView.setImageResource(R.drawable.default_icon);
		}
		// 切换
		boolean open = SettingsStore.getInstance().getBoolean(
				"app_floatview_" + appInfo.getPackageName(), true);
		// The stored value defaults to true, so an app never toggled shows as switched on.
		switchBox.setChecked(open);
		// setChecked does not fire an OnClickListener, so restoring the stored state here does not
		// write it back.
		switchBox.setOnClickListener(new AppSwitchClickListener(this));
	}

}
