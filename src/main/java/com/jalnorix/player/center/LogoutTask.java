/*
 * Calls the settings store's logout off the UI thread. doInBackground always returns null and
 * onPostExecute does nothing, so the caller never receives a result.
 */
package com.jalnorix.player.center;

import android.os.AsyncTask;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;

class LogoutTask extends AsyncTask<Void, Void, UserInfo.Message> {
    final LogoutListener listener;

    @Override
    protected UserInfo.Message doInBackground(Void params[])
    {
        AppContext.getInstance().settingsStore.logout();
        return null;
    }

    @Override
    protected void onPostExecute(UserInfo.Message message)
    {
    }

    LogoutTask(LogoutListener logoutListener)
    {
        super();
        listener = logoutListener;
    }
}
