/*
 * Async task that loads the next page into one of the zone activity's four more-lists and then
 * updates that list. The constructor copies pageIndex, and doInBackground uses it to pick a source
 * from moreSource1 to moreSource4 and turn the outcome into a code. onPostExecute closes the
 * matching list's load-more indicator first, then acts on the code. A pageIndex outside 1 to 4,
 * such as 0 for the header tab, touches no source and yields 0, which then matches no list.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class ZoneLoadMoreTask extends AsyncTask<Void, Integer, Integer> {

    final GonglueZoneActivity activity;
    // The more-list shown when the task was started; its result goes to that list.
    final int pageIndex;

    ZoneLoadMoreTask(GonglueZoneActivity activity) {
        this.activity = activity;
        this.pageIndex = activity.pageIndex;
    }

    // 1: more items loaded, -1: loading failed, 0: nothing more to load
    @Override
    protected Integer doInBackground(Void... params) {
        int rst = 0;
        if (this.pageIndex == 1) {
            // hasMorePages is checked first, so an exhausted source reports 0 without trying a
            // load. Otherwise a load that returns true gives 1 and one that returns false gives
            // -1.
            if (this.activity.moreSource1.hasMorePages()){
                rst = (this.activity.moreSource1.loadNextPage() ? 1 : -1);
            } else{
                rst = 0;
            }
        } else if (this.pageIndex == 2) {
            if (this.activity.moreSource2.hasMorePages()){
                rst = (this.activity.moreSource2.loadNextPage() ? 1 : -1);
            } else{
                rst = 0;
            }
        } else if (this.pageIndex == 3) {
            if (this.activity.moreSource3.hasMorePages()){
                rst = (this.activity.moreSource3.loadNextPage() ? 1 : -1);
            } else{
                rst = 0;
            }
        } else if (this.pageIndex == 4) {
            if (this.activity.moreSource4.hasMorePages()){
                rst = (this.activity.moreSource4.loadNextPage() ? 1 : -1);
            } else{
                rst = 0;
            }
        }
        return rst;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // pageIndex is kept from the start, so a tab switch during loading still sends the
        // result to the list that was loaded.
        switch (this.pageIndex) {
            case 1: this.activity.moreListView1.onLoadMoreComplete(); break;
            case 2: this.activity.moreListView2.onLoadMoreComplete(); break;
            case 3: this.activity.moreListView3.onLoadMoreComplete(); break;
            case 4: this.activity.moreListView4.onLoadMoreComplete(); break;
        }
        // Each code leads to one action: -1 shows a short failure toast, 0 marks the list as
        // having no more data, and 1 notifies that list's adapter so the new page is drawn.
        switch (result) {
            case -1:
                ToastUtil.showToast(this.activity.context, this.activity.getString(R.string.loadmore_failed), 500);
                break;
            case 0:
                if (this.pageIndex == 1) {
                    this.activity.moreListView1.setNoMoreData();
                } else if (this.pageIndex == 2) {
                    this.activity.moreListView2.setNoMoreData();
                } else if (this.pageIndex == 3) {
                    this.activity.moreListView3.setNoMoreData();
                } else if (this.pageIndex == 4) {
                    this.activity.moreListView4.setNoMoreData();
                }
                break;
            case 1:
                if (this.pageIndex == 1) {
                    this.activity.moreAdapter1.notifyDataSetChanged();
                } else if (this.pageIndex == 2) {
                    this.activity.moreAdapter2.notifyDataSetChanged();
                } else if (this.pageIndex == 3) {
                    this.activity.moreAdapter3.notifyDataSetChanged();
                } else if (this.pageIndex == 4) {
                    this.activity.moreAdapter4.notifyDataSetChanged();
                }
                break;
        }
    }

}
