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
import com.jalnorix.player.cache.UserInfo2;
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
import com.jalnorix.player.util.StorageHelper;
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
	 * downloadDatapacket, need onCreate to have run first.
	 */
	static AppContext instance = null;
	public static boolean initialized = false;

	public StorageHelper storageHelper;
	public GameRepository cacheManager;
	public UserInfo2 settingsStore;
	public ChatroomStore chatroomStore;
	public ChannelArticleCache articleStore;
	public FavoriteCache channelStore;
 
	public AppInfo appInfo;
	public Handler handler;
	public ChatroomInfo chatroomInfo;
	
	int chatroomId;;
	String chatroomName;
	RoomStateReceiver chatroomReceiver;
	public LocalBroadcastManager localBroadcastManager;
	private final Handler mainHandler = new Handler();
	
	/**
	 * Starts at 3. reduceRetryCount sets it to 2 and nothing here sets it back.
	 */
	public static int maxRetry = 3;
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
	public static void setViewSize(Activity paramActivity,
			ImageView paramImageView, int paramInt1, int paramInt2) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		paramActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		ViewGroup.LayoutParams localLayoutParams = paramImageView
				.getLayoutParams();
		// Both 0 means a square. On a 720x1280 portrait screen the result is 720x720, and the same
		// in landscape.
		if ((paramInt1 == 0) && (paramInt2 == 0)) {
			 
			if (localDisplayMetrics.widthPixels <= localDisplayMetrics.heightPixels) {
				localLayoutParams.width = localDisplayMetrics.widthPixels;
				localLayoutParams.height = localDisplayMetrics.widthPixels;
			} else {
				localLayoutParams.width = localDisplayMetrics.heightPixels;
				localLayoutParams.height = localDisplayMetrics.heightPixels;
			}

		} else {
			// The +0.5 rounds to the nearest pixel. For example, 33dp at density 1.5 gives 49.5,
			// plus 0.5 makes 50.
			localLayoutParams.width = (int) (paramInt1
					* localDisplayMetrics.density + 0.5D);
			localLayoutParams.height = (int) (paramInt2
					* localDisplayMetrics.density + 0.5D);
		}
		paramImageView.setLayoutParams(localLayoutParams);
	}

	/**
	 * Turns a name like "pkg-20140305-142530.zip" into "2014-03-05 14:25:30". It reads the last
	 * two dash-separated parts before the final dot. Any input that does not fit falls back to the
	 * current time.
	 */
	public static String formatFileTime(String paramString) {
		String str1;
		try {
			String[] str2 = paramString.substring(0,
					paramString.lastIndexOf(".")).split("-");
			int j = str2.length - 1;
			int k = str2.length - 2;
			// both date and time parts must be numeric
			Integer.parseInt(str2[k]);
			Integer.parseInt(str2[j]);
			// The date part needs at least 8 digits and the time part at least 6. Shorter parts
			// throw and are caught by the fallback below.
			str1 = str2[k].substring(0, 4) + "-"
					+ str2[k].substring(4, 6) + "-"
					+ str2[k].substring(6, 8) + " "
					+ str2[j].substring(0, 2) + ":"
					+ str2[j].substring(2, 4) + ":"
					+ str2[j].substring(4, 6);
		} catch (Exception localException) {
			str1 = getCurrentTime();
		}
		return str1;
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
	
	public void startRemoteTask(int paramInt, Handler paramHandler) {
		new ArchiveLoadThread(this, paramInt, paramHandler).start();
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
	public void restoreBackup(Backups backups, Handler paramHandler) {
		String str1 = "/data/data/" + backups.getPkname();
		String str2 = FileUtils.getSdcardPath();
		String str3 = backups.getPath().substring(backups.getPath().lastIndexOf("/") + 1);
		String str4 = str3.substring(0, str3.lastIndexOf("."));
		// A rejected name returns without starting the thread, so paramHandler gets no message.
		if (!isSinglePathName(backups.getPkname()) || !isSinglePathName(str4)) {
			return;
		}
		String str5 = str2 + "/18touch_helpers/temp";
		// Staging layout is temp/<name>/<pkg> for internal data and temp/<name>/.external.<pkg>
		// for external data.
		String str6 = str5 + "/" + str4 + "/" + backups.getPkname();
		String str7 = str5 + "/" + str4 + "/.external." + backups.getPkname();
		String str8 = str2 + "/Android/data/" + backups.getPkname();
		new BackupImportThread(this, str6, str1, str7, str8, backups, str5,
				str4, paramHandler).start();
	}

	/**
	 * The archive name is the part of the url between the last '/' and the last '.'.
	 */
	public void restoreArchive(GameInfo.Archive paramArchive, Handler paramHandler) {
		String str1 = "/data/data/" + paramArchive.pkgname;
		String str2 = Environment.getExternalStorageDirectory() + "/Android/data/" + paramArchive.pkgname;
		String str3 = paramArchive.url.substring(1 + paramArchive.url.lastIndexOf("/"), paramArchive.url.lastIndexOf("."));
		if (!isSinglePathName(paramArchive.pkgname) || !isSinglePathName(str3)) {
			return;
		}
		String str4 = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/" + str3;
		List localList1 = FileUtils.listFiles(str4, new String[] {});
		String str5 = "";
		String str6 = "";
		// If the archive folder has any entry, the code goes one level down into the first entry
		// returned by FileUtils.listFiles.
		if (localList1.size() > 0)
			str4 = str4 + "/" + ((File) localList1.get(0)).getName();
		List localList2 = FileUtils.listFiles(str4, new String[] {});
		// With fewer than two entries, both source paths stay empty strings when passed to the
		// thread. The two entries are <pkg> (for /data/data) and .external.<pkg> (for Android/data).
		if (localList2.size() >= 2) {
			str5 = str4 + "/" + paramArchive.pkgname;
			str6 = str4 + "/.external." + paramArchive.pkgname;
		}
		new BackupCopyThread(this, str6, str1, str2, str5, paramHandler).start();
	}

	public void installApk(File paramFile) {
		Intent localIntent = new Intent("android.intent.action.VIEW");
 
			localIntent.setDataAndType(
					Uri.parse("file://" + paramFile.toString()),
					"application/vnd.android.package-archive");
 
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. An Application context has no task of its
		// own to start the installer in.
		localIntent.addFlags(268435456);
		startActivity(localIntent);
	}

	public void loadAppData(Handler paramHandler) {
		Logger.log(false, "###===>AppContext_loadAppData()");
		new AppListSaveThread(this, paramHandler).start();
	}

	/**
	 * Sets a fixed value rather than decrementing, so repeated calls leave it at 2.
	 */
	public void reduceRetryCount() {
		maxRetry = 2;
	}

	public void broadcastAction(String paramString) {
		broadcastWithExtras(paramString, (Map) null);
	}

	/**
	 * By default the backup excludes "!lib".
	 */
	public void backupApp(String paramString, Handler paramHandler) {
		backupAppWithExcludes(paramString, paramHandler,
				new String[] { "!lib" });
	}

	public void backupAppWithExcludes(String paramString, Handler paramHandler,
			String... paramArrayOfString) {
		String dataDir = Environment.getDataDirectory() + "/data/"
				+ paramString;

		String str2 = Environment.getExternalStorageDirectory() + "";
		// Both the staging folder and the zip are named <pkg>-<yyyyMMdd-HHmmss>. That is the form
		// formatFileTime parses back.
		String str3 = str2 + "/18touch_helpers/temp/" + paramString + "-"
				+ getTimestampId();
		String str4 = str2 + "/18touch_helpers/backups/"
				+ str3.substring(str3.lastIndexOf('/') + 1) + ".zip";
		String str5 = str2 + "/Android/data/" + paramString;
		String str6 = str3 + "/" + paramString;
		String str7 = str3 + "/.external." + paramString;
		new ArchiveExtractThread(this, dataDir, str6, str5, str7,
				paramArrayOfString, str3, str4, paramHandler).start();
	}
	
	

	/**
	 * All three names must be single path segments, or the call returns silently.
	 */
	public void restoreArchiveFiles(String paramString1, String paramString2,
			String paramString3) {
		if (!isSinglePathName(paramString1) || !isSinglePathName(paramString2)
				|| !isSinglePathName(paramString3)) {
			return;
		}
		
		String str1 = "/data/data/" + paramString1 + "/";
		String str2 = Environment.getExternalStorageDirectory() + "/Android/data/" + paramString1 + "/";
		String str3 = Environment.getExternalStorageDirectory() + "/18touch_helpers/temp/";
		String str4 = Environment.getExternalStorageDirectory() + "/18touch_helpers/archive/";
		// Reads archive/<dir>/<name>.tar.gz and its .properties file. Data is staged under
		// temp/data/data/<pkg>/ and temp/data/data/.external.<pkg>/.
		String str5 = str4 + paramString2 + "/" + paramString3 + ".tar.gz";
		String str6 = str4 + paramString2 + "/" + paramString3 + ".properties";
		String str7 = str3 + "data/data/" + paramString1 + "/";
		String str8 = str3 + "data/data/.external." + paramString1 + "/";
		CundangHandler localCundangHandler = new CundangHandler(this);
		new PackageInstallThread(this, str6, str5, localCundangHandler, str3,
				str7, str1, str8, str2).start();
	}

	public void unregisterLocalReceiver(BroadcastReceiver paramBroadcastReceiver) {
		if (paramBroadcastReceiver != null) {
			localBroadcastManager.unregisterReceiver(paramBroadcastReceiver);
		}
	}

	public void registerLocalReceiverActions(BroadcastReceiver paramBroadcastReceiver,
			String[] paramArrayOfString) {
		IntentFilter localIntentFilter = new IntentFilter();
		for (String str : paramArrayOfString) {
			localIntentFilter.addAction(str);
		}
		localBroadcastManager.registerReceiver(paramBroadcastReceiver, localIntentFilter);
	}

	/**
	 * Sent only through localBroadcastManager, so receivers registered with
	 * Context.registerReceiver do not get it.
	 */
	public void broadcastWithExtras(String paramString, Map<String, Object> paramMap) {
		Intent localIntent = new Intent(paramString);
		if (paramMap != null) {
			 
			Iterator localIterator = paramMap.keySet().iterator();
			while (localIterator.hasNext()) {
				String str = (String) localIterator.next();
				// Every value is sent as a String, so a null value arrives as "null". Receivers
				// must read these as String extras.
				localIntent.putExtra(str, "" + (Object) paramMap.get(str));
			}

		}
		localBroadcastManager.sendBroadcast(localIntent);
	}


	/**
	 * Returns true only when the id was not yet recorded and has now been stored.
	 */
	public boolean markChannelRead(int paramInt1, int paramInt2) {
		boolean flag = false;
		String key = "channel_read_" + paramInt1;
		String str2 = SettingsStore.getInstance().getString(key, "");
		// Ids are stored as "#id#" tokens joined by '_'. Reading 5 and then 12 gives "#5#_#12#".
		// The '#' marks keep 1 from matching inside 12.
		String str3 = String.format("#%d#", Integer.valueOf(paramInt2));
		if (!str2.contains(str3)) {
			String str4;
			if (StringUtils.isEmpty(str2)) {
				str4 = str2 + str3;
				 
			}else str4 = str2 + "_" + str3;
			
			SettingsStore.getInstance().putString(key, str4);
			return true;
		}
		return flag;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public PackageInfo getPackageInfoOrNull(String paramString) {
		PackageInfo localPackageInfo = null;
		try {
			PackageManager localPackageManager = getPackageManager();
			localPackageInfo = localPackageManager.getPackageInfo(paramString,
					0);
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			Logger.log(false, "====>Not found PackageInfo: " + paramString);
			return localPackageInfo;
		}
		return localPackageInfo;
	}

	public void registerLocalReceiver(BroadcastReceiver paramBroadcastReceiver,
			String paramString) {
		localBroadcastManager.registerReceiver(paramBroadcastReceiver,
				new IntentFilter(paramString));
	}

	/**
	 * Returns one shared instance, so changes made by any caller are seen by all.
	 */
	public WindowManager.LayoutParams getWindowParams() {
		return this.windowParams;
	}

	public void startBackupTask(Backups backups, Handler paramHandler) {
		backupTask = new PluginUploadTask(this, backups, paramHandler);
		backupTask.execute(new Void[0]);
	}

	public boolean isChannelRead(int paramInt1, int paramInt2) {
		String str1 = "channel_read_" + paramInt1;
		String channelState = SettingsStore.getInstance().getString(str1, "");
		String str4 = String.format("#%d#", Integer.valueOf(paramInt2));
		return channelState.contains(str4);
	}

	public void loadChannelList() {
 
		loadAppData(new HomeGameListRefreshHandler(this));
	}

	public void downloadArchive(String paramString) {
		String filePath = Environment.getExternalStorageDirectory()
				+ "/18touch_helpers/archive/";
		String partFilePath = filePath + FileUtils.getBaseName(paramString);
		CundangResultHandler localT4Store = new CundangResultHandler(this);
		new FileWriteThread(this, partFilePath, paramString,
				localT4Store).start();
	}

	public void startBackgroundSync() {
		new CacheCleanThread(this).start();
	}

	public void downloadDatapacket(String paramString) {
		String localPath = Environment.getExternalStorageDirectory()
				+ "/18touch_helpers/datapacket/";
		String str2 = localPath + FileUtils.getBaseName(paramString);
		DataPacketHandler localDataPacketHandler = new DataPacketHandler(this);
		new UnzipThread(this, str2, paramString, localDataPacketHandler)
				.start();
		ToastUtil.showToast(instance, R.string.txt_datapacket_unziping);
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService("connectivity"))
				.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting() ;
	}

	/**
	 * Returns 0 for no network, 1 for Wi-Fi, and -1 for mobile on "cmnet". Other mobile extra info
	 * gives 2, and mobile with empty extra info stays 0.
	 */
	public int getNetworkType() {
		 
		int j = 0;
		NetworkInfo localNetworkInfo = ((ConnectivityManager) getSystemService("connectivity"))
				.getActiveNetworkInfo();
		if (localNetworkInfo != null) {
			int i = localNetworkInfo.getType();
			// The types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
			if (i == 0) {
				String extraInfo = localNetworkInfo.getExtraInfo();
				if (!StringUtils.isEmpty(extraInfo)) {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						j = -1;
					} else {
						j = 2;
					}
				}
			} else if (i == 1) {
				j = 1;
			}

		}
		 
		return j;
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
		return ((ActivityManager.RunningTaskInfo) ((ActivityManager) getSystemService("activity"))
				.getRunningTasks(1).get(0)).topActivity.getPackageName();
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
		DownloadDao localV4Store = new DownloadDao(instance);
		List installed = localV4Store.getDownloads(false);
		List archived = localV4Store.getDownloads(true);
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
		com.igexin.b.a.a().a(getApplicationContext()); 
		org.openudid.a.a(this);
		if (org.openudid.a.b())
			openUdid = org.openudid.a.a();	
		deviceId = PackageUtils.getDeviceId(this);   
		try {
			PackageManager pm =getPackageManager();
			packageName = getPackageName();
			PackageInfo pn = pm.getPackageInfo(packageName, 16384);
			versionCode = pn.versionCode;
			versionName = pn.versionName;
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// If the package lookup throws, umengChannel keeps its default "1000001".
			umengChannel = ai.metaData.get("UMENG_CHANNEL").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		storageHelper = new StorageHelper(this);
		cacheManager = new GameRepository(this);
		settingsStore = new UserInfo2(this);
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
