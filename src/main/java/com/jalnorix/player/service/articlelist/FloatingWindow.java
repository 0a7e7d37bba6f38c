/*
 * Full-screen overlay that hosts the assistant's panels in one shared frame, showing one at a
 * time. Every panel is built once in initView with the same frame and handler, and each panel's
 * show() empties the frame before adding its own view. Listeners post message codes 310 to 319 and
 * 324 through the handler. Given such a code, handleMessage switches panels and sets the back
 * button's tag to the code of the screen to return to. show() refreshes the data-backed panels,
 * opens the game tool panel and attaches the window.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.json.ArticleInfo;
import com.jalnorix.player.json.ChannelInfo;

/**
 * 悬浮窗口，切换显示各个功能面板
 *
 *
 */
public class FloatingWindow {

	private Context context;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;

	private View rootView;
	private LinearLayout mainLayout;
	private LinearLayout mainFrame;
	private ImageView settingButton, closeButton;
	private Button backButton;
	private TextView titleView;

	/**
	 * Package-private so the click listeners can post their message codes through it.
	 */
	Handler handler;
	private GameToolPanel gameToolPanel;
	private SettingPanel settingPanel;
	private ScreenshotPanel screenshotPanel;
	private StrategyPanel strategyPanel;
	private ArticleListView channelPanel;
	private ArticlePanel articlePanel;
	private PluginListPanel topicPanel;
	private SavePanel savePanel;
	private KeyScriptPanel keyScriptPanel;
	private LibaoPanel libaoPanel;

	public FloatingWindow(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		// MATCH_PARENT in both directions makes the overlay cover the screen, so taps outside the
		// inner layout land on rootView.
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

		// The listener fields at the end of the class are set by field initializers, which run
		// before this constructor body, so they are non-null when initView wires them.
		initView();
	}

	/*
	 *
	 * 初始化各个Panel
	 */
	private void initView() {
		rootView = View.inflate(context, R.layout.view_childview_frame, null);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.float_mainlayout);
		mainFrame = (LinearLayout) rootView.findViewById(R.id.float_mainframe);
		settingButton = (ImageView) rootView.findViewById(R.id.float_setting);
		closeButton = (ImageView) rootView.findViewById(R.id.float_close);
		backButton = (Button) rootView.findViewById(R.id.float_back);
		titleView = (TextView) rootView.findViewById(R.id.float_title);

		// A tap on rootView outside mainLayout closes the window; mainLayout's no-op listener
		// consumes taps inside it so they never reach rootView.
		rootView.setOnClickListener(closeListener);
		mainLayout.setOnClickListener(noOpListener);
		settingButton.setOnClickListener(settingListener);
		closeButton.setOnClickListener(closeListener);
		backButton.setOnClickListener(backListener);

		// Every panel shares mainFrame, so showing one replaces whichever was shown before.
		gameToolPanel = new GameToolPanel(context, mainFrame, handler);
		settingPanel = new SettingPanel(context, mainFrame, handler);
		screenshotPanel = new ScreenshotPanel(context, mainFrame, handler);
		strategyPanel = new StrategyPanel(context, mainFrame, handler);
		channelPanel  = new ArticleListView(context, mainFrame, handler);
		articlePanel = new ArticlePanel(context, mainFrame, handler);
		topicPanel = new PluginListPanel(context, mainFrame, handler);
		savePanel = new SavePanel(context, mainFrame, handler);
		keyScriptPanel = new KeyScriptPanel(context, mainFrame, handler);
		libaoPanel = new LibaoPanel(context, mainFrame, handler);
	}

	/**
	 * 弹出FloatingWindow，并刷新列表数据
	 */
	public void show() {
		titleView.setText(AppContext.getInstance().appInfo.getAppName());
		// Settings, screenshot, channel, article and key script panels are not refreshed here;
		// they get their data when their message arrives.
		gameToolPanel.refresh();
		strategyPanel.refresh();
		topicPanel.refresh();
		savePanel.refresh();
		libaoPanel.refresh();

		gameToolPanel.show();

		settingButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		// Attaching last makes the window appear with the game tool panel already in the frame.
		attach();
	}

	/*
	 * 
	 * 切换显示不同的panel界面。
	 */
	public void handleMessage(Message msg) {
		// The back tags set below form the return path: the article (314) goes back to the channel
		// list (313), which goes back to the strategy list (312), which goes back to game tools
		// (311), as do the other panels.
		if(msg != null)
		switch (msg.what) {
			case 310: // 设置
				settingPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			case 311: // 游戏工具
				gameToolPanel.show();
				settingButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				break;
			case 312: // 教程
				strategyPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			case 313: // 教程文章列表
				ChannelInfo channel = (ChannelInfo) msg.obj;
				// A back message carries no object, so the list keeps its current channel when
				// returned to from an article.
				if(channel != null) {
					channelPanel.setChannel(channel);
				}
				channelPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(312);
				break;
			case 314: // 文章详情
				ArticleInfo article = (ArticleInfo) msg.obj;
				// msg.obj must be an ArticleInfo; setArticle reads its url and title and starts
				// loading.
				articlePanel.setArticle(article);
				articlePanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(313);
				break;
			case 315: // 专题
				topicPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			case 316: // 存档
				savePanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			case 317: // 外挂
				// reinit runs unless arg1 is 317 and copyDone is false; an empty 317 message has
				// arg1 0, so it does reinit.
				if(msg.arg1 != 317 || KeyScriptPanel.copyDone){
					keyScriptPanel.reinit();
				}
				keyScriptPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			case 318: // 礼包
				libaoPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			case 319: // 截图
				// msg.obj must be non-null; its string form is used as the screenshot file path.
				screenshotPanel.setScreenshot(msg.obj.toString());
				screenshotPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
			// Shows the key script panel after calling its showSavePanel, with back returning to
			// game tools.
			case 324:
				keyScriptPanel.showSavePanel();
				keyScriptPanel.show();
				settingButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				backButton.setTag(311);
				break;
				
		}
	}

	/**
	 * 将FloatingWindow添加到window
	 */
	public void attach() {
		// WindowManager rejects adding a rootView that is already attached, so pair each attach
		// with a detach or dismiss.
		windowManager.addView(rootView, layoutParams);
	}

	public void detach() {
		windowManager.removeView(rootView);
	}

	/**
	 * 清除 FloatingWindow 界面
	 */
	public void dismiss() {
		windowManager.removeView(rootView);
	}

	
	// 透明布局不可点击的空处理
	private View.OnClickListener noOpListener = new NoOpClickListener(this);
	
	// 设置按钮
	private View.OnClickListener settingListener = new SettingButtonClickListener(this);

	// 关闭按钮
	private View.OnClickListener closeListener = new CloseClickListener(this);
	// 返回按钮
	private View.OnClickListener backListener = new BackClickListener(this);
}
