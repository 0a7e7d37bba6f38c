/*
 * Binds one archive row to its data and drives what its buttons do. bind fills the views from the
 * adapter's item and installs listeners. The action button either starts a download or, for a
 * downloaded archive, checks that the game is installed and not running before asking to restore
 * it. Restoring uses a lone .properties file in the archive's local folder when there is one;
 * otherwise it starts an asynchronous restore that reports through RestoreResultHandler. The share
 * button runs ShareThread off the UI thread and reports through ShareResultHandler.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.PackageUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MessageDialog;

import java.io.File;
import java.util.List;

public class ArchiveItemHolder {

	final ArchiveListAdapter adapter;

	Context context;
	private TextView nameView;
	private TextView descriptView;
	private TextView authorView;
	private TextView timeView;
	private ImageView iconView;
	private Button actionButton;
	private Button collectButton;
	CheckBox checkBox;
	LinearLayout operateLayout;
	/**
	 * Position from the last bind. openDetail reads it, so it names whatever item this recycled
	 * row shows now.
	 */
	private int position;
	
	public ArchiveItemHolder(ArchiveListAdapter adapter, Context context, View view) {
		this.adapter = adapter;
		this.context = context;
		nameView = (TextView) view.findViewById(R.id.itemName);
		descriptView = (TextView) view.findViewById(R.id.itemDescript);
		authorView = (TextView) view.findViewById(R.id.itemAuthor);
		timeView = (TextView) view.findViewById(R.id.itemTime);
		iconView = (ImageView) view.findViewById(R.id.itemIcon);
		actionButton = (Button) view.findViewById(R.id.itemAction);
		collectButton = (Button) view.findViewById(R.id.itemCollect);
		checkBox = (CheckBox) view.findViewById(R.id.itemCb);
		operateLayout = (LinearLayout) view.findViewById(R.id.itemOperate);
	}
	
	void bind(int position) {
		
		// A position at or past the adapter's count leaves the row's views as they were.
		if (position < this.adapter.getCount()) {
			
			this.position = position;
			GameInfo.Archive archive = (GameInfo.Archive) this.adapter.getItem(position);
			nameView.setText(archive.name);
			descriptView.setText(archive.descript);
			authorView.setText(archive.author);
			timeView.setText(archive.time);
			
			ImageLoader.getInstance().displayImage(archive.icon, this.iconView, this.adapter.imageOptions);
			
			// Downloaded archives get the green use button and others the red download button, and
			// the same button calls onActionClick either way.
			if (archive.isdownload) {
				actionButton.setBackgroundResource(R.drawable.selector_button_green);
				actionButton.setText("使用");
			} else {
				actionButton.setBackgroundResource(R.drawable.selector_button_red);
				actionButton.setText("下载");
			}
			
			actionButton.setOnClickListener(new ActionClickListener(this, archive));
			
			// Type 1 rows hide the share button entirely.
			if (this.adapter.type == 1) {
				
				collectButton.setVisibility(View.GONE);
				
			} else {
				
				// status 0 offers unsharing, -10 is awaiting review, -100 and any other offer sharing
				int stringId = R.string.share;
				boolean inwaiting = false;
				if (archive.status == -100) {
					inwaiting = false;
					stringId = R.string.share;
				} else if (archive.status == 0) {
					inwaiting = false;
					stringId = R.string.noshare;
				} else if (archive.status == -10) {
					inwaiting = true;
					stringId = R.string.share_await;
				}
				
				collectButton.setText(context.getString(stringId));
				// A waiting archive gets a null listener, so a recycled row does not keep the
				// share listener of the item it showed before.
				if (!inwaiting) {
					collectButton.setOnClickListener(new CollectClickListener(this, archive, position));
				} else {
					collectButton.setOnClickListener(null);
				}
			}
			
			checkBox.setOnClickListener(this.adapter.checkListener);
			// The tag lets the shared listener find this row's position. setChecked does not fire
			// an OnClickListener, so binding never changes the map.
			checkBox.setChecked(this.adapter.checkedPositions.get(position) != null);
			checkBox.setTag(Integer.valueOf(position));
			
			// Select mode swaps the button area for the check box.
			if (this.adapter.selectMode) {
				operateLayout.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
			} else {
				operateLayout.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
			}
		}
	}
	
	public void openDetail() {
		GameInfo.Archive archive = (GameInfo.Archive) this.adapter.getItem(this.position);
		Intent intent = new Intent(context, CundangDetailActivity.class);
		intent.putExtra("title", "存档简介");
		intent.putExtra("url", archive.detail_url);
		intent.putExtra("type", 0);
		context.startActivity(intent);
	}

	void onActionClick(GameInfo.Archive archive) {
		if (archive.isdownload) {
			
			String pkgname = archive.pkgname;
			String gamename = archive.gamename;
			// Order matters: an uninstalled game gets the install tip, then a running game gets
			// the quit tip, and only after both checks does the restore confirmation appear,
			// worded by adapter type.
			if (AppContext.getInstance().getPackageInfoOrNull(pkgname) == null) {
				MessageDialog dialog = new MessageDialog(context);
				dialog.setTitle("温馨提示");
				dialog.setMessage("请先安装'" + gamename + "'游戏");
				dialog.setPositiveButton("确定", new InstallTipDismissListener(this));
				dialog.show();
			} else if (PackageUtils.isAppRunning(context, pkgname)) {
				MessageDialog dialog = new MessageDialog(context);
				dialog.setTitle("温馨提示");
				dialog.setMessage("请先退出'" + gamename + "'游戏，才能覆盖存档");
				dialog.setPositiveButton("确定", new QuitTipDismissListener(this));
				dialog.show();
			} else {
				if (this.adapter.type == 1) {
					
					showConfirm(this.context.getString(R.string.cundang_huifu_use_other_tip), archive);
				} else {
					
					showConfirm(this.context.getString(R.string.cundang_huifu_use_tip), archive);
				}
			}
		} else {
			
			// The archive is not yet on disk, so queue it as a type 2 download named, pictured and
			// fetched from the archive's own fields.
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.setType(2);
			downloadInfo.setName(archive.name);
			downloadInfo.setPic(archive.icon);
			downloadInfo.setUrl(archive.url);
			ToastUtil.startDownload(context, downloadInfo);
		}
	}
	
	void onCollectClick(GameInfo.Archive archive, int position) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.title(R.string.warm_tip)
		.setMessage(R.string.cundang_operate_tip).setProgressMode()
		.show();
		
		// The handler is created here on the clicking thread, so its callback, which dismisses
		// this progress dialog, runs back on that thread.
		ShareResultHandler handler = new ShareResultHandler(this, dialog, position);
		// This reduces to status != 0. Status 0 asks to unshare (false); -100 or any other value
		// asks to share (true).
		boolean share = archive.status == -100 || archive.status != 0;
		shareAsync(archive, share, handler);
	}

	private void showConfirm(String info, GameInfo.Archive archive) {
		
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(R.string.warm_tip);
		dialog.setMessage(info);
		dialog.setPositiveButton(R.string.continue_str, new RestoreConfirmListener(this, archive));
		dialog.setNegativeButton(R.string.cancel, new RestoreCancelListener(this));
		dialog.show();
	}
	
	final void restoreArchive(GameInfo.Archive archive) {
		boolean hasPropsFile = false;
		String propsName = "";
		// The local folder is the external storage root plus /18touch_helpers/archive/ plus the
		// URL's base name, the same path refreshDownloadState tests.
		String directory = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/" + FileUtils.getBaseName(archive.url);
		if (FileUtils.fileExists(directory)) {
			
			List<File> files = FileUtils.listFiles(directory, new String[] {".properties"});
			// Exactly one .properties file is needed. Zero files, several files or a missing
			// folder all fall through to the asynchronous restore.
			if (files.size() == 1) {
				propsName = FileUtils.getBaseName(files.get(0).getName());
				hasPropsFile = true;
			}
		}
		
		if (hasPropsFile) {
			
			// Stores the found name on the archive, then restores with it directly, with no
			// progress dialog.
			archive.propsname = propsName;
			AppContext.getInstance().restoreArchiveFiles(archive.pkgname, FileUtils.getBaseName(archive.url), archive.propsname);
		} else {
			
			MessageDialog dialog = new MessageDialog(context);
			// The dialog cannot be cancelled; RestoreResultHandler dismisses it when its message
			// arrives.
			dialog.setMessage(R.string.cundang_huifu_ing).setDialogCancelable(false).setProgressMode().show();
			
			RestoreResultHandler restoreHandler = new RestoreResultHandler(this, dialog);
			AppContext.getInstance().restoreArchive(archive, restoreHandler);
		}
	}
	
	public void shareAsync(GameInfo.Archive archive, boolean share, Handler handler) {
		// Each call starts a new thread, and the result comes back only through the handler.
		new ShareThread(this, archive, share, handler).start();
	}
}
