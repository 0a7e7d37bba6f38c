/*
 * List adapter for a game's crack entries. It shows either the main crack list or the extra list
 * of the given GameInfo. setGameData picks the list and then refreshes each entry's isdownload
 * flag from the installed packages. getView recycles rows and hands binding to a CrackViewHolder,
 * which reads entries back through getCount and getItem. refreshDownloadState only changes the
 * flags, so rows show them the next time they are bound.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.GameInfo.Cracks;

import java.util.List;

public class CrackListAdapter extends BaseAdapter {

	/**
	 * Package-private so CrackViewHolder can pass it to ImageLoader. The download icon shows while
	 * an image loads and when the icon url is empty, and images are cached in memory and on disk.
	 */
	DisplayImageOptions imageOptions;
	private List<Cracks> cracks;
	private GameInfo game;
	private Context context;
	private LayoutInflater inflater;
	private int section = 0;

	public CrackListAdapter(Context ctx, GameInfo game, int section) {
		this.context = ctx;
		inflater = LayoutInflater.from(ctx);
		setGameData(game, section);

		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon).showImageForEmptyUri(R.drawable.download_icon).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}
	
	public void refreshDownloadState() {
		if (this.cracks != null) {
			for (Cracks c : this.cracks) {
				PackageInfo pi = null;
				try {
					// A failed lookup is swallowed and leaves pi null, so the entry counts as not
					// installed.
					pi = AppContext.getInstance().getPackageInfoOrNull(c.pkgname);
				} catch (Exception e) {
				}
				if (pi != null) {// 已下载
					c.isdownload = true;
				}else{
					c.isdownload = false;
				}
			}
		}
	}

	public void setGameData(GameInfo game, int section) {
		this.game = game;
		// A null game leaves the previous list and section in place.
		if (this.game != null) {
			this.section = section;
			if (section == 0) {
				this.cracks = this.game.cracks;
			} else {
				this.cracks = this.game.cracks_more;
			}
			refreshDownloadState();
		}
	}

	public int getCount() {
		return (cracks == null) ? 0 : cracks.size();
	}

	public Object getItem(int i) {
		return (cracks == null) ? null : cracks.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CrackViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_chajian_listview_item,null);
			holder = new CrackViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CrackViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
