/*
 * Search screen with three panels shown one at a time: hot tags, loading and the result list. A
 * popup lets the user pick one of eight search types. On creation it shows hot tags for the
 * strategy type. A type change through updateTypeIcon swaps the icon and reloads hot tags for that
 * type. A submit runs search, which builds a connector and adapter pair for the current
 * searchType, attaches it to the list and starts the first fetch. Background tasks and listeners
 * are separate classes given this activity, so they share its package-private fields such as
 * resultLoader, resultAdapter and the views.
 */
package com.jalnorix.player;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnorix.player.adapter.SearchCdAdapter;
import com.jalnorix.player.adapter.SearchCommunityAdapter;
import com.jalnorix.player.adapter.SearchGameAdapter;
import com.jalnorix.player.adapter.SearchGiftAdapter;
import com.jalnorix.player.adapter.SearchGuideAdapter;
import com.jalnorix.player.adapter.SearchHotTagAdapter;
import com.jalnorix.player.adapter.SearchPluginAdapter;
import com.jalnorix.player.adapter.SearchStrategyAdapter;
import com.jalnorix.player.adapter.SearchTranslationAdapter;
import com.jalnorix.player.cache.HotTagConnector;
import com.jalnorix.player.cache.SearchCdConnector;
import com.jalnorix.player.cache.SearchYxConnector;
import com.jalnorix.player.cache.SearchCjConnector;
import com.jalnorix.player.cache.SearchConnector;
import com.jalnorix.player.cache.SearchConnectorBase;
import com.jalnorix.player.cache.SearchLbConnector;
import com.jalnorix.player.cache.SearchPjConnector;
import com.jalnorix.player.cache.SearchSqConnector;
import com.jalnorix.player.util.DisplayUtil;
import com.jalnorix.player.util.Logger;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

import java.util.ArrayList;

public class SearchActivity extends BaseArticleActivity implements RefreshListener{

	Context context;

	final String TAG = "SearchActivity";

	// 搜索类型
	public final int typeGame = 1;
	public final int typeStrategy = 2;
	public final int typeArchive = 3;
	public final int typePlugin = 4;
	public final int typeCommunity = 5;
	public final int typeGift = 6;
	public final int typeKeyScript = 7; // 按键
	public final int typeCrack = 8; // 破解

	/**
	 * Starts at the strategy type, matching the hot tags that initViews loads first; search and
	 * updateTypeIcon both read it.
	 */
	int searchType = typeStrategy;

	// 搜索视图
	ImageView backButton;
	TextView titleText;

	ImageView searchTypeButton;
	ImageView searchTypeTagButton;
	ImageView searchButton;

	EditText keywordEdit;
	ImageView clearButton;

	PopupWindow typePopup;
	View popupView;

	GridView hotTagGrid;

	SearchHotTagAdapter hotTagAdapter;
	HotTagConnector hotTagLoader;

	View loadingView;

	
	MyListView resultList;
	SearchGuideAdapter resultAdapter;
	SearchConnectorBase resultLoader;

	// 搜索主页与列表
	int[] viewIds = { R.id.ll_search_hottag, R.id.ll_search_loading,
			R.id.mlv_search_result };
	/**
	 * Indices into viewIds: 0 is the hot-tag panel, 1 the loading panel and 2 the result list.
	 */
	final int hotTagIndex = 0;
	final int loadingIndex = 1;
	final int resultIndex = 2;
	
	/**
	 * Shows the panel at the given index and hides the other two; for example, showOnly(2) shows
	 * the results and hides hot tags and loading. An index outside 0 to 2 hides all three.
	 */
	void showOnly(int index) {
		for (int i = 0; i < viewIds.length; i++) {
			if (i == index) {
				Logger.log("showOnly", "visible:"+i);
				findViewById(viewIds[i]).setVisibility(View.VISIBLE);
			} else {
				Logger.log("showOnly", "gone:"+i);
				findViewById(viewIds[i]).setVisibility(View.GONE);
			}
		}
	}
	

	void showTypePopup(View v) {
		// Does nothing until initTypePopup has built the popup; otherwise it drops down under the
		// anchor with no offset.
		if (typePopup != null)
			typePopup.showAsDropDown(v, 0, 0);
	}

	private void loadHotTags(int type) {
		// One connector is built lazily and reused, so a type change only resets its search type
		// before a new HotTagLoadTask runs.
		if (hotTagLoader == null)
			hotTagLoader = new HotTagConnector(this);
		hotTagLoader.setSearchType(type);

		new HotTagLoadTask(this).execute();
	}

	void search(String keyword) {
		// 隐藏软键盘
		if (getSystemService(Context.INPUT_METHOD_SERVICE) != null
				&& getWindow().peekDecorView() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindow().peekDecorView()
							.getWindowToken(), 0);
		}

		// Every switch case below sets resultAdapter and resultLoader together, so a non-null
		// adapter means the old loader exists. The old loader is emptied and the list detached
		// before the new pair replaces them.
		if (resultAdapter != null) {
			resultLoader.clear();
			
			resultAdapter.notifyDataSetChanged();
			
			resultList.setAdapter(null);
		}

		// Each type gets its own connector and adapter pair. typeKeyScript reuses the plugin pair
		// and differs only in the type value passed to setSearch. Any other value leaves the
		// previous pair in place.
		switch (searchType) {
		case typeGame:
			resultLoader = new SearchYxConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchGameAdapter(this, resultLoader);
			break;

		case typeStrategy:
			resultLoader = new SearchConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchStrategyAdapter(this, resultLoader);
			break;

		case typeArchive:
			resultLoader = new SearchCdConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchCdAdapter(this, resultLoader);
			break;

		case typePlugin:
			resultLoader = new SearchCjConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchPluginAdapter(this, resultLoader);
			break;

		case typeCommunity:
			resultLoader = new SearchSqConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchCommunityAdapter(this, resultLoader);
			break;

		case typeGift:
			resultLoader = new SearchLbConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchGiftAdapter(this, resultLoader);
			break;

		case typeKeyScript:
			// 调用按键插件搜索方式
			resultLoader = new SearchCjConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchPluginAdapter(this, resultLoader);
			break;

		case typeCrack:
			// 破解
			resultLoader = new SearchPjConnector(this);
			resultLoader.setSearch(searchType, keyword);
			resultAdapter = new SearchTranslationAdapter(this, resultLoader);
			break;

		default:
			break;
		}

		resultList.setAdapter(resultAdapter);
		// Registers this activity so that onLoadMore and onRefresh page the newly created loader.
		resultList.setonRefreshListener(this);

		refreshResults();
	}

	/**
	 * 第一次加载界面时，初始化
	 */
	private void initViews() {
		// Activity中的控件
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleText = (TextView) findViewById(R.id.headview_title);

		backButton.setOnClickListener(backListener);

		// The type icon and its tag image share one click listener.
		searchTypeButton = (ImageView) findViewById(R.id.iv_search_type);
		searchTypeButton.setOnClickListener(typeClickListener);

		searchTypeTagButton = (ImageView) findViewById(R.id.iv_search_type_tag);
		searchTypeTagButton.setOnClickListener(typeClickListener);

		searchButton = (ImageView) findViewById(R.id.iv_search_btn);
		searchButton.setOnClickListener(submitListener);

		keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
		keywordEdit.addTextChangedListener(textWatcher);
		keywordEdit.setOnKeyListener(keyListener);

		clearButton = (ImageView) findViewById(R.id.iv_search_clear);
		clearButton.setOnClickListener(clearListener);

		hotTagGrid = (GridView) findViewById(R.id.gv_search_hottag);
		// The tag grid starts with an empty list.
		hotTagAdapter = new SearchHotTagAdapter(this, new ArrayList<String>());
		hotTagGrid.setAdapter(hotTagAdapter);
		hotTagGrid
				.setOnItemClickListener(new SearchSuggestionClickListener(this));

		loadingView = findViewById(R.id.ll_search_loading);

		resultList = (MyListView) findViewById(R.id.mlv_search_result);
		// 查找不开启刷新
		resultList.setRefreshEnabled(false);
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
		

		// 弹出层菜单
		initTypePopup();

		// Shows hot tags first and loads them for the strategy type, matching searchType's
		// starting value.
		showOnly(hotTagIndex);

		loadHotTags(typeStrategy);
	}

	private void initTypePopup() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popup_search_types, null);
		typePopup = new PopupWindow(getApplicationContext());
		typePopup.setContentView(popupView);

		// 添加类型显示监听
		popupView.findViewById(R.id.iv_search_type_btn_1).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_2).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_3).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_4).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_5).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_6).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_7).setOnClickListener(
				typeItemListener);
		popupView.findViewById(R.id.iv_search_type_btn_8).setOnClickListener(
				typeItemListener);

		typePopup.setWidth(DisplayUtil.dpToPx(this, 200.0F));
		typePopup.setHeight(DisplayUtil.dpToPx(this, 140.0F));
		typePopup
				.setAnimationStyle(R.style.Animations_GrowFromTopLeft);
		// Android's PopupWindow needs a background to respond to outside touches on older
		// releases. With outside touch and focus enabled, a tap outside or the back key dismisses
		// the popup.
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		typePopup.setOutsideTouchable(true);
		typePopup.setFocusable(true);
	}

	/**
	 * 搜索操作
	 */
	final void onSearchClick() {
		// Text that StringUtils.isBlank rejects shows a toast. Any other text goes to search
		// exactly as typed, without trimming.
		if (keywordEdit != null && !StringUtils.isBlank(keywordEdit.getText().toString()))
			search(keywordEdit.getText().toString());
		else
			ToastUtil.showToast(this, "输入框不能为空！");
	}

	/**
	 * 更新类型图标
	 */
	final void updateTypeIcon() {
		// Does nothing before initViews has set the button, and that includes skipping the hot-tag
		// reload.
		if (searchTypeButton != null) {

			switch (searchType) {
			case typeGame:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_youxi);
				break;

			case typeStrategy:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_gonglue);
				break;

			case typeArchive:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_cundang);
				break;

			case typePlugin:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_chajian);
				break;

			case typeCommunity:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_shequ);
				break;

			case typeGift:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_libao);
				break;

			case typeKeyScript:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_anjian);
				break;

			case typeCrack:
				searchTypeButton
						.setImageResource(R.drawable.search_type_tag_pojie);
				break;

			default:
				break;
			}

			// A type change returns to the hot-tag panel and reloads tags for the new type, which
			// hides any earlier results.
			showOnly(hotTagIndex);
			loadHotTags(searchType);
		}
	}

	private void refreshResults() {
		new SearchRefreshTask(this).execute();
	}

	@Override
	public void onRefresh(){
		new SearchPullRefreshTask(this).execute();
	}
	
	@Override
	public void onLoadMore(){
		new SearchLoadMoreTask(this).execute();
	}
	
	//-- lifecycle cycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		context = this;
		 

		initViews();
	}


	//-- click event
	private View.OnClickListener backListener = new SearchBackClickListener(this);

	/**
	 * Field initializers run at construction, before onCreate, so every listener exists when
	 * initViews attaches it even though the fields are declared last.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	private View.OnKeyListener keyListener = new SearchEnterKeyListener(this);

	private View.OnClickListener typeClickListener = new SearchActionClickListener(this);

	private View.OnClickListener submitListener = new SearchSubmitClickListener(this);

	private View.OnClickListener clearListener = new SearchClearClickListener(this);

	private View.OnClickListener typeItemListener = new SearchTypeClickListener(this);

}
