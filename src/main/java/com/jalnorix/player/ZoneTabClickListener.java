/*
 * Click handler for the zone screen's tabs and more links that switches the visible page. It first
 * clears every tab's selection and hides all four more-lists. Then, by view id, it either restores
 * the header page with pageIndex 0, or, for tab or more link n from 1 to 4, builds a fresh
 * ChannelArticleCache and ZoneMoreAdapter for that page's article and shows its list. An article
 * whose type lacks "list" is opened directly instead, and the handler returns. loadMoreLists2 runs
 * only on the first visit to each list page.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.adapter.ZoneMoreAdapter;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.util.ToastUtil;

class ZoneTabClickListener implements View.OnClickListener {

    final GonglueZoneActivity activity;

    ZoneTabClickListener(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean needRefreshNew = false;

        // The reset runs before the switch, so after a matching case only the chosen tab ends up
        // selected and only its list, if any, is shown.
        this.activity.tipView.setSelected(false);
        this.activity.tipView1.setSelected(false);
        this.activity.tipView2.setSelected(false);
        this.activity.tipView3.setSelected(false);
        this.activity.tipView4.setSelected(false);
        this.activity.moreListView1.setVisibility(View.GONE);
        this.activity.moreListView2.setVisibility(View.GONE);
        this.activity.moreListView3.setVisibility(View.GONE);
        this.activity.moreListView4.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.zone_txt_tip:
                this.activity.showHeader();
                this.activity.moreLayout.setVisibility(View.GONE);
                this.activity.tipView.setSelected(true);
                this.activity.pageIndex = 0;
                break;
            case R.id.zone_txt_tip01:
            case R.id.zone_txt_more01: {
                // Each tab and its more link share one branch, and page 1 reads articles index 0,
                // so at least one article must exist. contains matches "list" anywhere in the type
                // string.
                if (this.activity.gameInfo.articles.get(0).type.contains("list")) {
                    ChannelInfo info = new ChannelInfo();
                    // The cache id is the game id times 100 plus the page offset 0 to 3. For game
                    // 42 this page gets 4200, and the other pages get 4201, 4202 and 4203.
                    info.id = this.activity.gameInfo.id * 100;
                    info.url = this.activity.gameInfo.articles.get(0).url;
                    this.activity.pageIndex = 1;
                    this.activity.moreListView1.setVisibility(View.VISIBLE);
                    // A new cache and adapter replace any earlier ones on every visit to this
                    // page. Only the loaded1 flag keeps the initial load from repeating.
                    this.activity.moreSource1 = new ChannelArticleCache(this.activity.context, info);
                    this.activity.moreAdapter1 = new ZoneMoreAdapter(this.activity.context, this.activity.moreSource1);
                    this.activity.moreListView1.setAdapter(this.activity.moreAdapter1);
                    // loaded1 is set once here, so later visits to page 1 leave needRefreshNew
                    // false.
                    if (!this.activity.loaded1) {
                        this.activity.loaded1 = true;
                        needRefreshNew = true;
                    }
                    this.activity.tipView1.setSelected(true);

                } else {
                    // Returning here skips the layout switch below. The reset above has already
                    // cleared every tab selection and hidden all four lists, and pageIndex keeps
                    // its previous value.
                    ToastUtil.openArticle(this.activity.context, this.activity.gameInfo.articles.get(0).type, this.activity.gameInfo.articles.get(0).url);
                    return;
                }
            }
            break;
            case R.id.zone_txt_tip02:
            case R.id.zone_txt_more02: {
                if (this.activity.gameInfo.articles.get(1).type.contains("list")) {
                    ChannelInfo info = new ChannelInfo();
                    // Page 2 uses offset 1 and articles index 1, so at least two articles must
                    // exist.
                    info.id = this.activity.gameInfo.id * 100 + 1;
                    info.url = this.activity.gameInfo.articles.get(1).url;
                    this.activity.pageIndex = 2;
                    this.activity.moreListView2.setVisibility(View.VISIBLE);
                    this.activity.moreSource2 = new ChannelArticleCache(this.activity.context, info);
                    this.activity.moreAdapter2 = new ZoneMoreAdapter(this.activity.context, this.activity.moreSource2);
                    this.activity.moreListView2.setAdapter(this.activity.moreAdapter2);
                    if (!this.activity.loaded2) {
                        this.activity.loaded2 = true;
                        needRefreshNew = true;
                    }
                    this.activity.tipView2.setSelected(true);
                } else {
                    ToastUtil.openArticle(this.activity.context, this.activity.gameInfo.articles.get(1).type, this.activity.gameInfo.articles.get(1).url);
                    return;
                }
            }
            break;
            case R.id.zone_txt_tip03:
            case R.id.zone_txt_more03: {
                if (this.activity.gameInfo.articles.get(2).type.contains("list")) {
                    ChannelInfo info = new ChannelInfo();
                    // Page 3 uses offset 2 and articles index 2, so at least three articles must
                    // exist.
                    info.id = this.activity.gameInfo.id * 100 + 2;
                    info.url = this.activity.gameInfo.articles.get(2).url;
                    this.activity.pageIndex = 3;
                    this.activity.moreListView3.setVisibility(View.VISIBLE);
                    this.activity.moreSource3 = new ChannelArticleCache(this.activity.context, info);
                    this.activity.moreAdapter3 = new ZoneMoreAdapter(this.activity.context, this.activity.moreSource3);
                    this.activity.moreListView3.setAdapter(this.activity.moreAdapter3);
                    if (!this.activity.loaded3) {
                        this.activity.loaded3 = true;
                        needRefreshNew = true;
                    }
                    this.activity.tipView3.setSelected(true);
                } else {
                    ToastUtil.openArticle(this.activity.context, this.activity.gameInfo.articles.get(2).type, this.activity.gameInfo.articles.get(2).url);
                    return;
                }
            }
            break;
            case R.id.zone_txt_tip04:
            case R.id.zone_txt_more04: {
                if (this.activity.gameInfo.articles.get(3).type.contains("list")) {
                    ChannelInfo info = new ChannelInfo();
                    // Page 4 uses offset 3 and articles index 3, so at least four articles must
                    // exist.
                    info.id = this.activity.gameInfo.id * 100 + 3;
                    info.url = this.activity.gameInfo.articles.get(3).url;
                    this.activity.pageIndex = 4;
                    this.activity.moreListView4.setVisibility(View.VISIBLE);
                    this.activity.moreSource4 = new ChannelArticleCache(this.activity.context, info);
                    this.activity.moreAdapter4 = new ZoneMoreAdapter(this.activity.context, this.activity.moreSource4);
                    this.activity.moreListView4.setAdapter(this.activity.moreAdapter4);
                    if (!this.activity.loaded4) {
                        this.activity.loaded4 = true;
                        needRefreshNew = true;
                    }
                    this.activity.tipView4.setSelected(true);
                } else {
                    ToastUtil.openArticle(this.activity.context, this.activity.gameInfo.articles.get(3).type, this.activity.gameInfo.articles.get(3).url);
                    return;
                }
            }
            break;
        }
        // Every id except the header tab reaches this point, including an id that matched no case.
        // Each of them hides the header, shows the more layout and hides the loading view.
        if (v.getId() != R.id.zone_txt_tip) {
            this.activity.hideHeader();
            this.activity.moreLayout.setVisibility(View.VISIBLE);
            this.activity.loadView.setVisibility(View.GONE);
        }

        // On every list path pageIndex is 1 to 4 here. needRefreshNew is true only on a page's
        // first visit, so together they decide whether loadMoreLists2 runs.
        if (this.activity.pageIndex != 0
                && needRefreshNew) {
            this.activity.loadMoreLists2();
        }
    }
}
