/*
 * Binds one archive row and carries out its actions: collecting the archive for a logged-in user,
 * using a downloaded archive or queuing a download, and opening its detail page. bind records the
 * position, fills the text and icon, styles the action button from isdownload and attaches fresh
 * listeners that call back into this holder. Using a downloaded archive passes through checks in
 * order: the game must be installed, it must not be running, and a tab 1 archive needs
 * confirmation before its files are restored.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo.Archive;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.PackageUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MessageDialog;

public class ArchiveViewHolder {
	final ArchiveAdapter adapter;
	Context context;
	private View itemView;
	private TextView nameView;
	private TextView descriptionView;
	private TextView authorView;
	private TextView timeView;
	private ImageView iconView;
	private Button useButton;
	private Button collectButton;

	/**
	 * Last accepted bind position, read by openDetail.
	 */
	private int position;

	public ArchiveViewHolder(ArchiveAdapter adapter, Context context, View itemView) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.itemView = itemView;
		nameView = (TextView) itemView.findViewById(R.id.itemName);
		descriptionView = (TextView) itemView.findViewById(R.id.itemDescript);
		authorView = (TextView) itemView.findViewById(R.id.itemAuthor);
		timeView = (TextView) itemView.findViewById(R.id.itemTime);
		iconView = (ImageView) itemView.findViewById(R.id.itemIcon);
		useButton = (Button) itemView.findViewById(R.id.itemAction);
		collectButton = (Button) itemView.findViewById(R.id.itemCollect);
	}

	void bind(int position) {
		// A position at or past the count leaves the row showing its previous content and
		// listeners.
		if (position < adapter.getCount()) {
			this.position = position;
			final Archive archive = (Archive) adapter.getItem(position);
			nameView.setText(archive.name);
			descriptionView.setText(archive.descript);
			authorView.setText(archive.author);
			timeView.setText(archive.time);
			ImageLoader.getInstance().displayImage(archive.icon, iconView,
					adapter.displayOptions);
			useButton.setTag(archive.id);
			if (archive.isdownload) {
				useButton.setBackgroundResource(R.drawable.selector_button_green);
				useButton.setText("使用");
			} else {
				useButton.setBackgroundResource(R.drawable.selector_button_red);
				useButton.setText("下载");
			}
			
			useButton.setOnClickListener(new ArchiveRestoreClickListener(this,archive));
			collectButton.setOnClickListener(new ArchiveCollectClickListener(this,archive));
		}
	}

	void collectArchive(final Archive archive) {
		// Collecting needs a non-null account store, user info and a non-empty access key;
		// otherwise the login screen opens instead.
		if (adapter.user != null && adapter.user.userInfo != null && !StringUtils.isEmpty(adapter.user.userInfo.AccessKey)) {
			MessageDialog dialog = new MessageDialog(context);
			// The tip dialog is shown before the background work starts and is handed to the
			// result handler.
			dialog.title(R.string.warm_tip).setMessage(R.string.cundang_operate_tip).show();
			collectAsync(archive, true, new CollectResultHandler(this, dialog));
		} else {
			adapter.context.startActivity(new Intent(adapter.context, CenterLoginActivity.class));
		}
	}

	final void useOrDownloadArchive(final Archive archive) {
		if (archive.isdownload) {
			String pkgname = archive.pkgname;
			String gamename = archive.gamename;
			boolean isInstalled=false;
			// A null PackageInfo from AppContext counts as the game not being installed.
			PackageInfo packageInfo = AppContext.getInstance().getPackageInfoOrNull(pkgname);
			if (packageInfo != null) {
				isInstalled = true;
			}
			if (!isInstalled) {
				MessageDialog warmDialog = new MessageDialog(context);
				warmDialog.setTitle("温馨提示");
				warmDialog.setMessage("请先安装'" + gamename + "'游戏");
				warmDialog.setPositiveButton("确定", new DismissDialogListener(this));
				warmDialog.show();
			} else {
				boolean isRunning = PackageUtils.isAppRunning(context, pkgname);
				if (isRunning) {
					MessageDialog warmDialog = new MessageDialog(context);
					warmDialog.setTitle("温馨提示");
					warmDialog.setMessage("请先退出'" + gamename + "'游戏，才能覆盖存档");
					warmDialog.setPositiveButton("确定", new CancelDialogListener(this));
					warmDialog.show();
				} else {
					// Tab 1 archives are restored only after the user picks continue in this
					// dialog, while tab 0 archives are restored at once.
					if(adapter.tabType==1){
						MessageDialog warmDialog = new MessageDialog(context);
						warmDialog.setTitle("温馨提示");
						warmDialog.setMessage("该存档与游戏版本不匹配，是否继续覆盖存档?");
						warmDialog.setPositiveButton("继续", new ArchiveConfirmListener(this, archive));
						warmDialog.setNegativeButton("取消", new CloseDialogListener(this));
						warmDialog.show();
					}else{
						// Uses the folder name that refreshArchiveStates checked, plus the props
						// file name it found there.
						AppContext.getInstance().restoreArchiveFiles(archive.pkgname, FileUtils.getBaseName(archive.url), archive.propsname);
					}
				}
			}
		} else {
			// An archive not yet downloaded is queued as download type 2; ToolViewHolder uses type
			// 1 for tools.
			DownloadInfo info = new DownloadInfo();
			info.setType(2);
			info.setName(archive.name);
			info.setPic(archive.icon);
			info.setUrl(archive.url);
			ToastUtil.startDownload(context, info);
		}
	}

	public void openDetail() {
		// Relies on the last bound position, so bind must have accepted a position first.
		Archive archive = (Archive) adapter.getItem(position);
		Intent intent = new Intent(context, CundangDetailActivity.class);
		intent.putExtra("title", "存档简介");
		intent.putExtra("url", archive.detail_url);
		// Type 0 marks an archive detail page; ToolViewHolder sends 1 for tools.
		intent.putExtra("type", 0);
		context.startActivity(intent);
	}

	public void collectAsync(final Archive archive, final boolean share, final Handler handler) {
		// Each call starts a new thread, and results come back through the given Handler.
		new CollectThread(this, archive, share, handler).start();
	}

}
