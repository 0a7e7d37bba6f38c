/*
 * Downloads an avatar image on a background thread. Back on the UI thread it saves the image
 * through the login activity under a file name derived from the URL, so the same URL later maps to
 * the same file.
 */
package com.jalnorix.player.center;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.network.ApiClient;

class AvatarDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    final CenterLoginActivity activity;
    final String url;

    @Override
    protected Bitmap doInBackground(Void params[])
    {
        // A new ApiClient is created for each download, so tasks share no client state.
        ApiClient apiclient = new ApiClient();
        Bitmap bitmap = apiclient.downloadBitmap(url);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        try
        {
            // A failed download yields null and nothing is saved. Errors while saving are printed
            // and swallowed.
            if(bitmap != null)
                BitmapUtil.saveBitmap(activity, FileNameUtils.toFileName(url), bitmap);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    AvatarDownloadTask(CenterLoginActivity activity, String url)
    {
        super();
        this.activity = activity;
        this.url = url;
    }
}
