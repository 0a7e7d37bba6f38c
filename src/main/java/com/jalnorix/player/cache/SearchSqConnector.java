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

/**
 * Paged SearchSqInfo results for one category and query. Category 2 uses the strategy search URL;
 * other categories use the tq search URL.
 */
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
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public void setSearch(int i, String str) {
        this.category = i;
        this.query = str;
    }

    /**
     * Appends the entries of the next page (next_url) to items. page advances only when they
     * were added.
     */
    @Override
    public boolean loadNextPage() {
        String format;
        if (this.category == 2) {
            format = String.format("http://www.gameportal.example/api/mobileapp/searchstrategy/?s=%s&pages=%s", new Object[]{encode(this.query), Integer.valueOf(this.page + 1)});
        } else {
            // the server's next_url is the next page
            format = this.sqJson.next_url;
        }
        try {
            byte[] b = new FileDownloader(format).download();
            if (b == null) {
                return false;
            }
            this.sqJson = (SearchSqJson) FileUtils.parseJson(b, SearchSqJson.class);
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

    /**
     * On success, items is replaced by page 1 and page is set to 1, so the next loadNextPage asks
     * for page 2.
     */
    @Override
    public boolean refresh() {
        try {
            String str;
            if (this.category == 2) {
                str = String.format("http://www.gameportal.example/api/mobileapp/searchstrategy/?s=%s&pages=%s", new Object[]{encode(this.query), Integer.valueOf(1)});
            } else {
                str = String.format("http://tq.gameportal.example/api/Search/%s/%s?cat=%s&q=%s&channel=%s", new Object[]{AppContext.deviceId, AppContext.getInstance().settingsStore.getUserId(), Integer.valueOf(this.category), encode(this.query), AppContext.umengChannel});
            }
            Logger.debug(this.logTag, str);
            byte[] b = new FileDownloader(str).download();
            if (b == null) {
                return false;
            }
            new String(b);
            this.sqJson = (SearchSqJson) FileUtils.parseJson(b, SearchSqJson.class);
            if (this.sqJson == null) {
                return false;
            }
            // newCount here is the number of entries returned, without comparing against the
            // previous items.
            this.newCount = 0;
            for (SearchSqInfo info : this.sqJson.entries) {
                this.newCount++;
            }
            // The clear happens only after a successful parse, so a null download or parse keeps
            // the old items.
            this.items.clear();
            this.items.addAll(this.sqJson.entries);
            this.page = 1;
            this.lastUpdated = new Date();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * False before any response, and false once the last response has an empty next_url.
     */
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
