/*
 * Opens a local data packet, a directory given by the DataPacketUrl extra, in a WebView. onCreate
 * loads the packet's index.html and starts PageLoadTask on its book.json. loadBookJson parses a
 * file with readJson into bookData, which openChapter needs. openChapter either loads a chapter's
 * static HTML file or, when the packet's api entry gives a URL for that chapter, splits the
 * chapter page around a marker and starts HandBookPageTask. The generated ListDefault.html is
 * deleted when a static chapter opens and on destroy.
 */
package com.jalnorix.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.json.DataPacketBookJson;
import com.jalnorix.player.util.FileUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * 视图容器类，其他页面如需查看本地数据包，则统一使用此类直接打开即可<br>
 * 必须由数据包url参数启动此activity<br>
 */
public class PageHandBookActivity extends BaseArticleActivity {

    WebView webView;
    ChannelArticleCache bookStore;
    Context context;
    ArticleInfo article;

    float designWidth = 640;
    float designHeight = 1094;
    private DisplayMetrics metrics;


    String packetUrl = "";
    String listHeaderHtml = "<ul id=\"news-ul\">";
    String listHtml = "";
    String pageHtml = "";//整个页面的html临时内容
    String htmlHead = "";//页面原图部分（页面视图）
    String htmlTail = "";//页面原尾段（系统视图）
    String listDefaultPath = "";

    /**
     * Returns null when the file is missing or Gson throws a JsonIOException or
     * JsonSyntaxException; those two are printed, not rethrown. The reader is closed in finally
     * once it has been opened.
     */
    static public Object readJson(String filePath, Class type) {
        com.google.gson.stream.JsonReader reader = null;
        try {
            reader = new com.google.gson.stream.JsonReader(new FileReader(filePath));
        } catch (FileNotFoundException e) {
            return null;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Object result = null;
        try {
            result = gson.fromJson(reader, type);
        } catch (com.google.gson.JsonIOException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    final void loadBook() {
        new SaveHtmlTask(this).execute();
    }

    /**
     * handbook=1 : "index.html"
     *
     * @param handbookType
     */
    private void loadHandBook(int handbookType) {
        // Only type 1 maps to index.html; any other value leaves fileName empty, so the URL
        // becomes the packet directory followed by "/".
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HandBookWebViewClient(this));

        String fileName = "";
        switch (handbookType) {
            case 1:
                fileName = "index.html";
                break;
        }

        webView.loadUrl("file://" + packetUrl + "/" + fileName);
    }

    /**
     * Null until loadBookJson succeeds; openChapter dereferences it, so it must run only after a
     * successful load.
     */
    DataPacketBookJson bookData;

    void openChapter(int articleId) {
        ChannelInfo tempChannel = new ChannelInfo();
        // The chapter id combines the packet and the chapter: gid "25" with articleId 3 gives
        // 25003. gid must parse as an int.
        tempChannel.id = Integer.parseInt(bookData.gid) * 1000 + articleId;
        // Ids 0 to 9 pick page1 to page10 of the first api entry; any other id leaves url null and
        // takes the static branch below.
        switch (articleId) {
            case 0:
                tempChannel.url = bookData.api.get(0).page1;
                break;
            case 1:
                tempChannel.url = bookData.api.get(0).page2;
                break;
            case 2:
                tempChannel.url = bookData.api.get(0).page3;
                break;
            case 3:
                tempChannel.url = bookData.api.get(0).page4;
                break;
            case 4:
                tempChannel.url = bookData.api.get(0).page5;
                break;

            case 5:
                tempChannel.url = bookData.api.get(0).page6;
                break;
            case 6:
                tempChannel.url = bookData.api.get(0).page7;
                break;
            case 7:
                tempChannel.url = bookData.api.get(0).page8;
                break;
            case 8:
                tempChannel.url = bookData.api.get(0).page9;
                break;
            case 9:
                tempChannel.url = bookData.api.get(0).page10;
                break;
        }
        // Reset to the list header on each call, so a previous chapter's list does not carry over.
        listHtml = listHeaderHtml;

        if (tempChannel.url == null || tempChannel.url.equals("")) {
            // Opening a static chapter removes any list file generated for an earlier chapter
            // before loading the directory entry's file.
            if (listDefaultPath != null && !listDefaultPath.equals("")) {
                FileUtils.deleteFile(listDefaultPath);//清除动态内容
            }
            webView.loadUrl("file://" + packetUrl + "/" + bookData.directory.get(articleId).file);
        } else {
            bookStore = new ChannelArticleCache(context, tempChannel);
            // Recorded so that onDestroy or the next static chapter can delete the generated file.
            listDefaultPath = packetUrl + "/ListDefault.html";
            //目标文章的静态页面html
            pageHtml = FileUtils.readFile(packetUrl + "/" + bookData.directory.get(articleId).file).toString();
            //页面HTML头部
            htmlHead = pageHtml.substring(0, pageHtml.indexOf("<!-- news_data_list -->") + 23);
            htmlTail = pageHtml.substring(pageHtml.indexOf("<!-- news_data_list -->") + 23);

            new HandBookPageTask(this).execute();
        }
    }

    public boolean loadBookJson(String fileUrl) {
        if ("" == fileUrl) {
            return false;
        }

        bookData = (DataPacketBookJson) readJson(fileUrl, DataPacketBookJson.class);
        if (bookData == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_datapacket);

        context = this;
        metrics = getResources().getDisplayMetrics();
        packetUrl = getIntent().getStringExtra("DataPacketUrl");

        loadHandBook(getIntent().getIntExtra("handbook", 1));

        new PageLoadTask(this).execute(packetUrl + "/book.json");
    }

    @Override
    protected void onDestroy() {
        // The generated list file is removed only if a dynamic chapter was opened during this
        // activity.
        if (listDefaultPath != null && !listDefaultPath.equals("")) {
            FileUtils.deleteFile(listDefaultPath);//清除动态内容
            pageHtml = "";
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
