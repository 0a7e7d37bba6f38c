/*
 * Loads search results for a category and query into items and pages through them. refresh fetches
 * the first page and replaces items, loadNextPage appends the next one, and hasMore tells whether
 * the last parsed response still had a next_url. With category 2 the page number goes into the
 * URL; for the others the previous response's next_url is followed.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.SearchSqInfo;
import com.jalnorix.player.json.SearchSqJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Date;

public class SearchSqConnector extends SearchConnectorBase {

    private final String logTag = "SearchSqConnector";
    protected ArrayList<SearchSqInfo> items = new ArrayList<>();
    private SearchSqJson sqJson;

    public SearchSqConnector(Context context) {}

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to getCount()-1 makes ArrayList throw IndexOutOfBoundsException.
        return this.items.get(position);
    }

    @Override
    public void setSearch(int category, String query) {
        // No request happens here; call refresh to fetch the first page.
        this.category = category;
        this.query = query;
    }

    /**
     * Appends the entries of the next page (next_url) to items. page advances only when they
     * were added.
     */
    @Override
    public boolean loadNextPage() {
        String url;
        // sqJson is read outside the try for categories other than 2, so refresh must have
        // succeeded before.
        if (this.category == 2) {
            // page counts loaded pages, so after refresh (page 1) this fetches pages=2.
            url = String.format("http://www.gameportal.example/api/mobileapp/searchstrategy/?s=%s&pages=%s", encode(this.query), this.page + 1);
        } else {
            // the server's next_url is the next page
            url = this.sqJson.next_url;
        }
        try {
            byte[] data = new FileDownloader(url).download();
            if (data == null) {
                return false;
            }
            // A null parse result still replaces sqJson, after which hasMore returns false.
            this.sqJson = FileUtils.parseJson(data, SearchSqJson.class);
            if (this.sqJson == null) {
                return false;
            }
            this.items.addAll(this.sqJson.entries);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.page++;
        return true;
    }

    @Override
    public boolean refresh() {
        try {
            String url;
            if (this.category == 2) {
                url = String.format("http://www.gameportal.example/api/mobileapp/searchstrategy/?s=%s&pages=%s", encode(this.query), 1);
            } else {
                url = String.format("http://tq.gameportal.example/api/Search/%s/%s?cat=%s&q=%s&channel=%s", AppContext.deviceId, AppContext.getInstance().settingsStore.getUserId(), this.category, encode(this.query), AppContext.umengChannel);
            }
            Logger.debug(this.logTag, url);
            byte[] data = new FileDownloader(url).download();
            if (data == null) {
                return false;
            }
            this.sqJson = FileUtils.parseJson(data, SearchSqJson.class);
            if (this.sqJson == null) {
                return false;
            }
            // The loop just counts entries, so newCount equals the size of the response list.
            this.newCount = 0;
            for (SearchSqInfo info : this.sqJson.entries) {
                this.newCount++;
            }
            // Clearing only after a good parse keeps the previous results when refresh fails.
            this.items.clear();
            this.items.addAll(this.sqJson.entries);
            this.page = 1;
            // lastUpdated changes only on success, marking the time of the last good refresh.
            this.lastUpdated = new Date();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean hasMore() {
        return this.sqJson != null && !StringUtils.isEmpty(this.sqJson.next_url);
    }

    @Override
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }
}
