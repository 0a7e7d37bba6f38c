/*
 * Runs the settings store's auto-login in the background and asks the right sliding menu to
 * refresh its user data on the UI thread, but only when the login returns a message.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.json.UserInfo;

class LoginCheckTask extends AsyncTask<Void, Void, Boolean> {
    final RightSlidingMenu menu;
    LoginCheckTask(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        UserInfo.Message result = AppContext.getInstance().settingsStore.autoLogin();
        // A null result or any nonzero ResultCode gives false, and the menu is then left as it
        // was.
        if (result != null && result.ResultCode == 0) {
            return true;
        }
        return false;
    }
    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            menu.refreshData();
        }
    }
}
