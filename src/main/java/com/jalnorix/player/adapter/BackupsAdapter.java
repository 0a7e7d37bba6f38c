/*
 * Feeds a list of backups to a ListView and holds the state that its listeners and callbacks
 * share. getView binds each row and tags its checkbox and buttons with the row position, which the
 * shared listeners use to find the backup. Checked rows are kept in selectedPaths by position. An
 * upload click records its row in currentPosition so ListUpdateHandler can later swap in the
 * updated backup.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.data.BackupManager;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupsAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this default with the caller's list, which deletes and updates then
	 * change in place.
	 */
	List<Backups> backups=new ArrayList<Backups>();
	/**
	 * Maps a row position to the path of a checked backup; a missing key means unchecked.
	 */
	public Map<Integer, String>  selectedPaths=new HashMap<Integer, String>();
	/**
	 * True shows checkboxes in place of the operate buttons; setSelectMode alone does not redraw
	 * the rows.
	 */
	private boolean selectMode;
	Context context;
	BackupManager backupManager;
	/**
	 * Row of the latest upload click, -1 before any; ListUpdateHandler and WifiContinueCallback
	 * index backups with it.
	 */
	int currentPosition=-1;
	/**
	 * WifiContinueCallback sets it back to true, and upload does nothing while it is false.
	 */
	boolean uploadEnabled=true;//用户拒绝非wifi上传后置为false
	AccountStore userInfo;
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;   
	/**
	 * One listener of each kind serves all rows, so each one relies on the position tag set in
	 * getView.
	 */
	private View.OnClickListener checkListener=new CheckClickListener(this);
	private View.OnClickListener openListener=new BackupClickListener(this);
	private View.OnClickListener uploadListener=new UploadClickListener(this);
	/**
	 * Given to the upload task dialogs; a message carrying a Backups object replaces the row at
	 * currentPosition.
	 */
	Handler updateHandler=new ListUpdateHandler(this);
	public BackupsAdapter(Context context, List<Backups> backups) {
		this(context,backups,false);
	}
	public BackupsAdapter(Context context, List<Backups> backups,boolean selectMode) {
		this.context = context;
		this.backups = backups;
		this.selectMode=selectMode;
		inflater=LayoutInflater.from(context);
		backupManager=new BackupManager(context);
		userInfo = AppContext.getInstance().settingsStore;
		// The download icon shows while an image loads or when its URI is empty; images are cached
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.download_icon)
				.showImageForEmptyUri(R.drawable.download_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}
    /**
     * Asks before restoring a backup whose file exists; continuing opens a restore task dialog,
     * and cancelling only closes the prompt.
     */
    void showRestoreTip(Backups backups){
    	MessageDialog dialog=new MessageDialog(context);
    	dialog.setTitle(R.string.warm_tip);
    	dialog.setMessage(R.string.cundang_huifu_use_tip);
    	dialog.setPositiveButton(R.string.continue_str,new RestoreConfirmCallback(this,backups));
    	dialog.setNegativeButton(R.string.cancel, new CancelDialogCallback(this));
    	dialog.show();
    }
	/**
	 * Reports that the backup's file is gone, naming it; confirming deletes the record and the row
	 * at position.
	 */
	final void showMissingDialog(final Backups backups,final int position){
    	MessageDialog dialog=new MessageDialog(context);
    	dialog.setTitle(context.getString(R.string.warm_tip));
    	dialog.setMessage(String.format(context.getString(R.string.cundang_huifu_noexist), backups.getBkname()));
    	dialog.setPositiveButton(context.getString(R.string.confim),new DeleteConfirmCallback(this, backups, position));
    	dialog.setNegativeButton(context.getString(R.string.cancel), new DeleteCancelCallback(this));
    	dialog.show();
    }
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	@Override
	public int getCount() {
		return this.backups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.backups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackupViewHolder holder;
		// Only a new row is inflated and looked up; a recycled row gets its holder back from the
		// view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_view_cundang_beifen_info_item, null);
			holder = new BackupViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.itemName);
			holder.descView = (TextView) convertView.findViewById(R.id.itemDescript);
			holder.authorView = (TextView) convertView.findViewById(R.id.itemAuthor);
			holder.timeView = (TextView) convertView.findViewById(R.id.itemTime);
			holder.actionButton = (Button) convertView.findViewById(R.id.itemAction);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCb);
			holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.itemOperate);
			holder.collectButton = (Button) convertView.findViewById(R.id.itemCollect);
			holder.fileSizeLayout = (RelativeLayout) convertView.findViewById(R.id.itemFileSize);
			holder.sizeView = (TextView) convertView.findViewById(R.id.itemTxtSize);
			convertView.setTag(holder);
		}else{
			holder=(BackupViewHolder) convertView.getTag();
		}
		Backups item=backups.get(position);

		 
		// The icon loads only when it is non-empty and not the literal text "null"; else it is hidden.
		if(!StringUtils.isEmpty(item.getIcon())&&!"null".equals(item.getIcon())){
			holder.iconView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getIcon(), holder.iconView, imageOptions);
		}else{
			// A recycled row must not keep the previous backup's icon.
			holder.iconView.setVisibility(View.GONE);
		}
		holder.nameView.setText(item.getBkname());
		holder.descView.setText(item.getDescribe().equals("")?context.getString(R.string.cundang_beifeng_noremarks):item.getDescribe());			
		holder.timeView.setText(item.getCreatedate());
		
		
		// Checked state comes from selectedPaths, not the view, because the row may be recycled
		// from another position.
		holder.checkBox.setChecked(selectedPaths.get(position)==null?false:true);
		holder.checkBox.setTag(position);
		holder.actionButton.setTag(position);
		
		//Button
		holder.collectButton.setText(context.getString(R.string.uploading));
		// The upload button's text, background and listener are reset on every bind.
		holder.collectButton.setOnClickListener(uploadListener);
		holder.collectButton.setBackgroundResource(R.drawable.selector_button_green);
		holder.collectButton.setTag(position);
		
		holder.checkBox.setOnClickListener(checkListener);
		holder.actionButton.setOnClickListener(openListener);
		
		
		if(selectMode){
			holder.operateLayout.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.operateLayout.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.fileSizeLayout.setVisibility(View.VISIBLE);
		// File.length gives 0 for a missing file, so such a row shows the formatted size of 0
		// bytes.
		File file=new File(item.getPath());
		holder.sizeView.setText(FileUtils.formatFileSize(file.length()));
		return convertView;
	}

}
