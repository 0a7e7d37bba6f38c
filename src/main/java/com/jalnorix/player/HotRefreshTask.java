/*
 * Runs a pull-to-refresh of hot articles, calling the repository's refresh in doInBackground and
 * handling the result on the main thread. The list's refresh state is always ended first. Failure,
 * success with new items, and success with none each show a different toast.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.ToastUtil;

class HotRefreshTask extends AsyncTask
{
    final GonglueHotView hotView;

    HotRefreshTask(GonglueHotView hotView)
    {
        super();
        this.hotView = hotView;
    }

    protected Boolean fetchRefreshData(Void... args)
    {
        return hotView.hotDataStore.refresh();
    }

    protected void onRefreshFinished(Boolean success)
    {
        hotView.listView.onRefreshComplete();
        if (!success.booleanValue())
        {
            ToastUtil.showToast(hotView.context, hotView.context.getString(R.string.refresh_failed));
        }
        else if (hotView.hotDataStore.newCount>0)
        {
            hotView.adapter.notifyDataSetChanged();
            ToastUtil.showToast(hotView.context,hotView.context.getString(R.string.new_data_toast_message,hotView.hotDataStore.newCount));
        }
        else
        {
            ToastUtil.showToast(hotView.context,hotView.context.getString(R.string.new_data_toast_none));
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchRefreshData((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onRefreshFinished((Boolean)result);
    }
}
