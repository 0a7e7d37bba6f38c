/*
 * Deletes the two locations that CacheSizeTask measures, hiding the size label behind a progress
 * bar while it runs and then showing "0KB".
 */
package com.jalnorix.player;

import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.util.FileUtils;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final ClearCacheClickListener owner;
    ClearCacheTask(ClearCacheClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // An exception from the first delete jumps straight to the catch, so the second delete
            // does not run. Either way the task completes, and the label is set to "0KB" without
            // measuring again.
            FileUtils.deleteFile(owner.activity.getFilesDir().getAbsolutePath());
            FileUtils.deleteFile(FileUtils.getSdcardPath() + "/app_helpers/player");
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        owner.activity.cacheSizeText.setVisibility(View.GONE);
        owner.activity.cacheProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Void result) {
        owner.activity.cacheSizeText.setText("0KB");
        owner.activity.cacheSizeText.setVisibility(View.VISIBLE);
        owner.activity.cacheProgressBar.setVisibility(View.GONE);
    }
    
}
