/*
 * Holds the views of one archive row and fills them from the adapter's archive list at a given
 * position. The icon comes from ImageLoader, or from a stock drawable when there is no url. Each
 * bind also installs an ArchiveClickListener for the row, and openDetail starts
 * CundangDetailActivity for the archive that was bound.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.json.GameInfo;

/**
 * 应用详情页绑定的存档
 * */
public class AppArchiveViewHolder {
	final AppArchiveAdapter adapter;
	private TextView nameView;
	private TextView descView;
	private ImageView iconView;
	private Button downButton;
	private Context context;
	private GameInfo.Archive archive=null;
	/**
	 * archive is replaced on each bind, and openDetail uses the archive last bound to this row.
	 */
	public AppArchiveViewHolder(AppArchiveAdapter adapter,Context context, View item) {
		this.adapter=adapter;
		this.context = context;
		nameView = (TextView) item.findViewById(R.id.itemName);
		descView = (TextView) item.findViewById(R.id.itemDescript);
		iconView = (ImageView) item.findViewById(R.id.itemIcon);
		downButton = (Button) item.findViewById(R.id.itemDown);
	}

	/**
	 * Opens the detail page with type 0. NEW_TASK allows starting from a non-activity context, and
	 * CLEAR_TASK is added only from API 11.
	 */
	public void openDetail() {
		Intent i = new Intent(context, CundangDetailActivity.class);
		i.putExtra("title", "存档简介");
		// archive stays null until the first bind, so openDetail needs bind to have run.
		i.putExtra("url", archive.detail_url);
		i.putExtra("type", 0);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		context.startActivity(i);
		// Message 0 is posted to AppContext's handler after the start; AppToolViewHolder sends the
		// same message after its launches.
		AppContext.getInstance().handler.sendEmptyMessage(0);
	}

	/**
	 * The label shows use in green or download in red, based on the cached flag from
	 * refreshArchiveState.
	 */
	public void bind(int position) {
		archive = adapter.archives.get(position);
		nameView.setText(archive.name);
		descView.setText(archive.descript);
		// An empty icon url sets the stock icon directly instead of going through ImageLoader.
		if (StringUtils.isEmpty(archive.icon)) {
			iconView.setImageResource(R.drawable.download_icon);
		} else {
			ImageLoader.getInstance().displayImage(archive.icon, iconView,
					adapter.imageOptions);
		}
		if (archive.isdownload==true) {
			downButton.setBackgroundResource(R.drawable.selector_button_green);
			downButton.setText("使用");
		} else {
			downButton.setBackgroundResource(R.drawable.selector_button_red);
			downButton.setText("下载");
		}
		downButton.setOnClickListener(new ArchiveClickListener(this));
	}

}
