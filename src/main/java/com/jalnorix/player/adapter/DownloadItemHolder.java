/*
 * Plain holder for one download row's view references, public so other code can fill and read
 * them, plus the DownloadListAdapter it was built for.
 */
package com.jalnorix.player.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DownloadItemHolder {

    public ImageView icon;
    public TextView title;
    public TextView size;
    public TextView version;
    public TextView schedule;
    public Button actionButton;
    final DownloadListAdapter owner;


    public DownloadItemHolder(DownloadListAdapter adapter) {
        super();
        owner = adapter;
    }
}
