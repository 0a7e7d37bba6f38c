/*
 * Async task that refreshes whichever of the zone activity's four more-sources matched pageIndex
 * when the task was built, then reports the outcome on the UI thread. If refresh returned false,
 * onPostExecute shows a failure toast. Otherwise it either redraws the list and toasts the
 * newCount of new items, or toasts that nothing is new. A pageIndex of 0, or any value outside 1
 * to 4, refreshes nothing, leaves result false and ends with the failure toast.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class ZoneRefreshTask extends AsyncTask<Void, Void, Boolean> {

    final GonglueZoneActivity activity;
    // The more-list shown when the task was started; its result goes to that list.
    final int pageIndex;

    ZoneRefreshTask(GonglueZoneActivity activity) {
        this.activity = activity;
        this.pageIndex = activity.pageIndex;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The chosen moreSource is used without a null check, so it must already be set on the
        // activity before this task runs.
        boolean result = false;
        if (this.pageIndex == 1) {
            result = this.activity.moreSource1.refresh();
        } else if (this.pageIndex == 2) {
            result = this.activity.moreSource2.refresh();
        } else if (this.pageIndex == 3) {
            result = this.activity.moreSource3.refresh();
        } else if (this.pageIndex == 4) {
            result = this.activity.moreSource4.refresh();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The refresh indicator is closed before any toast, whatever the result. pageIndex is kept
        // from the start, so a tab switch during the refresh does not change the list.
        switch (this.pageIndex) {
            case 1: {
                this.activity.moreListView1.onRefreshComplete();
            }
            break;
            case 2: {
                this.activity.moreListView2.onRefreshComplete();
            }
            break;
            case 3: {
                this.activity.moreListView3.onRefreshComplete();
            }
            break;
            case 4: {
                this.activity.moreListView4.onRefreshComplete();
            }
            break;
        }
        if (!result) {
            ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.refresh_failed));
        } else {
            switch (this.pageIndex) {
                case 1: {
                    // newCount, as left by the refresh, decides the branch. With 3, the adapter is
                    // notified and the message string is formatted with 3. With 0, the adapter is
                    // left alone and the none message shows instead.
                    if (this.activity.moreSource1.newCount > 0) {
                        this.activity.moreAdapter1.notifyDataSetChanged();
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_message, this.activity.moreSource1.newCount));
                    } else {
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_none));
                    }
                }
                break;
                case 2: {
                    if (this.activity.moreSource2.newCount > 0) {
                        this.activity.moreAdapter2.notifyDataSetChanged();
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_message, this.activity.moreSource2.newCount));
                    } else {
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_none));
                    }
                }
                break;
                case 3: {
                    if (this.activity.moreSource3.newCount > 0) {
                        this.activity.moreAdapter3.notifyDataSetChanged();
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_message, this.activity.moreSource3.newCount));
                    } else {
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_none));
                    }
                }
                break;
                case 4: {
                    if (this.activity.moreSource4.newCount > 0) {
                        this.activity.moreAdapter4.notifyDataSetChanged();
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_message, this.activity.moreSource4.newCount));
                    } else {
                        ToastUtil.showToast(this.activity.context, this.activity.context.getString(R.string.new_data_toast_none));
                    }
                    // Page 4 also notifies listAdapter4, the adapter that
                    // ZoneChannelRefreshTaskFour pairs with channelSource4. It does this whether
                    // or not newCount was above zero.
                    this.activity.listAdapter4.notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
