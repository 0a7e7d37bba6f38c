package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.network.ArticleLoader;

public class ArticleActivity extends BaseArticleActivity {
	RelativeLayout loadingView;
	TextView loadingText;
	WebView webView;
	String url;
	String title;
	int position;
	private ImageView backButton;
	private ImageView shareButton;
	private TextView titleView;
	ArticleLoader articleLoader;
	ArticleInfo articleInfo = new ArticleInfo();
	Context context;

	private void initHeader() {
		backButton = (ImageView) findViewById(R.id.headview_back);
		shareButton = (ImageView) findViewById(R.id.headview_share);
		titleView = (TextView) findViewById(R.id.headview_title);

		backButton.setOnClickListener(new ArticleBackListener(this));
		shareButton.setOnClickListener(new ArticleFavoriteListener(this));

	}

	private void loadArticle() {
		new ArticleLoadTask(this).execute();
	}

	private void initWebView() {
		loadingView = (RelativeLayout) findViewById(R.id.loadview);
		loadingText = (TextView) findViewById(R.id.loadview_text);
		webView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled for pages loaded in this WebView.
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ArticleWebViewClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		context = this;

		// Default position -1 means no stored article.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		position = getIntent().getIntExtra("position", -1);

		// Without a url, the url and title come from articleStore at the given position. This
		// needs a non-negative position and an existing store.
		if (StringUtils.isEmpty(url) && position >= 0
				&& AppContext.getInstance().articleStore != null) {
			url = AppContext.getInstance().articleStore.getArticle(position).url;
			title = AppContext.getInstance().articleStore.getArticle(position).title;
		}

		initHeader();
		initWebView();
		loadArticle();
	}
}
