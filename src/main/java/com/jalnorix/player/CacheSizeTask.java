/*
 * Adds up the sizes of the app's files directory and of the app_helpers/player folder under the
 * path FileUtils.getSdcardPath returns, off the main thread, then writes the formatted total into
 * the settings screen's cache size label.
 */
package com.jalnorix.player;

import android.os.AsyncTask;

import com.jalnorix.player.util.FileUtils;

import java.io.File;

class CacheSizeTask extends AsyncTask<Void, Void, String> {
    final SettingActivity activity;
    CacheSizeTask(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected String doInBackground(Void... params) {
        File filesDir = activity.getFilesDir();
        File playerDir = new File(FileUtils.getSdcardPath() + "/app_helpers/player");
        long size = 0l;
        size += FileUtils.getFolderSize(filesDir);
        size += FileUtils.getFolderSize(playerDir);
        // A total of zero skips formatting and shows the fixed "0KB" label instead.
        if (size > 0) {
            return FileUtils.formatFileSize(size);
        }
        return "0KB";
    }

    @Override
    protected void onPostExecute(String result) {
        activity.cacheSizeText.setText(result);
    }
}
