/*
 * Adapter for the news list, which reads its count and articles from an ArticleRepository; a null
 * repository is treated as empty. Rows are inflated once, with a HotNewsHolder stored in the tag.
 * The holder reads the repository, the shared date format, the image options and the cached intent
 * directly from this adapter's package-visible fields.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.player.R;
import com.jalnorix.player.cache.ArticleRepository;

import java.text.SimpleDateFormat;

public class HotNewsAdapter extends BaseAdapter {
    private Context context = null;
    ArticleRepository data; //数据
    private LayoutInflater inflater;
    DisplayImageOptions imageOptions;
    /**
     * One SimpleDateFormat instance serves every row, both to parse posttime and to print it back.
     * Because the class is not thread-safe, this relies on rows being bound on a single thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Created on the first article click and reused for later ones, with its extras overwritten
     * each time.
     */
    Intent intent;

    public HotNewsAdapter(Context context, ArticleRepository data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);

        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loading_icon)
                .showImageForEmptyUri(R.drawable.loading_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return (data == null) ? 0 : data.getCount();
    }

    @Override
    public Object getItem(int position) {
        return (data == null) ? null : data.getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        // A null repository yields id 0; otherwise the id is the position.
        return (data == null) ? 0 : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HotNewsHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_home_view_homepage_hotnews_item, null);
            holder = new HotNewsHolder(this, context, view);
            view.setTag(holder);
        } else {
            holder = (HotNewsHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
