/*
 * Keeps the hot search tags for one search type, reading them from a cache file in app storage
 * when it is recent and downloading them otherwise. Callers pick the type with setSearchType,
 * which also fixes the cache path, and then call loadTags. loadTags tries loadFromCache before the
 * network and writes the raw response back to that same file. Type 2 responses are wrapped in
 * SearchHtJson, while other types arrive as a bare list of strings, and both the cache path and
 * the download path apply this same split.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.SearchHtJson;
import com.jalnorix.player.util.DateUtil;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotTagConnector {

    private int searchType;
    private final String logTag = "SearchHtConnector";
    protected ArrayList<String> tags = new ArrayList();
    private String cacheFilePath;
    private String cacheFileTemplate;
    /**
     * %d receives the search type, so type 3 maps to search_hot_tag3.xml in the app's files
     * directory.
     */
    private String cacheFileNameFormat = "search_hot_tag%d.xml";
    protected Date lastUpdated = new Date();
    private SearchHtJson hotJson;

    public HotTagConnector(Context context) {
        this.cacheFileTemplate = context.getFilesDir().getAbsolutePath() + "/" + this.cacheFileNameFormat;
    }

    public int getTagCount() {
        return this.tags == null ? 0 : this.tags.size();
    }

    /**
     * Must be called before loadFromCache or loadTags, since cacheFilePath is assigned only here
     * and stays null until then.
     */
    public void setSearchType(int type) {
        this.searchType = type;
        if (!StringUtils.isEmpty(this.cacheFileTemplate)) {
            this.cacheFilePath = String.format(this.cacheFileTemplate, type);
        }
    }

    public List getTags() {
        return this.tags;
    }

    public boolean loadFromCache() {
        boolean found = false;
        // Clearing first means a stale or missing cache leaves the list empty instead of keeping
        // earlier tags.
        if (this.tags != null) {
            this.tags.clear();
        }
        if ("" != this.cacheFilePath) {
            File file = new File(this.cacheFilePath);
            // only a recently written cache file is used
            if (file != null && file.exists() && file.isFile()
                    && DateUtil.daysBetween(file.lastModified(), System.currentTimeMillis()) <= 1) {
                // The file holds what loadTags saved, so it is parsed with the same type split as
                // a download.
                if (this.searchType == 2) {
                    this.hotJson = (SearchHtJson) FileUtils.loadJson(this.cacheFilePath, SearchHtJson.class);
                    if (this.hotJson == null) {
                        return false;
                    }
                    this.tags = (ArrayList) this.hotJson.tag;
                } else {
                    this.tags = (ArrayList) FileUtils.loadJson(this.cacheFilePath, new CachedTagsType().getType());
                }
                // A file that parses to an empty list counts as a miss, so loadTags falls back to
                // the network.
                if (getTagCount() > 0) {
                    found = true;
                }
                return found;
            }
            Logger.debug(this.logTag, "old tags, get nothing!");
        }
        return false;
    }

    public boolean loadTags() {
        String url;
        if (loadFromCache()) {
            Logger.debug(this.logTag, "read from cache!");
            return true;
        }
        try {
            if (this.searchType == 2) {
                // Type 2 asks for 8 tags.
                url = String.format("http://www.gameportal.example/api/mobileapp/hottag/?num=%s", 8);
            } else {
                url = String.format("http://tq.gameportal.example/api/Search/%s/%s?cat=%s&hot=1",
                        AppContext.deviceId, AppContext.getInstance().settingsStore.getUserId(), this.searchType, AppContext.umengChannel);
            }
            byte[] data = new FileDownloader(url).download();
            if (data == null) {
                return false;
            }
            Logger.debug(this.logTag, url);
            Logger.debug(this.logTag, new String(data));
            if (this.searchType == 2) {
                this.hotJson = (SearchHtJson) FileUtils.parseJson(data, SearchHtJson.class);
                if (this.hotJson == null) {
                    return false;
                }
                this.tags = (ArrayList) this.hotJson.tag;
            } else {
                this.tags = (ArrayList) FileUtils.parseJson(data, new NetworkTagsType().getType());
            }
            // Only the raw bytes are stored, which is why loadFromCache parses them again with the
            // matching type.
            FileUtils.saveToFile(data, this.cacheFilePath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
