/*
 * Full-screen viewer for one image passed in the "url" extra. The layout is inflated by hand and
 * given a black background, and its WebView gets zoom, JavaScript and automatic image loading
 * before the view becomes the content. The close and save buttons use listener classes that
 * receive this activity, and LoadImageTask is started with the url as the last step of onCreate.
 */
package com.jalnorix.player;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

public class ImageActivity extends BaseArticleActivity {
    private RelativeLayout rootLayout;

    WebView webView;
    private Button closeButton;
    private Button saveButton;
    RelativeLayout loadView;

    Bitmap image;
    String url;

    private void loadImage() {
        new LoadImageTask(this).execute(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");

        // Views are found on the inflated tree with view.findViewById because the activity has no
        // content until setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_image, null);

        rootLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.black));

        webView = (WebView) view.findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.black));

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);


        loadView = (RelativeLayout) view.findViewById(R.id.loadview);
        closeButton = (Button) view.findViewById(R.id.img_web_close);
        saveButton = (Button) view.findViewById(R.id.img_web_save);

        setContentView(view);

        closeButton.setOnClickListener(new ImageBackListener(this));
        saveButton.setOnClickListener(new SaveImageListener(this));
        // Loading starts only after the content is set and both buttons have listeners.
        loadImage();
    }
}
