/*
 * List adapter over the archive lists held by the app's settings store: type 0 shows
 * internetArchives and any other type shows collectList. Rows are bound by an ArchiveItemHolder
 * kept in each view's tag. The holder reads the package fields type, selectMode, checkedPositions,
 * user, imageOptions and checkListener directly. Download flags are recomputed only by
 * refreshDownloadState, which setType calls after switching lists.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArchiveListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<GameInfo.Archive> archives;
	/**
	 * Read by ArchiveItemHolder: 1 hides the share button and picks the other restore tip.
	 */
	int type = 0;
	
	boolean selectMode;
	/**
	 * Keys are checked positions and the value only marks presence. Entries are indexed by
	 * position, not by archive.
	 */
	public Map<Integer, String> checkedPositions = new HashMap<Integer, String>();
	AccountStore user;
	DisplayImageOptions imageOptions;
	
	public ArchiveListAdapter(Context context, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		user = AppContext.getInstance().settingsStore;
		
		if (type == 0) {
			
			// The adapter holds the store's own list reference, so changes made through the store
			// show up here.
			archives = user.internetArchives;
		} else {
			
			archives = user.collectList;
		}
		
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.download_icon)
		.showImageForEmptyUri(R.drawable.download_icon)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
	}
	
	/**
	 * Marks an archive downloaded when its folder (the url's base name) exists in the archive folder.
	 * It also clears propsname so restoreArchive looks it up again. On an error the loop stops and
	 * the error is printed.
	 */
	public void refreshDownloadState() {
		try {
			String dir = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/";
			for (GameInfo.Archive archive : archives) {
				archive.isdownload = FileUtils.fileExists(dir + FileUtils.getBaseName(archive.url));
				archive.propsname = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Switches to the list for the given type, as the constructor does, then recomputes download
	 * flags for it.
	 */
	public void setType(int type) {
		if (type == 0) {
			archives = user.internetArchives;
		} else {
			archives = user.collectList;
		}
		refreshDownloadState();
	}
	
	public void setSelectMode(boolean select) {
		this.selectMode = select;
	}
	
	@Override
	public int getCount() {
		return archives == null ? 0 : archives.size();
	}

	@Override
	public Object getItem(int position) {
		return archives == null ? null : archives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ArchiveItemHolder holder = null;

		if (convertView == null) {
			view = inflater.inflate(
					R.layout.activity_home_view_cundang_beifen_info_item, null);
			holder = new ArchiveItemHolder(this, context, view);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ArchiveItemHolder) view.getTag();
		}

		holder.bind(position);
		return view;
	}

	/**
	 * One listener serves every check box, and each box carries its position in its tag.
	 */
	View.OnClickListener checkListener = new CheckChangeListener(this);

}
