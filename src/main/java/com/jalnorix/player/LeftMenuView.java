/*
 * Inflates and wires the app's left sliding menu. The main items switch pages of the home screen,
 * the bottom items open links or the chat room, and the header buttons open settings or the ad
 * panel. The current main item is tracked by view id in selectedId and shown through the selected
 * state. selectItem updates it and asks the hosting HomeActivity to switch pages, so the menu must
 * be built with a HomeActivity.
 */
package com.jalnorix.player;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LeftMenuView {

	Activity activity;

	View rootView;

	/**
	 * Holds the resource id of the highlighted main item, not a position in menuItemIds.
	 */
	int selectedId = 0;
	int[] menuItemIds = { R.id.sml_item_home, R.id.sml_item_gonglue,
			R.id.sml_item_cundang, R.id.sml_item_chajian,
			R.id.sml_item_anjian, R.id.sml_item_data, R.id.sml_item_pojie,
			R.id.sml_item_meinv, R.id.sml_item_fujin, };

	int[] bottomItemIds = { R.id.sml_item_libao, R.id.sml_item_shequ,
			R.id.sml_item_liaotian };

	TextView versionText;

	private View.OnClickListener menuClickListener = new MenuItemClickListener(this);
	private View.OnClickListener linkClickListener = new MenuLinkClickListener(this);

	public LeftMenuView(Activity activity) {
		super();
		this.activity = activity;
		initViews();
	}

	private void initViews() {
		if (SettingsStore.templateEdition) {
			rootView = View.inflate(activity,
					R.layout.slidingmenu_left_template, null);
		} else {
			rootView = View.inflate(activity, R.layout.slidingmenu_left, null);
		}
		selectedId = R.id.sml_item_home;
		rootView.findViewById(selectedId).setSelected(true);
		rootView.findViewById(selectedId)
				.findViewWithTag(rootView.findViewById(selectedId).getTag())
				.setSelected(true);

		// Publishes the chat item's message image view through a static AppContext field.
		AppContext.leftImageView = (ImageView) rootView
				.findViewById(R.id.sml_item_liaotian_msg);

		for (int i = 0; i < menuItemIds.length; i++) {
			rootView.findViewById(menuItemIds[i]).setOnClickListener(
					menuClickListener);
		}

		for (int i = 0; i < bottomItemIds.length; i++) {
			rootView.findViewById(bottomItemIds[i]).setOnClickListener(
					linkClickListener);
		}

		// 设置按钮
		rootView.findViewById(R.id.sml_head_setting).setOnClickListener(
				new SettingClickListener(this));

		// 广告点击
		rootView.findViewById(R.id.sml_ll_ad).setOnClickListener(
				new AdClickListener(this));

		versionText = (TextView) rootView.findViewById(R.id.sml_tv_version);
		versionText.setText("V" + AppContext.versionName);
	}

	private void updateSelection() {
		for (int i = 0; i < menuItemIds.length; i++) {
			rootView.findViewById(menuItemIds[i]).setSelected(false);
			rootView.findViewById(menuItemIds[i])
					.findViewWithTag(rootView.findViewById(menuItemIds[i]).getTag())
					.setSelected(false);
		}
		rootView.findViewById(selectedId).setSelected(true);
		rootView.findViewById(selectedId)
				.findViewWithTag(rootView.findViewById(selectedId).getTag())
				.setSelected(true);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * changed is worked out before selectedId moves. So tapping the current item again passes
	 * false to switchPage; for example, selecting home while home is already selected gives false.
	 */
	public void selectItem(int id) {
		boolean changed = id != selectedId;
		selectedId = id;
		updateSelection();
		((HomeActivity) activity).switchPage(id, changed);
	}
}
