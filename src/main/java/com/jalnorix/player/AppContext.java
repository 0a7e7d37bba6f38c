package com.jalnorix.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.adapter.DownloadListAdapter;
import com.jalnorix.player.adapter.DownloadedGamesAdapter;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.cache.FavoriteCache;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.center.chat.ChatroomStore;
import com.jalnorix.player.db.DownloadDao;
import com.jalnorix.player.download.DownloadTask;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.Backups;
import com.jalnorix.player.json.ChatroomInfo;
import com.jalnorix.player.json.DownloadInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.receiver.GexinSdkMsgReceiver;
import com.jalnorix.player.service.ServiceManager;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.PackageUtils;
import com.jalnorix.player.util.PackageLoader;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// ===== App主类 =====
public class AppContext extends Application {

	public static String versionName = "";
	public static int versionCode = 0;
	public static String packageName = "";
	public static String umengChannel = "1000001";
	public static String deviceId = "0";
	public static String openUdid = "";
	public static String userId = "";
	/**
	 * Assigned in onCreate. Static helpers that read it, such as reloadDownloads and the toast in
	 * unzipDatapacket, need onCreate to have run first.
	 */
	static AppContext instance = null;
	public static boolean initialized = false;

	public PackageLoader storageHelper;
	public GameRepository cacheManager;
	public AccountStore settingsStore;
	public ChatroomStore chatroomStore;
	public ChannelArticleCache articleStore;
	public FavoriteCache channelStore;
 
	public AppInfo appInfo;
	public Handler handler;
	public ChatroomInfo chatroomInfo;
	
	int chatroomId;
	String chatroomName;
	RoomStateReceiver chatroomReceiver;
	public LocalBroadcastManager localBroadcastManager;
	private final Handler mainHandler = new Handler();
	
	/**
	 * Starts at 3. cancelLocalBackup sets it to 2 and nothing here sets it back.
	 */
	public static int backupState = 3;
	public static int loadState = 0; 

	public static List<DownloadInfo> downloadingList = new ArrayList();
	public static List<DownloadInfo> waitingList = new ArrayList();
 
	public static List<DownloadInfo> installedDownloads = new ArrayList();
	public static List<DownloadInfo> archivedDownloads = new ArrayList();

	public static HashMap<String, DownloadTask> loaderMap = new HashMap();
	public static HashMap<Long, DownloadInfo> downloadsById = new HashMap();
	public static HashMap<String, Thread> threadsByName = new HashMap();
 
	public List<AppInfo> installedApps = new ArrayList();

	public List<AppInfo> updatableApps = new ArrayList();
	public List<AppInfo> pendingApps = new ArrayList();

	public List<AppInfo> allApps = new ArrayList();
	public GameInfo currentGame;

	public static DownloadListAdapter primaryAdapter;
	public static DownloadedGamesAdapter secondaryAdapter;
 
	public static int pendingCount = 0;
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	public boolean dataLoaded = false;
	PluginUploadTask backupTask = null;

	public static ImageView leftImageView;
	public static ImageView rightImageView;

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * Sizes the view either as a square matching the screen's shorter side (both sizes 0) or as
	 * the given dp sizes converted to pixels.
	 */
	public static void setViewSize(Activity activity,
			ImageView imageView, int widthDp, int heightDp) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		ViewGroup.LayoutParams params = imageView
				.getLayoutParams();
		// Both 0 means a square. On a 720x1280 portrait screen the result is 720x720, and the same
		// in landscape.
		if ((widthDp == 0) && (heightDp == 0)) {
			 
			if (metrics.widthPixels <= metrics.heightPixels) {
				params.width = metrics.widthPixels;
				params.height = metrics.widthPixels;
			} else {
				params.width = metrics.heightPixels;
				params.height = metrics.heightPixels;
			}

		} else {
			// The +0.5 rounds to the nearest pixel. For example, 33dp at density 1.5 gives 49.5,
			// plus 0.5 makes 50.
			params.width = (int) (widthDp
					* metrics.density + 0.5D);
			params.height = (int) (heightDp
					* metrics.density + 0.5D);
		}
		imageView.setLayoutParams(params);
	}

	/**
	 * Turns a name like "pkg-20140305-142530.zip" into "2014-03-05 14:25:30". It reads the last
	 * two dash-separated parts before the final dot. Any input that does not fit falls back to the
	 * current time.
	 */
	public static String formatFileTime(String fileName) {
		String result;
		try {
			String[] parts = fileName.substring(0,
					fileName.lastIndexOf(".")).split("-");
			int timeIndex = parts.length - 1;
			int dateIndex = parts.length - 2;
			// both date and time parts must be numeric
			Integer.parseInt(parts[dateIndex]);
			Integer.parseInt(parts[timeIndex]);
			// The date part needs at least 8 digits and the time part at least 6. Shorter parts
			// throw and are caught by the fallback below.
			result = parts[dateIndex].substring(0, 4) + "-"
					+ parts[dateIndex].substring(4, 6) + "-"
					+ parts[dateIndex].substring(6, 8) + " "
					+ parts[timeIndex].substring(0, 2) + ":"
					+ parts[timeIndex].substring(2, 4) + ":"
					+ parts[timeIndex].substring(4, 6);
		} catch (Exception e) {
			result = getCurrentTime();
		}
		return result;
	}

	public void initImageLoader(Context context) {
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();

		ImageLoader.getInstance().init(config);
	}
	
	public void startRemoteTask(int archiveId, Handler handler) {
		new ArchiveLoadThread(this, archiveId, handler).start();
	}

	/**
	 * Accepts only one non-empty path segment: no "." or "..", no '/' or '\\', and no NUL. This
	 * stops a name joined onto a directory from reaching outside it.
	 */
	private static boolean isSinglePathName(String name) {
		return name != null && name.length() > 0 && !".".equals(name)
				&& !"..".equals(name) && name.indexOf('/') < 0
				&& name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}

	/**
	 * Restores app data from a backup zip. The folder name is the zip's file name without its
	 * extension.
	 */
	public void restoreBackup(Backups backups, Handler handler) {
		String dataDir = "/data/data/" + backups.getPkname();
		String sdcardPath = FileUtils.getSdcardPath();
		String zipName = backups.getPath().substring(backups.getPath().lastIndexOf("/") + 1);
		String folderName = zipName.substring(0, zipName.lastIndexOf("."));
		// A rejected name returns without starting the thread, so handler gets no message.
		if (!isSinglePathName(backups.getPkname()) || !isSinglePathName(folderName)) {
			return;
		}
		String tempDir = sdcardPath + "/18touch_helpers/temp";
		// Staging layout is temp/<name>/<pkg> for internal data and temp/<name>/.external.<pkg>
		// for external data.
		String stagedData = tempDir + "/" + folderName + "/" + backups.getPkname();
		String stagedExternal = tempDir + "/" + folderName + "/.external." + backups.getPkname();
		String externalDir = sdcardPath + "/Android/data/" + backups.getPkname();
		new BackupImportThread(this, stagedData, dataDir, stagedExternal, externalDir, backups, tempDir,
				folderName, handler).start();
	}

	/**
	 * The archive name is the part of the url between the last '/' and the last '.'.
	 */
	public void restoreArchive(GameInfo.Archive archive, Handler handler) {
		String dataDir = "/data/data/" + archive.pkgname;
		String externalDir = Environment.getExternalStorageDirectory() + "/Android/data/" + archive.pkgname;
		String archiveName = archive.url.substring(1 + archive.url.lastIndexOf("/"), archive.url.lastIndexOf("."));
		if (!isSinglePathName(archive.pkgname) || !isSinglePathName(archiveName)) {
			return;
		}
		String archiveDir = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/" + archiveName;
		List entries = FileUtils.listFiles(archiveDir, new String[] {});
		String dataSource = "";
		String externalSource = "";
		// If the archive folder has any entry, the code goes one level down into the first entry
		// returned by FileUtils.listFiles.
		if (entries.size() > 0)
			archiveDir = archiveDir + "/" + ((File) entries.get(0)).getName();
		List files = FileUtils.listFiles(archiveDir, new String[] {});
		// With fewer than two entries, both source paths stay empty strings when passed to the
		// thread. The two entries are <pkg> (for /data/data) and .external.<pkg> (for Android/data).
		if (files.size() >= 2) {
			dataSource = archiveDir + "/" + archive.pkgname;
			externalSource = archiveDir + "/.external." + archive.pkgname;
		}
		new BackupCopyThread(this, externalSource, dataDir, externalDir, dataSource, handler).start();
	}

	public void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
 
			intent.setDataAndType(
					Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
 
		// An Application context has no task of its own to start the installer in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void loadAppData(Handler handler) {
		Logger.log(false, "###===>AppContext_loadAppData()");
		new AppListSaveThread(this, handler).start();
	}

	/**
	 * Sets a fixed value, so repeated calls leave it at 2.
	 */
	public void cancelLocalBackup() {
		backupState = 2;
	}

	public void broadcastAction(String action) {
		broadcastWithExtras(action, (Map) null);
	}

	/**
	 * By default the backup excludes "!lib".
	 */
	public void backupApp(String pkgName, Handler handler) {
		backupAppWithExcludes(pkgName, handler,
				new String[] { "!lib" });
	}

	public void backupAppWithExcludes(String pkgName, Handler handler,
			String... excludes) {
		String dataDir = Environment.getDataDirectory() + "/data/"
				+ pkgName;

		String sdcardPath = Environment.getExternalStorageDirectory() + "";
		// Both the staging folder and the zip are named <pkg>-<yyyyMMdd-HHmmss>. That is the form
		// formatFileTime parses back.
		String tempDir = sdcardPath + "/18touch_helpers/temp/" + pkgName + "-"
				+ getTimestampId();
		String zipPath = sdcardPath + "/18touch_helpers/backups/"
				+ tempDir.substring(tempDir.lastIndexOf('/') + 1) + ".zip";
		String externalDir = sdcardPath + "/Android/data/" + pkgName;
		String stagedData = tempDir + "/" + pkgName;
		String stagedExternal = tempDir + "/.external." + pkgName;
		new ArchiveExtractThread(this, dataDir, stagedData, externalDir, stagedExternal,
				excludes, tempDir, zipPath, handler).start();
	}
	
	

	/**
	 * All three names must be single path segments, or the call returns silently.
	 */
	public void restoreArchiveFiles(String pkgName, String folderName,
			String propsName) {
		if (!isSinglePathName(pkgName) || !isSinglePathName(folderName)
				|| !isSinglePathName(propsName)) {
			return;
		}
		
		String dataDir = "/data/data/" + pkgName + "/";
		String externalDir = Environment.getExternalStorageDirectory() + "/Android/data/" + pkgName + "/";
		String tempDir = Environment.getExternalStorageDirectory() + "/18touch_helpers/temp/";
		String archiveRoot = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/";
		// Reads archive/<dir>/<name>.tar.gz and its .properties file. Data is staged under
		// temp/data/data/<pkg>/ and temp/data/data/.external.<pkg>/.
		String tarPath = archiveRoot + folderName + "/" + propsName + ".tar.gz";
		String propsPath = archiveRoot + folderName + "/" + propsName + ".properties";
		String stagedData = tempDir + "data/data/" + pkgName + "/";
		String stagedExternal = tempDir + "data/data/.external." + pkgName + "/";
		CundangHandler handler = new CundangHandler(this);
		new PackageInstallThread(this, propsPath, tarPath, handler, tempDir,
				stagedData, dataDir, stagedExternal, externalDir).start();
	}

	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		if (receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
	}

	public void registerLocalReceiverActions(BroadcastReceiver receiver,
			String[] actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	/**
	 * Sent only through localBroadcastManager, so receivers registered with
	 * Context.registerReceiver do not get it.
	 */
	public void broadcastWithExtras(String action, Map<String, Object> extras) {
		Intent intent = new Intent(action);
		if (extras != null) {
			 
			Iterator iterator = extras.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// Every value is sent as a String, so a null value arrives as "null". Receivers
				// must read these as String extras.
				intent.putExtra(key, "" + (Object) extras.get(key));
			}

		}
		localBroadcastManager.sendBroadcast(intent);
	}


	/**
	 * Returns true only when the id was not yet recorded and has now been stored.
	 */
	public boolean markChannelRead(int channelId, int articleId) {
		boolean flag = false;
		String key = "channel_read_" + channelId;
		String readIds = SettingsStore.getInstance().getString(key, "");
		// Ids are stored as "#id#" tokens joined by '_'. Reading 5 and then 12 gives "#5#_#12#".
		// The '#' marks keep 1 from matching inside 12.
		String token = String.format("#%d#", Integer.valueOf(articleId));
		if (!readIds.contains(token)) {
			String updated;
			if (StringUtils.isEmpty(readIds)) {
				updated = readIds + token;
				 
			}else updated = readIds + "_" + token;
			
			SettingsStore.getInstance().putString(key, updated);
			return true;
		}
		return flag;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public PackageInfo getPackageInfoOrNull(String pkgName) {
		PackageInfo info = null;
		try {
			PackageManager pm = getPackageManager();
			info = pm.getPackageInfo(pkgName,
					0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(false, "====>Not found PackageInfo: " + pkgName);
			return info;
		}
		return info;
	}

	public void registerLocalReceiver(BroadcastReceiver receiver,
			String action) {
		localBroadcastManager.registerReceiver(receiver,
				new IntentFilter(action));
	}

	/**
	 * Returns one shared instance, so changes made by any caller are seen by all.
	 */
	public WindowManager.LayoutParams getWindowParams() {
		return this.windowParams;
	}

	public void startBackupTask(Backups backups, Handler handler) {
		backupTask = new PluginUploadTask(this, backups, handler);
		backupTask.execute(new Void[0]);
	}

	public boolean isChannelRead(int channelId, int articleId) {
		String key = "channel_read_" + channelId;
		String channelState = SettingsStore.getInstance().getString(key, "");
		String token = String.format("#%d#", Integer.valueOf(articleId));
		return channelState.contains(token);
	}

	public void loadChannelList() {
 
		loadAppData(new HomeGameListRefreshHandler(this));
	}

	public void unzipArchive(String zipPath) {
		String archiveDir = Environment.getExternalStorageDirectory()
				+ "/18touch_helpers/archive/";
		String targetDir = archiveDir + FileUtils.getBaseName(zipPath);
		CundangResultHandler handler = new CundangResultHandler(this);
		new ArchiveUnzipThread(this, targetDir, zipPath,
				handler).start();
	}

	public void startBackgroundSync() {
		new CacheCleanThread(this).start();
	}

	public void unzipDatapacket(String zipPath) {
		String packetDir = Environment.getExternalStorageDirectory()
				+ "/18touch_helpers/datapacket/";
		String targetDir = packetDir + FileUtils.getBaseName(zipPath);
		DataPacketHandler handler = new DataPacketHandler(this);
		new UnzipThread(this, targetDir, zipPath, handler)
				.start();
		ToastUtil.showToast(instance, R.string.txt_datapacket_unziping);
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting() ;
	}

	/**
	 * Returns 0 for no network, 1 for Wi-Fi, and -1 for mobile on "cmnet". Other mobile extra info
	 * gives 2, and mobile with empty extra info stays 0.
	 */
	public int getNetworkType() {
		 
		int type = 0;
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info != null) {
			int netType = info.getType();
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = info.getExtraInfo();
				if (!StringUtils.isEmpty(extraInfo)) {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						type = -1;
					} else {
						type = 2;
					}
				}
			} else if (netType == ConnectivityManager.TYPE_WIFI) {
				type = 1;
			}

		}
		 
		return type;
	}

	/**
	 * Gives a result like "zh-cn". With no country set, the result ends in a dash, such as "en-".
	 */
	public String getLocaleTag() {
		Locale curLocale = getResources().getConfiguration().locale;
		String str = curLocale.getLanguage() + "-" + curLocale.getCountry();
		return str.toLowerCase();
	}

	public String getTopPackageName() {
		return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity.getPackageName();
	}

	
	/**
	 * True when the property is empty or is anything other than "V5", ignoring case.
	 */
	public static boolean isNotMiuiV5() {
		String str = PackageUtils.getSystemProperty("ro.miui.ui.version.name");
		return StringUtils.isEmpty(str) || !"V5".equalsIgnoreCase(str);
	}

	
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	
	/**
	 * "2014-03-05 14:25:30" becomes "20140305-142530".
	 */
	public static String getTimestampId() {
		return getCurrentTime().replace("-", "").replace(" ", "-")
				.replace(":", "");
	}

	public static void reloadDownloads() {
		DownloadDao dao = new DownloadDao(instance);
		List installed = dao.getDownloads(false);
		List archived = dao.getDownloads(true);
		// The lists are refilled in place rather than replaced, so existing references to them
		// stay valid.
		installedDownloads.clear();
		installedDownloads.addAll(installed);
		archivedDownloads.clear();
		archivedDownloads.addAll(archived);
	}

	public void cancelBackupTask() {
		if (backupTask != null) {
			try {
				// loadState is changed before cancel(true) interrupts the task.
				AppContext.loadState = 2;
				backupTask.cancel(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}  
	 
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance() works for everything called later in this method.
		instance = this;
		Logger.log(false, "###===>AppContext_onCreate()");
		initialized = true;
		// Must be assigned before registerLocalReceiver runs at the end of onCreate.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext()); 
		org.OpenUDID.OpenUDID_manager.sync(this);
		if (org.OpenUDID.OpenUDID_manager.isInitialized())
			openUdid = org.OpenUDID.OpenUDID_manager.getOpenUDID();	
		deviceId = PackageUtils.getDeviceId(this);   
		try {
			PackageManager pm =getPackageManager();
			packageName = getPackageName();
			PackageInfo pn = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			versionCode = pn.versionCode;
			versionName = pn.versionName;
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// If the package lookup throws, umengChannel keeps its default "1000001".
			umengChannel = ai.metaData.get("UMENG_CHANNEL").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		storageHelper = new PackageLoader(this);
		cacheManager = new GameRepository(this);
		settingsStore = new AccountStore(this);
		channelStore = new FavoriteCache(this);
		chatroomStore = new ChatroomStore(this);

		startBackgroundSync();
		ServiceManager.start(instance);
		initImageLoader(getApplicationContext());

		// Only the first stored chatroom is joined.
		if (chatroomStore.getChatrooms() != null && chatroomStore.getChatrooms().size() > 0) {// 获取第一个聊天室
			chatroomInfo = chatroomStore.getChatrooms().get(0);
		}
		if (chatroomInfo != null) {
			chatroomId = chatroomInfo.ID;
			chatroomName = chatroomInfo.Name + "聊天室";
			GexinSdkMsgReceiver.joinChatroom(this, chatroomId);
		}
		chatroomReceiver = new RoomStateReceiver(this);
		// Registered after chatroom setup, through the same localBroadcastManager that
		// broadcastAction uses.
		getInstance().registerLocalReceiver(chatroomReceiver,
				"com.liux.app.action.ChatroomView_Refresh");
		// Install and removal of packages, for the lists that show install states.
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(new PackageChangeReceiver(this), packageFilter);
	}

}
