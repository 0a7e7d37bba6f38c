/*
 * Loads one article for an ArticlePanel off the UI thread and renders it. onPreExecute hides the
 * WebView behind the loading view. doInBackground hands the panel's url to an ArticleLoader, which
 * it stores in panel.loader. onPostExecute then parses the returned bytes on the UI thread as a
 * JSON HtmlPage. The parsed metadata goes into panel.article and the HTML into panel.webView, and
 * ArticleWebViewClient.onPageStarted swaps the loading view back out.
 */
package com.jalnorix.player.service.articlelist;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.jalnorix.player.json.HtmlPage;
import com.jalnorix.player.util.network.ArticleLoader;

class ArticleLoadTask extends AsyncTask<Void, Void, byte[]> {
    final ArticlePanel panel;
    ArticleLoadTask(ArticlePanel panel){
    	super();
    	this.panel = panel;
    }
    @Override
    protected void onPreExecute() {
        panel.webView.setVisibility(View.GONE);
        panel.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        parseResponse(bytes);
    }

    protected byte[] fetchHtml(Void... params) {
        panel.loader = new ArticleLoader(panel.context, panel.url, null);
        return panel.loader.load();
    }

    protected void parseResponse(byte[] bytes) {
        // Shown when the fetch returns null or an empty body, with a null base URL.
        String html = "网络不给力，请稍候再试！";
        String baseURL;
        if (bytes != null && bytes.length > 0) {
            String json = new String(bytes);
            baseURL = null;
            try {
                Gson gson = new Gson();
                // A malformed body throws here, before any article field is set, so panel.article
                // keeps the previous load's values and the page shows the exception message
                // instead.
                HtmlPage htmlPage = gson.fromJson(json, HtmlPage.class);
                html = htmlPage.html;
                baseURL = htmlPage.baseURL;
                
                // Each successful load overwrites the panel's single ArticleInfo field by field.
                panel.article.id = htmlPage.id;
                panel.article.title = htmlPage.title;
                panel.article.author = htmlPage.author;
                panel.article.posttime = htmlPage.posttime;
                panel.article.comment = htmlPage.comment;
                panel.article.commentsurl = htmlPage.commentsurl;
                panel.article.postcommenturl = htmlPage.postcommenturl;
                panel.article.weiboimg = htmlPage.weiboimg;
                panel.article.weibotext = htmlPage.weibotext;
                panel.article.visiturl = htmlPage.visiturl;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                html = e.getMessage();
            }
        } else baseURL = null;
        // Runs on both the success and the fallback path, so onPageStarted can clear the loading
        // view even when the fetch returned nothing.
        panel.webView.loadDataWithBaseURL(baseURL, html, "text/html", "utf-8", null);
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        return fetchHtml(params);
    }
}
