/*
 * Keeps the game catalog and the home-screen lists (banners, hot and new items, open-screen
 * settings) decoded from one GamesJson answer. fetchGames posts to the box API, applies the answer
 * on the main thread and saves the raw bytes to a file; the constructor calls loadFromFile, which
 * applies that file directly. matchInstalledApps pairs the catalog with installed packages,
 * completes each matched game through normalizeGame and sorts the matches into per-feature lists.
 * The list fields are never reassigned, only cleared and refilled, so whoever holds a list from a
 * getter sees each update.
 */
package com.jalnorix.player.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.AppUseManager;
import com.jalnorix.player.SettingsStore;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.BannerInfo;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.GamesJson;
import com.jalnorix.player.json.HelperInfo;
import com.jalnorix.player.json.HotActivityInfo;
import com.jalnorix.player.json.HotArchiveInfo;
import com.jalnorix.player.json.HotCracksInfo;
import com.jalnorix.player.json.HotKeyspriteInfo;
import com.jalnorix.player.json.HotPluginInfo;
import com.jalnorix.player.json.HotZoneInfo;
import com.jalnorix.player.json.OpenScreenInfo;
import com.jalnorix.player.json.ZoneChannelInfo;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class GameRepository {

	// 游戏数据文件名
	private String gamesFileName = "games.xml";
	// 游戏数据文件路径
	private String gamesFilePath = "";
	
	// 所有游戏数据
	private GamesJson gamesJson = new GamesJson();
	/**
	 * Catalog from the last applied answer; matchInstalledApps searches it by package name.
	 */
	private List<GameInfo> games = new ArrayList<GameInfo>();
	
	// 符合条件的游戏列表
	private List<GameInfo> mainGames = new ArrayList<GameInfo>();
	/**
	 * These feature lists are filled only by matchInstalledApps. Each holds the installed games
	 * that have at least one item of that kind, and articleGames also requires type 3, 4 or 6.
	 */
	private List<GameInfo> articleGames = new ArrayList<GameInfo>();
	private List<GameInfo> archiveGames = new ArrayList<GameInfo>();
	private List<GameInfo> toolGames = new ArrayList<GameInfo>();
	private List<GameInfo> keyspriteGames = new ArrayList<GameInfo>();
	private List<GameInfo> crackGames = new ArrayList<GameInfo>();
	
	// 热点列表
	private List<HotActivityInfo> hotActivities = new ArrayList<HotActivityInfo>();
	/**
	 * These hot and new lists, like the banners, are replaced by applyGamesJson only when the
	 * answer carries the matching field.
	 */
	private List<HotZoneInfo>   hotGuides = new ArrayList<HotZoneInfo>();
	private List<HotArchiveInfo> hotArchives = new ArrayList<HotArchiveInfo>();
	private List<HotPluginInfo>  hotTools = new ArrayList<HotPluginInfo>();
	private List<HotKeyspriteInfo> hotKeysprites = new ArrayList<HotKeyspriteInfo>();
	private List<HotArchiveInfo> newArchives = new ArrayList<HotArchiveInfo>();
	private List<HotPluginInfo>  newTools = new ArrayList<HotPluginInfo>();
	private List<HotCracksInfo> newCracks = new ArrayList<HotCracksInfo>();
	private List<HotCracksInfo> hotCracks = new ArrayList<HotCracksInfo>();
	
	// banners
	private List<BannerInfo> sliders = new ArrayList<BannerInfo>();
	private List<BannerInfo> guideSliders = new ArrayList<BannerInfo>();
		
	// 开屏页配置
	private OpenScreenInfo openScreen = new OpenScreenInfo();
	
	public GameRepository(Context context) {
		gamesFilePath = context.getFilesDir().getAbsolutePath() + "/" + gamesFileName;
		loadFromFile();
	}
	
	/* 没有的children arrays设为空 */
	private void normalizeGame(GameInfo game) {
		// After this the child lists are non-null, which matchInstalledApps relies on. The label
		// strings are not defaulted, so label1, label2 and label4 must already be non-null, and
		// label3 too when there are several channels.
		if (game == null) return;
		
		String name = game.name;
		String pkg = game.pkgname;
		if (game.helper == null) {
			game.helper = new HelperInfo();
		}
		if (game.articles == null) {
			game.articles = new ArrayList<ZoneChannelInfo>();
		}
		if (game.tools == null) {
			game.tools = new ArrayList<GameInfo.Tool>();
		}
		if (game.archives == null) {
			game.archives = new ArrayList<GameInfo.Archive>();
		}
		if (game.keysprits == null) {
			game.keysprits = new ArrayList<GameInfo.Keysprite>();
		}
		if (game.tools_more == null) {
			game.tools_more = new ArrayList<GameInfo.Tool>();
		}
		if (game.archives_more == null) {
			game.archives_more = new ArrayList<GameInfo.Archive>();
		}
		if (game.keysprits_more == null) {
			game.keysprits_more = new ArrayList<GameInfo.Keysprite>();
		}
		if (game.cracks == null) {
			game.cracks = new ArrayList<GameInfo.Cracks>();
		}
		if (game.cracks_more == null) {
			game.cracks_more = new ArrayList<GameInfo.Cracks>();
		}
		
		/* 添加游戏名和包名 */
		game.helper.gamename = name;
		game.helper.gamepkgname = pkg;
		
		// Besides copying the game's name and package into each archive, this collects archive
		// tags into label1, joined by " | ". A tag already contained in label1, even as part of a
		// longer tag, is skipped, and adding stops once the label splits into more than four
		// parts. Example: from an empty label, "A | B | C | D | " still splits into four parts, so
		// E is appended and a sixth tag is not.
		for ( GameInfo.Archive a : game.archives ) {
			a.gamename = name;
			a.gamepkgname = pkg;
			if ( !game.label1.contains( a.tag) && game.label1.split(" \\| ").length <= 4 ) {
				game.label1 = game.label1 + a.tag + " | ";
			}
		}			
		// Drops the trailing separator, so "PvP | Boss | " becomes "PvP | Boss". A label built by
		// an earlier call has none, and stays as it is.
		if (game.label1.endsWith(" | ")) {
			game.label1 = game.label1.substring( 0, game.label1.length() - 3 );
		}
		
		// Tool tags go into label2 by the same rule; channel titles into label3 and crack tags
		// into label4 follow below.
		for ( GameInfo.Tool t : game.tools ) {
			t.gamename = name;
			t.gamepkgname = pkg;
			if ( !game.label2.contains( t.tag) && game.label2.split(" \\| ").length <= 4 )
				game.label2 = game.label2 + t.tag + " | ";
		}
		if (game.label2.endsWith(" | "))
			game.label2 = game.label2.substring( 0, game.label2.length() - 3 );
		
		// Channel titles feed label3 only from the second channel on. A single channel makes
		// label3 exactly its title, replacing what it held, and no channels leave label3
		// unchanged.
		if ( game.articles.size() > 1 ) {
			// 跳过第一个频道
			for ( ZoneChannelInfo t : game.articles.subList(1, game.articles.size()) ) {
				if ( !game.label3.contains( t.title ) && game.label3.split(" \\| ").length <= 4 )
					game.label3 = game.label3 + t.title + " | ";
			}
			if (game.label3.endsWith(" | "))
				game.label3 = game.label3.substring( 0, game.label3.length() - 3 );
		} else if (game.articles.size() == 1){
			game.label3 = game.articles.get(0).title;
		}
		
		for ( GameInfo.Cracks c : game.cracks ) {
			c.gamename = name;
			c.gamepkgname = pkg;
			if ( !game.label4.contains( c.tag ) && game.label4.split(" \\| ").length <= 4 )
				game.label4 = game.label4 + c.tag + " | ";
		}
		if (game.label4.endsWith(" | "))
			game.label4 = game.label4.substring( 0, game.label4.length() - 3 );
		
		// Keysprites only receive the name and package; they add no label.
		for ( GameInfo.Keysprite k : game.keysprits ) {
			k.gamename = name;
			k.gamepkgname = pkg;
		}			
	}
	
	
	/**
	 * A list is replaced only when its field in the answer is non-null, so a partial answer
	 * updates just what it carries and the rest keep their old contents. fetchGames runs this on
	 * the main thread, while loadFromFile calls it on the calling thread.
	 */
	private void applyGamesJson(GamesJson json) {		
		
		if (json.games != null){
			games.clear();
			games.addAll(json.games);
		}
		
			
		if (json.sliders != null) {
			sliders.clear();
			sliders.addAll(json.sliders);
		}
		
		if (json.guide_sliders != null) {
			guideSliders.clear();
			guideSliders.addAll(json.guide_sliders);
		}
		
		if (json.hot_activities != null) {
			hotActivities.clear();
			hotActivities.addAll(json.hot_activities);
		}
		if (json.hot_guides != null) {
			hotGuides.clear();
			hotGuides.addAll(json.hot_guides);
		}
		if (json.hot_archives != null) {
			hotArchives.clear();
			hotArchives.addAll(json.hot_archives);
		}
		if (json.hot_tools != null) {
			hotTools.clear();
			hotTools.addAll(json.hot_tools);
		}
		if (json.hot_keysprits != null) {
			hotKeysprites.clear();
			hotKeysprites.addAll(json.hot_keysprits);
		}
		if (json.new_archives != null) {
			newArchives.clear();
			newArchives.addAll(json.new_archives);
		}
		if (json.new_tools != null) {
			newTools.clear();
			newTools.addAll(json.new_tools);
		}
		
		if (json.new_cracks != null) {
			newCracks.clear();
			newCracks.addAll(json.new_cracks);
		}
		
		if (json.hot_cracks != null) {
			hotCracks.clear();
			hotCracks.addAll(json.hot_cracks);
		}
	}
	
	/**
	 * Returns the last parsed answer. The field is assigned before the null check, so a fetch or
	 * file load that fails to parse leaves it null.
	 */
	public GamesJson getGamesJson() {
		return gamesJson;
	}
	
	/**
	 * 返回本地安装的游戏信息
	 * @param localPackages
	 * @return
	 */
	public List<AppInfo> matchInstalledApps(List<AppInfo> localPackages) {
		
		// Matches are collected in these local lists first and swapped into the shared ones in a
		// single main-thread step.
		List<AppInfo> installedApps = new ArrayList<AppInfo>();
		List<GameInfo> mmainGames = new ArrayList<GameInfo>();
		List<GameInfo> marticleGames = new ArrayList<GameInfo>();
		List<GameInfo> marchiveGames = new ArrayList<GameInfo>();
		List<GameInfo> mtoolGames = new ArrayList<GameInfo>();
		List<GameInfo> mkeyspriteGames = new ArrayList<GameInfo>();
		List<GameInfo> mcrackGames = new ArrayList<GameInfo>();
		
		try {
			for (AppInfo installedApp : localPackages) {
				
				for (GameInfo game : games) {
					if (installedApp.getPackageName().equals(game.pkgname)) {
						// Check for array null pointer
						normalizeGame(game);
					
						// Only types 3, 4 and 6 become main games, and article games when they
						// have channels. Other types still reach the archive, tool, keysprite and
						// crack lists.
						if (game.type == 3 || game.type == 4 || game.type == 6) {
							mmainGames.add(game);
						}
						
						if ( game.articles != null && game.articles.size() > 0 ) {
							if (game.type == 3 || game.type == 4 || game.type == 6)
								marticleGames.add(game);
						}
						
						if ( ( game.archives != null && game.archives.size() > 0 ) || 
						     ( game.archives_more != null && game.archives_more.size() > 0 ) ) {
							marchiveGames.add(game);
						}
						
						if ( ( game.tools != null && game.tools.size() > 0 ) || 
							 ( game.tools_more != null && game.tools_more.size() > 0 ) )						
							mtoolGames.add(game);
						
						if ( ( game.keysprits != null && game.keysprits.size() > 0 ) || 
							 ( game.keysprits_more != null && game.keysprits_more.size() > 0 ) )
							mkeyspriteGames.add(game);
						
						if ( ( game.cracks != null && game.cracks.size() > 0 ) || 
							 ( game.cracks_more != null && game.cracks_more.size() > 0 ) )
							mcrackGames.add(game);
						
						// Games of types 1 and 5 still enter the feature lists but are not
						// returned as installed apps; every other match gets the game attached to
						// the app.
						if (game.type != 1 && game.type != 5) {
							installedApp.setGameInfo(game);
							installedApps.add(installedApp);
						}
					}
				}
			}
			// Sort with usage			
			AppUseManager.getInstance( AppContext.getInstance() ).sortByUsage(mmainGames);
			
			// Sorting happens on the local list before the swap, and the caller waits here until
			// the main thread has copied all six lists.
			runOnMainThread(new Runnable() {
				public void run() {
			mainGames.clear();
			mainGames.addAll( mmainGames );
			articleGames.clear();
			articleGames.addAll( marticleGames );
			archiveGames.clear();
			archiveGames.addAll( marchiveGames );
			toolGames.clear();
			toolGames.addAll( mtoolGames );
			keyspriteGames.clear();
			keyspriteGames.addAll( mkeyspriteGames );
			crackGames.clear();
			crackGames.addAll( mcrackGames );
				}
			});
		
		} catch (Exception e) {
			// An exception before the swap leaves the shared lists as they were, and the apps
			// matched so far are returned.
			e.printStackTrace();
		}
		
		return installedApps;
	}
	
	/**
	 * 返回所有游戏信息
	 * @param postData
	 * @return
	 */
	public List<GameInfo> fetchGames(byte[] postData) {
		
		byte[] data = null;
		try {
			// The device id, access key, package, version and channel go into the URL; postData is
			// passed to the POST unchanged.
			String apiUrl = String.format("http://api.gamebox.example/api/Box/%s/%s?pkg=%s&version=%s&channel=%s", 
					AppContext.openUdid, AppContext.getInstance().settingsStore.getAccessKey(), AppContext.packageName, AppContext.versionName, AppContext.umengChannel);
			ApiClient apiClient = new ApiClient();
			data = apiClient.post(apiUrl, postData);
			// With no answer or a failed parse, the current games list is returned unchanged.
			if (data == null) return games;
			
			// When the settings flag is on, the raw answer is also written to callback.txt under
			// the root path. A failure there is printed and does not stop the update.
			if(SettingsStore.dumpRawResponses)
			{
				try
				{
					FileUtils.saveToFile(data, FileUtils.getRootPath() + "/callback.txt");
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			
			gamesJson = FileUtils.parseJson(data, GamesJson.class);
			if (gamesJson == null) return games;
			
			// Save open screen info
			this.openScreen = gamesJson.open_screen;
			
			// update all data
			final GamesJson json = gamesJson;
			// openScreen was set on this thread, while the lists change on the main thread. This
			// call blocks until applyGamesJson has run, so the games returned below already hold
			// the new answer.
			runOnMainThread(new Runnable() {
				public void run() {
					applyGamesJson(json);
				}
			});
			
			// Saved only after a successful parse, so the next construction restores this answer.
			FileUtils.saveToFile(data, gamesFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return games;
	}
	
	public OpenScreenInfo getOpenScreen() {
		return openScreen;
	}

	/**
	 * The adapters show the live lists, so they change on the main thread; a call from another
	 * thread waits until it has run there.
	 */
	private void runOnMainThread(Runnable job) {
		// On the main thread the job runs inline, because posting it and then waiting there would
		// block the very thread that must run it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			job.run();
			return;
		}
		FutureTask<Void> task = new FutureTask<Void>(job, null);
		new Handler(Looper.getMainLooper()).post(task);
		try {
			// An exception thrown by the job comes back from get wrapped and is only printed, so
			// the caller carries on.
			task.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These getters return the live lists, not copies, so a caller sees every later refill.
	 */
	public List<GameInfo> getMainGames() {
		return mainGames;
	}
	
	public List<GameInfo> getArticleGames() {
		return articleGames;
	}
	
	public List<GameInfo> getArchiveGames() {
		return archiveGames;
	}
	
	public List<GameInfo> getToolGames() {
		return toolGames;
	}
	
	public List<GameInfo> getCrackGames() {
		return crackGames;
	}

	public List<HotActivityInfo> getHotActivities() {
		return hotActivities;
	}
	
	public List<HotZoneInfo> getHotGuides() {
		return hotGuides;
	}
	
	public List<HotArchiveInfo> getHotArchives() {
		return hotArchives;
	}
	
	public List<HotPluginInfo> getHotTools() {
		return hotTools;
	}

	public List<HotArchiveInfo> getNewArchives() {
		return newArchives;
	}

	public List<HotPluginInfo> getNewTools() {
		return newTools;
	}

	public List<BannerInfo> getSliders() {
		return sliders;
	}
	
	public List<BannerInfo> getGuideSliders() {
		return guideSliders;
	}
	
	public List<HotCracksInfo> getNewCracks() {
		return newCracks;
	}
	
	public List<HotCracksInfo> getHotCracks() {
		return hotCracks;
	}
	
	public List<GameInfo> getKeyspriteGames() {
		return keyspriteGames;
	}
	
	public List<HotKeyspriteInfo> getHotKeysprites() {
		return hotKeysprites;
	}
	
	/**
	 * Applies the saved answer on the calling thread. openScreen keeps its value, since only
	 * fetchGames sets it.
	 */
	public List<GameInfo> loadFromFile() {
		if ("" == gamesFilePath) return games;
		
		gamesJson = FileUtils.loadJson(gamesFilePath, GamesJson.class);
		// When nothing is loaded the games list is returned unchanged, which on first construction
		// means empty.
		if (gamesJson == null) return games;
		
		// update all data
		applyGamesJson(gamesJson);
		
		return games;
	}
	
}
