/*
 * Shows one news article row and handles its click. bind reads the article at the position from
 * the adapter's repository, reformats its post time, and hides the image unless a usable URL is
 * present. onItemClick either opens the article screen or plays the article's video.
 */
package com.jalnorix.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.ArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

import java.util.Date;

public class HotNewsHolder {
    private Context context;
    private View view;
    private int position;
    final HotNewsAdapter owner;
    private TextView title;
    private ImageView icon;
    private TextView time;
    
    public HotNewsHolder(HotNewsAdapter adapter, Context context, View view) {
        super();
        owner = adapter;
        this.context = context;
        this.view = view;
        title = (TextView) view.findViewById(R.id.itemTitle);
        time = (TextView) view.findViewById(R.id.itemTime);
        icon = (ImageView) view.findViewById(R.id.itemIcon);
    }

    /**
     * Unlike the other holders there is no range check, so the repository must hold an entry at
     * this position.
     */
    final void bind(int position) {
        this.position = position;
        ArticleInfo info = owner.data.getArticle(position);
        title.setText(info.title);
        // Parsing and reformatting with the same pattern rewrites the text in that pattern. If
        // parsing fails, the exception is swallowed and the time text keeps whatever it held
        // before.
        try {
            Date date = owner.dateFormat.parse(info.posttime);
            time.setText(owner.dateFormat.format(date));
        } catch (Exception e) {
        }
        // A literal "null" string counts as a missing image, just like an empty one, so the icon
        // is hidden.
        if (StringUtils.isEmpty(info.img) || "null".equals(info.img)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(info.img, icon, owner.imageOptions);
        }
    }

    public void onItemClick() {
        ArticleInfo info = owner.data.getArticle(position);
        // Articles with no video URL open in ArticleActivity. The intent lives on the adapter, so
        // it is built once and then reused with fresh title and url extras.
        if (StringUtils.isEmpty(info.videourl)) {
            if (owner.intent == null) {
                owner.intent = new Intent(context, ArticleActivity.class);
            }
            owner.intent.putExtra("title", info.title);
            owner.intent.putExtra("url", info.url);
            context.startActivity(owner.intent);
        } else {
            ToastUtil.playVideo(context, info.videourl);
        }
    }
}
