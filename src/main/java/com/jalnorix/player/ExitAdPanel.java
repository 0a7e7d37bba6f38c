/*
 * Builds the exit popup once in the constructor and fills it on each showAd from the cache
 * manager's open-screen entry. The image is hidden when there is no entry or no image URL, and the
 * title is blanked when there is no title. The same entry is kept in openScreen so that a tap on
 * the image opens its URL; with no entry or an empty URL the tap does nothing and the popup stays.
 * isAdVisible lets the activity check whether the panel is up before deciding what Back does.
 */
package com.jalnorix.player;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.json.OpenScreenInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

/**
 * The exit panel of the home screen: the catalogue's open screen (image and title, a tap opens its
 * link) over the hint that one more Back leaves. A tap beside it closes it.
 */
public class ExitAdPanel implements View.OnClickListener {
    final HomeActivity activity;
    PopupWindow popup;
    ImageView adImage;
    TextView adTitle;
    OpenScreenInfo openScreen;

    public ExitAdPanel(HomeActivity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.popup_exit_ad, null);
        adImage = (ImageView) view.findViewById(R.id.exit_ad_image);
        adTitle = (TextView) view.findViewById(R.id.exit_ad_title);
        adImage.setOnClickListener(this);
        // Not focusable, so Back still reaches the activity while the panel shows.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public boolean isAdVisible() {
        return popup.isShowing();
    }

    public void showAd() {
        // Re-read on every show, so a newer cached entry replaces the one from the previous show.
        openScreen = AppContext.getInstance().cacheManager.getOpenScreen();
        if (openScreen != null && !StringUtils.isEmpty(openScreen.img)) {
            adImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(openScreen.img, adImage);
        } else {
            adImage.setVisibility(View.GONE);
        }
        // A null entry or null title gives an empty title rather than leaving the previous text.
        adTitle.setText(openScreen != null && openScreen.title != null ? openScreen.title : "");
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (openScreen != null && !StringUtils.isEmpty(openScreen.url)) {
            // Dismissed before the link opens, so the panel is gone when the user comes back.
            popup.dismiss();
            ToastUtil.openUrl(activity, openScreen.url);
        }
    }
}
