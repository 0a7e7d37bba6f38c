package com.jalnorix.player.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.R;
import com.jalnorix.player.json.BannerInfo;
import com.jalnorix.player.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Banner images for ViewFlow. With two or more banners the positions never end, so the banners
 * repeat in a loop. The current banner's title goes into the given TextView; a tap on a banner
 * opens its link.
 */
public class BannerAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final TextView titleView;
    private final DisplayImageOptions options;
    private List<BannerInfo> banners;

    public BannerAdapter(Context context, List<BannerInfo> banners, TextView titleView) {
        this.context = context;
        this.banners = banners;
        this.titleView = titleView;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loading2_icon)
                .showImageForEmptyUri(R.drawable.loading2_icon)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    int getBannerCount() {
        return banners == null ? 0 : banners.size();
    }

    void showTitle(int position) {
        titleView.setText(getBannerCount() == 0 ? "" : getItem(position).title);
    }

    @Override
    public int getCount() {
        return getBannerCount() < 2 ? getBannerCount() : Integer.MAX_VALUE;
    }

    @Override
    public BannerInfo getItem(int position) {
        return banners.get(position % banners.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerInfo banner = getItem(position);
        imageView.setTag(banner);
        imageView.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(banner.img, imageView, options);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.openUrl(context, ((BannerInfo) v.getTag()).url);
    }
}
