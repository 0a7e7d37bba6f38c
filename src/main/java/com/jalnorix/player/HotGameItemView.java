/*
 * Builds one page of the hot-game screen for a single GameInfo: a title, a large image and up to
 * three action buttons. Which buttons show depends on the game's download URL and helper info. The
 * image isn't fetched on construction; loadImage is called later, when the page is selected, and
 * the loading area stays visible until imageLoaded becomes true. ImageLoadCallback and
 * HotGameItemClickHandler read and write this object's package-private fields.
 */
package com.jalnorix.player;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.StringUtils;

public class HotGameItemView {
	Context context;
	GameInfo gameInfo;
	ImageView imageView;
	RelativeLayout loadLayout;
	RelativeLayout progressLayout;
	TextView msgText;
	TextView titleText;
	boolean imageLoaded = false;
	PackageInfo packageInfo;
	private View rootView;
	private DisplayImageOptions displayOptions;

	public HotGameItemView(Context context, GameInfo gameInfo) {
		super();
		this.context = context;
		this.gameInfo = gameInfo;
		// Shows the loading icon both while fetching and when the URI is empty, and caches images
		// in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading2_icon)
				.showImageForEmptyUri(R.drawable.loading2_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();
		initViews();
	}

	private void initViews() {
		rootView = View.inflate(context, R.layout.activity_hot_game_item, null);
		loadLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
		progressLayout = (RelativeLayout) rootView
				.findViewById(R.id.loadview_progress);
		msgText = (TextView) rootView.findViewById(R.id.loadview_msg);
		imageView = (ImageView) rootView.findViewById(R.id.itemImage);
		titleText = (TextView) rootView.findViewById(R.id.itemTitle);

		rootView.findViewById(R.id.itemButton1).setOnClickListener(
				clickListener);
		if (gameInfo != null) {
			if (StringUtils.isEmpty(gameInfo.download_url)) {
				rootView.findViewById(R.id.itemButton2).setVisibility(
						View.GONE);
			} else {
				rootView.findViewById(R.id.itemButton2).setOnClickListener(
						clickListener);
			}

			if (gameInfo.helper == null
					|| StringUtils.isEmpty(gameInfo.helper.url)) {
				rootView.findViewById(R.id.itemButton3).setVisibility(
						View.GONE);
			} else {
				// Any lookup failure is ignored and leaves packageInfo null, so the third button
				// then acts as a download.
				try {
					packageInfo = AppContext.getInstance()
							.getPackageInfoOrNull(gameInfo.helper.pkgname);
				} catch (Exception e) {
				}
				if (packageInfo != null) {
					((TextView) rootView.findViewById(R.id.itemButton3_text))
							.setText("启动助手");
				}
				rootView.findViewById(R.id.itemButton3).setOnClickListener(
						clickListener);
			}
		}

		titleText.setText(gameInfo.name);
		updateImageVisibility();
	}

	final void updateImageVisibility() {
		if (!imageLoaded) {
			imageView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);

		} else {
			imageView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it.
	 */
	private View.OnClickListener clickListener = new HotGameItemClickHandler(this);

	public View getView() {
		return rootView;
	}

	/**
	 * Does nothing once an image is in place. A failed load leaves imageLoaded false, so a later
	 * call retries. With no image URL, the stub icon is set and counts as loaded.
	 */
	public void loadImage() {
		if (!imageLoaded) {
			Logger.log("gameinfo", gameInfo.zone_image);
			if (gameInfo != null && !StringUtils.isEmpty(gameInfo.zone_image)) {
				ImageLoader.getInstance().displayImage(gameInfo.zone_image,
						imageView, displayOptions, new ImageLoadCallback(this));
			} else {
				imageView.setImageResource(R.drawable.loading2_icon);
				imageLoaded = true;
				updateImageVisibility();
			}
		}
	}
}
