/*
 * Builds the grid of in-game tools for one AppInfo and runs the actions behind them. setAppInfo
 * fills list with GameToolItem entries keyed by type code, and each icon comes from gameToolIcons.
 * getView hands rows to GameToolViewHolder, which calls back into the package-private action
 * methods. Screenshots run on a ScreenshotThread that reports to a ScreenshotHandler. The other
 * actions run directly on the caller's thread.
 */
package com.jalnorix.player.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.HelperInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.PackageUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GameToolAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	Context context;
	
	private AppInfo appInfo = null;
	List<GameToolItem> list = new ArrayList<GameToolItem>();
	
	/**
	 * Icon table indexed by type minus one, so type codes must stay between 1 and 10; type 4, for
	 * example, uses the fourth selector.
	 */
	int[] gameToolIcons = new int[]{
			R.drawable.selector_gametool1_ico,
			R.drawable.selector_gametool2_ico,
			R.drawable.selector_gametool3_ico,
			R.drawable.selector_gametool4_ico,
			R.drawable.selector_gametool5_ico,
			R.drawable.selector_gametool6_ico,
			R.drawable.selector_gametool7_ico,			
			R.drawable.selector_gametool8_ico,
			R.drawable.selector_gametool9_ico,
			R.drawable.selector_gametool10_ico
	};
	
	public GameToolAdapter(Context context, AppInfo info){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setAppInfo(info);
	}
	
	/**
	 * Falls back to an empty URL when the game info or its tq entry is missing, and still opens
	 * the community page with it.
	 */
	final void openCommunity() {
		String url = "";
		try {
			url = appInfo.getGameInfo().tq.url;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		ToastUtil.openCommunityPage(context, url, true);
	}
	
	/**
	 * If the helper package is installed and has a launch intent, the helper app is started.
	 * Otherwise a type 1 DownloadInfo is built from the helper's name, icon and URL, and a
	 * download starts. Any failure, such as missing game info, is only printed.
	 */
	final void openHelper() {
		try {
			HelperInfo helper = appInfo.getGameInfo().helper;
			if(AppContext.getInstance().getPackageInfoOrNull(helper.pkgname) != null) {
				PackageManager pm = context.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(helper.pkgname);
				if(intent != null) context.startActivity(intent);
			} else {
				DownloadInfo di = new DownloadInfo();
				di.setType(1);
				di.setName(helper.name);
				di.setPic(helper.icon);
				di.setUrl(helper.url);

				ToastUtil.startDownload(context, di);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The file name carries the current time in milliseconds, so each capture gets its own PNG
	 * under the external storage directory.
	 */
	final void captureScreen() {
		String dir = Environment.getExternalStorageDirectory() + "/18touch_helpers/screen/";
		String path = dir + "screen" + System.currentTimeMillis() + ".png";
		
		if(!FileUtils.ensureDirectory(dir)) {
			ToastUtil.showToast(context, "请检查SD卡是否挂载");
			return;
		}
		
		// The handler is created here, so it binds to the calling thread's Looper and the result
		// callbacks run on that thread.
		ScreenshotHandler handler = new ScreenshotHandler(this, path);
		new ScreenshotThread(this, path, handler).start();
	}
	
	/**
	 * Kills running processes other than this app's own package. The gain is reported as available
	 * memory after minus available memory before.
	 */
	final void speedUp() {
		ToastUtil.showToast(context, "正在加速优化···");
		long init = PackageUtils.getAvailableMemory(context);

		List<ActivityManager.RunningAppProcessInfo> processes = PackageUtils
				.getRunningProcesses(context, new String[]{AppContext.getInstance().appInfo.getPackageName()});
		PackageUtils.killProcesses(context, processes);

		System.gc();

		long post = PackageUtils.getAvailableMemory(context);

		String freeStr = Formatter.formatFileSize(context, post - init);
		ToastUtil.showToast(context, String.format("本次优化%s内存", freeStr));
	}

	/**
	 * Rebuilds the list in place. Types 2, 3 and 7 always come first, then 1, 9, 6, 4, 5 and 10 in
	 * that order when their data is present. Game info with a tq URL and a non-empty articles list
	 * gives 2, 3, 7, 1, 6. Observers are not notified here.
	 */
	public void setAppInfo(AppInfo appInfo){
		this.appInfo = appInfo;
		list.clear();
		list.add(new GameToolItem(this, 2));
		list.add(new GameToolItem(this, 3));
		list.add(new GameToolItem(this, 7));

		if(appInfo != null && appInfo.getGameInfo() != null){
			GameInfo gameInfo = appInfo.getGameInfo();
			if(gameInfo.tq != null && !StringUtils.isEmpty(gameInfo.tq.url))
				list.add(new GameToolItem(this, 1));
			if(gameInfo.helper != null && !StringUtils.isEmpty(gameInfo.helper.url))
				list.add(new GameToolItem(this, 9));
			
			if(gameInfo.articles != null && gameInfo.articles.size()>0)
				list.add(new GameToolItem(this, 6));
			if(gameInfo.archives != null && gameInfo.archives.size()>0)
				list.add(new GameToolItem(this, 4));
			if(gameInfo.tools != null && gameInfo.tools.size()>0)
				list.add(new GameToolItem(this, 5));
			if(gameInfo.activities != null && gameInfo.activities.size()>0)
				list.add(new GameToolItem(this, 10));
		}
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameToolViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_childview_gametool_item, null);
			holder = new GameToolViewHolder(this, context, convertView);
			convertView.setTag(holder);
		}else{
			holder = (GameToolViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
