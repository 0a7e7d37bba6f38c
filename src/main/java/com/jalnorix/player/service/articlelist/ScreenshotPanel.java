/*
 * Shows one screenshot with a share button. setScreenshot records the file path and loads it as a
 * bitmap. ShareClickListener later reads that path, so setScreenshot must run before share is
 * tapped.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnorix.player.R;
import com.jalnorix.player.util.BitmapUtil;

public class ScreenshotPanel {

    Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    private ImageView screenshotView;
    private Button shareButton;

    public ScreenshotPanel(Context context, ViewGroup container, Handler handler){
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_screen, null);
        screenshotView = (ImageView) rootView.findViewById(R.id.screen_image);
        shareButton = (Button) rootView.findViewById(R.id.screen_share);

        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    public void show() {
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

    /**
     * Package-private for ShareClickListener; null until setScreenshot is first called.
     */
    String imagePath;
    public void setScreenshot(String path) {
        imagePath = path;
        // If loadBitmap returns null, setImageBitmap clears the image instead of keeping the
        // previous one.
        Bitmap bitmap = BitmapUtil.loadBitmap(path);
        screenshotView.setImageBitmap(bitmap);
    }

}
