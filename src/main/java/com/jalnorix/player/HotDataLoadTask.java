/*
 * Reloads hot articles in the background through the repository's refresh. Back on the main
 * thread, it notifies the adapter and updates visibility only on success; unlike HotRefreshTask,
 * it is silent on failure. The raw AsyncTask overrides cast to the typed helpers.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

class HotDataLoadTask extends AsyncTask
{
    final GonglueHotView hotView;

    HotDataLoadTask(GonglueHotView hotView)
    {
        super();
        this.hotView = hotView;
    }

    protected Boolean fetchHotData(Void... args)
    {
        return hotView.hotDataStore.refresh();
    }

    protected void onHotDataLoaded(Boolean success)
    {
        if (success.booleanValue())
        {
            hotView.adapter.notifyDataSetChanged();
            hotView.updateVisibility();
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchHotData((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onHotDataLoaded((Boolean)result);
    }
}
