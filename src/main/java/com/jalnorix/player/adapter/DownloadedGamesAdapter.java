/*
 * Lists finished downloads straight from the static AppContext.archivedDownloads list, so the row
 * count and the items always reflect that shared state. getView inflates a row only once and
 * caches a DownloadedGameHolder in the view's tag. It then calls bindView for every position,
 * which sets name, version, formatted size and a lazily loaded icon. After the shared list
 * changes, calling notifyDataSetChanged refreshes both the rows and the optional count label.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.DownloadInfo;

import java.text.DecimalFormat;

public class DownloadedGamesAdapter extends BaseAdapter {
    /**
     * Shows the download icon while loading or for an empty URL, caches in memory and on disk, and
     * applies EXIF rotation.
     */
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional label for the item count; when it is null, the label update is skipped.
     */
    private TextView countView;

    public DownloadedGamesAdapter(Context context, TextView countView) {
        this.context = context;
        this.countView = countView;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.download_icon)
                .showImageForEmptyUri(R.drawable.download_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Picks the largest 1024-based unit the value reaches. For example, 1536 gives "1.5KB" and
     * exactly 1048576 gives "1MB". A value of 500 falls through to the last branch and prints as
     * "500.0B", because a double is concatenated there.
     */
    private String formatSize(double bytes) {
        double mb = 1024 * 1024;
        double gb = 1024 * 1024 * 1024;
        if (bytes >= gb) {
            return formatNumber(bytes / gb) + "GB";
        } else if (bytes >= mb && bytes <= gb) {
            return formatNumber(bytes / mb) + "MB";
        } else if (bytes <= mb && bytes >= 1024) {
            return formatNumber(bytes / 1024) + "KB";
        } else {
            return bytes + "B";
        }
    }
    
    /**
     * Reads the entry straight from the shared list, so position must be below that list's current
     * size.
     */
    private void bindView(DownloadedGameHolder holder,int position) {
        DownloadInfo info = AppContext.archivedDownloads.get(position);
        holder.title.setText(info.getName());
        holder.version.setText(info.getVersion());
        holder.size.setText(formatSize(info.getTotalSize()));
        ImageLoader.getInstance().displayImage(info.getPic(), holder.icon, imageOptions);
    }

    private String formatNumber(double number) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 2.50 becomes "2.5" and
        // 3.0 becomes "3".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    @Override
    public int getCount() {
        return AppContext.archivedDownloads.size();
    }

    @Override
    public Object getItem(int position) {
        return AppContext.archivedDownloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadedGameHolder holder;
        // A new row is inflated and its view lookups are done once; recycled rows reuse the holder
        // saved in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_home_view_games_downloaded_listview_item, null);
            holder = new DownloadedGameHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_mygame_img_pic);
            holder.schedule = (TextView) convertView.findViewById(R.id.item_mygame_txt_schedule);
            holder.size = (TextView) convertView.findViewById(R.id.item_mygame_txt_size);
            holder.title = (TextView) convertView.findViewById(R.id.item_mygame_txt_title);
            holder.version = (TextView) convertView.findViewById(R.id.item_mygame_txt_version);  
            convertView.setTag(holder);
        } else {
            holder = (DownloadedGameHolder) convertView.getTag();
        }
        bindView(holder,position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The label uses the game_tag_03 string with the current count as its format argument.
        if (countView != null) {
            countView.setText(context.getString(R.string.game_tag_03, getCount()));
        }
    }
}
