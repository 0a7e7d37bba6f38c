/*
 * Holds the views of one tool row, fills them from the adapter's tools list and decides what a tap
 * does. bind shows the tool and installs an AppToolClickListener, which calls handleClick.
 * handleClick starts a download through ToastUtil.startDownload, launches the installed app, or
 * falls back to openDetail, which opens CundangDetailActivity with type 1.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.CundangDetailActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo;

/**
 * 适用于AppInfo型工具绑定的适配器
 * */
public class AppToolViewHolder {
	final AppToolAdapter adapter;
	private TextView nameView;
	private TextView descView;
	private ImageView iconView;    
	private Button downButton;	
	private Context context;
	/**
	 * Null until the first bind; handleClick and openDetail both need it to be set.
	 */
	GameInfo.Tool tool=null;
	/**
	 * tool is replaced on each bind and read by the click listener, so a click acts on the tool
	 * last bound to this row.
	 */
	public AppToolViewHolder(AppToolAdapter adapter,Context context, View item) {
		this.adapter=adapter;
		this.context = context;
		nameView = (TextView) item.findViewById(R.id.itemName);
		descView = (TextView) item.findViewById(R.id.itemDescript);
		iconView = (ImageView) item.findViewById(R.id.itemIcon);
		downButton = (Button) item.findViewById(R.id.itemDown);
    }
	
	 /**
	  * isdownload is the cached flag from refreshInstallState. The package is checked again here:
	  * if it is now gone, a type 1 download starts, otherwise the app launches. A tool not flagged
	  * installed opens its detail page.
	  */
	 void  handleClick(GameInfo.Tool tool){
			// For example, a tool that was flagged installed but whose package has since been
			// removed has isdownload true and a null lookup, so it takes the download branch.
			if (tool.isdownload==true) {
				//未安装则下载，已安装则启动
				 String pkgname=tool.pkgname;
				 PackageInfo packageInfo = null;
				 try {
					 // A lookup that throws is treated like a missing package and leads to a
					 // download.
					 packageInfo = AppContext.getInstance()
							 .getPackageInfoOrNull(pkgname);
				} catch (Exception e) {
				}
	        	
	        	
				if (packageInfo==null) {
					DownloadInfo downinfo = new DownloadInfo();
					// Type 1 is used here and in openDetail, while the archive holder passes 0.
					downinfo.setType(1);
					downinfo.setName(tool.name);
					downinfo.setPic(tool.icon);
					downinfo.setUrl(tool.url);
					ToastUtil.startDownload(context, downinfo);
				} else {
					// getLaunchIntentForPackage returns null for a package with no launcher
					// activity, and then the click does nothing.
					Intent intent = context.getPackageManager()
							.getLaunchIntentForPackage(pkgname);
					// 根据包名打开对应的应用
					if (intent != null) {
						context.startActivity(intent);
						// The handler message is sent only when an activity was actually started.
						AppContext.getInstance().handler.sendEmptyMessage(0);
					}
				}
			} else {
				//打开网页
				openDetail();
			}
		}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. FLAG_ACTIVITY_CLEAR_TASK
	 * exists only from API 11 and works only together with NEW_TASK.
	 */
	public void openDetail() {
		Intent i=new Intent(context, CundangDetailActivity.class);
		i.putExtra("title", context.getString(R.string.headview_title_chajian));
		// Uses the tool from the last bind; the title comes from a string resource rather than the
		// literal that the archive holder uses.
		i.putExtra("url", tool.detail_url);
		i.putExtra("type", 1);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		context.startActivity(i);
		AppContext.getInstance().handler.sendEmptyMessage(0);
	}

	/**
	 * The button shows launch in green or install in red, based on the cached flag. Each bind sets
	 * a new listener for the current tool.
	 */
	public void bind(int position) {
		// The position comes from the adapter's getView, so it lies within the list; a null tools
		// list gives a count of 0, and bind is never called.
		tool = adapter.tools.get(position);
		nameView.setText(tool.name);
		descView.setText(tool.descript);
		if (StringUtils.isEmpty(tool.icon)) {
			iconView.setImageResource(R.drawable.download_icon);
		} else {
			ImageLoader.getInstance().displayImage(tool.icon, iconView,
					adapter.imageOptions);
		}
		if (tool.isdownload==true) {
			downButton.setBackgroundResource(R.drawable.selector_button_green);
			downButton.setText(R.string.txt_launch);
		} else {
			downButton.setBackgroundResource(R.drawable.selector_button_red);
			downButton.setText(R.string.txt_install);
		}
		// A new listener on every bind costs little, because it only holds this holder and reads
		// tool when clicked.
		downButton.setOnClickListener(new AppToolClickListener(this));
	}

}
