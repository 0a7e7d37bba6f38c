/*
 * Fetches search results for a category and query into items and pages through them. setSearch
 * stores the criteria, refresh loads page one and replaces items, loadNextPage appends the
 * following page, and hasMore checks the next_url of the last parsed response. Category 2 uses
 * page-numbered URLs, while other categories reuse that next_url. Rather than a plain count,
 * refresh sets newCount to the entries whose id was not already listed.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.SearchCjInfo;
import com.jalnorix.player.json.SearchCjJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SearchPjConnector extends SearchConnectorBase {

    private final String logTag = "SearchPjConnector";
    protected ArrayList<SearchCjInfo> items = new ArrayList<>();
    private SearchCjJson cjJson;

    public SearchPjConnector(Context context) {}

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
        return this.items.get(position);
    }

    @Override
    public void setSearch(int category, String query) {
        // Stores the criteria only; refresh performs the first fetch.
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
        // Any category but 2 reads cjJson before the try block, so it needs an earlier successful
        // refresh.
        if (this.category == 2) {
            url = String.format("http://www.gameportal.example/api/mobileapp/searchstrategy/?s=%s&pages=%s", encode(this.query), this.page + 1);
        } else {
            // the server's next_url is the next page
            url = this.cjJson.next_url;
        }
        try {
            byte[] data = new FileDownloader(url).download();
            if (data == null) {
                return false;
            }
            // A null parse still replaces cjJson, so hasMore then returns false.
            this.cjJson = FileUtils.parseJson(data, SearchCjJson.class);
            if (this.cjJson == null) {
                return false;
            }
            this.items.addAll(this.cjJson.entries);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.page++;
        return true;
    }

    /**
     * Returns false when the download or parse yields null or fails, and the old items stay in
     * that case.
     */
    @Override
    public boolean refresh() {
        // ok gathers every failure path into one return value instead of returning early.
        boolean ok = true;
        try {
            String url = this.category == 2 ? String.format("http://www.gameportal.example/api/mobileapp/searchstrategy/?s=%s&pages=%s", encode(this.query), 1) : String.format("http://tq.gameportal.example/api/Search/%s/%s?cat=%s&q=%s&channel=%s", AppContext.deviceId, AppContext.getInstance().settingsStore.getUserId(), this.category, encode(this.query), AppContext.umengChannel);
            Logger.debug(this.logTag, url);
            byte[] data = new FileDownloader(url).download();
            if (data == null) {
                ok = false;
            } else {
                // cjJson is replaced before the null check, so a failed parse here also makes
                // hasMore false.
                this.cjJson = FileUtils.parseJson(data, SearchCjJson.class);
                if (this.cjJson == null) {
                    ok = false;
                } else {
                    // count entries whose id is not in the current list yet
                    this.newCount = 0;
                    // Each new entry is compared with every old item, so the work grows with the
                    // product of both list sizes.
                    Iterator<SearchCjInfo> it = this.cjJson.entries.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SearchCjInfo next = it.next();
                        boolean found = false;
                        Iterator<SearchCjInfo> oldItems = this.items.iterator();
                        while (true) {
                            if (oldItems.hasNext()) {
                                // Example: old ids 1, 2, 3 and new ids 2, 3, 4, 5 leave newCount
                                // at 2.
                                if (next.id == oldItems.next().id) {
                                    found = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!found) {
                            this.newCount++;
                        }
                    }
                    // The comparison above must finish before this clear, or every entry would
                    // count as new.
                    this.items.clear();
                    this.items.addAll(this.cjJson.entries);
                    // Resets paging so a following category 2 loadNextPage asks for pages=2.
                    this.page = 1;
                    this.lastUpdated = new Date();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    @Override
    public boolean hasMore() {
        return this.cjJson != null && !StringUtils.isEmpty(this.cjJson.next_url);
    }

    @Override
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }
}
