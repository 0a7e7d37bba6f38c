/*
 * Holder for one downloaded-game row's views, linked to the DownloadedGamesAdapter whose bindView
 * fills them.
 */
package com.jalnorix.player.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DownloadedGameHolder {
    public ImageView icon;
    public TextView title;
    public TextView size;
    public TextView version;
    public TextView schedule;
    final DownloadedGamesAdapter owner;

    public DownloadedGameHolder(DownloadedGamesAdapter adapter) {
        super();
        owner = adapter;
    }
}
