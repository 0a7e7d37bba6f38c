/*
 * Shows a single article in the floating window's shared frame. setArticle records the article's
 * url and title, puts the title on the loading view's text and starts an ArticleLoadTask. That
 * task and ArticleWebViewClient reach back into the package-private fields context, loadingView,
 * webView, article, url and loader, so those fields are the state the three classes share.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.network.ArticleLoader;

public class ArticlePanel {
    Context context;
    private Handler handler;
    private ViewGroup container;
    private View rootView;
    RelativeLayout loadingView;
    WebView webView;
    private TextView titleView;
    /**
     * Filled in by ArticleLoadTask.parseResponse from the server's reply, not from the ArticleInfo
     * passed to setArticle, which only supplies url and title.
     */
    ArticleInfo article = new ArticleInfo();

    private String title;
    String url;
    ArticleLoader loader;

    public ArticlePanel(Context context, ViewGroup container, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.view_childview_gonglue_article, null);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.loadview);
        titleView = (TextView) rootView.findViewById(R.id.loadview_text);

        setupWebView();
    }

    private void loadArticle() {
        new ArticleLoadTask(this).execute();
    }


    private void setupWebView() {
        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ArticleWebViewClient(this));
    }

    public void show() {
        container.removeAllViews();
        container.addView(rootView);
        rootView.requestFocus();
    }

    public void setArticle(ArticleInfo article) {
        // url must be set before loadArticle, because the background task reads panel.url when it
        // runs.
        url = article.url;
        title = article.title;
        titleView.setText(title);
        loadArticle();
    }

}
