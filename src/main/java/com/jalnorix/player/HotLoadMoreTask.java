/*
 * Loads the next page of hot articles when the list asks for more. It encodes the outcome as 1 for
 * loaded, 0 for no more pages and -1 for a failed load. The repository calls run in
 * doInBackground. onPostExecute always ends the list's load-more state first, then acts on the
 * code.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class HotLoadMoreTask extends AsyncTask
{
    final GonglueHotView hotView;

    HotLoadMoreTask(GonglueHotView hotView)
    {
        super();
        this.hotView = hotView;
    }

    protected Integer fetchMoreData(Void... args)
    {
        if (hotView.hotDataStore.hasMore())
        {
            if (hotView.hotDataStore.loadNextPage())
                return Integer.valueOf(1);
            else return Integer.valueOf(-1);
        }
        else return Integer.valueOf(0);
    }

    protected void onMoreDataLoaded(Integer status)
    {
        hotView.listView.onLoadMoreComplete();
        switch (status.intValue())
        {
            case 0:
                hotView.listView.setNoMoreData();
                break;
            case 1:
                hotView.adapter.notifyDataSetChanged();
                break;
            // Only status 0 calls setNoMoreData; a failed load just shows a toast.
            case -1:
                ToastUtil.showToast(hotView.context, hotView.context.getString(R.string.loadmore_failed));
                break;
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchMoreData((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onMoreDataLoaded((Integer)result);
    }
}
