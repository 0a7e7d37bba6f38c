/*
 * Routes every link tapped in the article WebView by its prefix instead of letting the page
 * navigate. Article links reload the same ArticlePanel, pictures open ImageActivity, and
 * community, video and other links go to ToastUtil helpers. onPageStarted ends the loading state
 * that ArticleLoadTask.onPreExecute begins.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.player.ImageActivity;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.ToastUtil;

import java.net.URLDecoder;

/**
 * 文章页面的web视图
 *
 *
 */
class ArticleWebViewClient extends WebViewClient {

    final ArticlePanel panel;

    ArticleWebViewClient(ArticlePanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Every link returns true, so the WebView never navigates on its own. Custom schemes are
     * stripped and URL-decoded first; if decoding fails, the stripped but undecoded value is kept.
     * An api:// article opens in this panel, an img:// picture in ImageActivity.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ("" == url || url == null)
            return true;
        if (url.startsWith("api://")) {
            try {
                url = url.replace("api://", "");
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArticleInfo article = new ArticleInfo();
            // Only url is set, so setArticle shows whatever title a fresh ArticleInfo holds while
            // this article loads.
            article.url = url;
            panel.setArticle(article);
        } else if (url.startsWith("img://")) {
            try {
                url = url.replace("img://", "");
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(panel.context, ImageActivity.class);
            intent.putExtra("url", url);
            // NEW_TASK lets the context start an activity even when it is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            panel.context.startActivity(intent);
        } else if (url.startsWith("tq://")|| url.startsWith("http://tq.example/")) {
            if (url.startsWith("tq://")) {
                try {
                    url = url.replace("tq://", "");
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ToastUtil.openCommunityPage(panel.context, url, true);
        } else if (url.startsWith("video://") || (url.startsWith("http://v.youku.com/") && url.endsWith("/v.m3u8"))) {
            if (url.startsWith("video://")) {
                try {
                    url = url.replace("video://", "");
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ToastUtil.playVideo(panel.context, url, true);
        } else {
            ToastUtil.openUrl(panel.context, url, true);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reveals the WebView and hides the loading view that ArticleLoadTask.onPreExecute showed,
        // as soon as any page starts loading.
        super.onPageStarted(view, url, favicon);
        panel.webView.setVisibility(View.VISIBLE);
        panel.loadingView.setVisibility(View.GONE);
    }

}
