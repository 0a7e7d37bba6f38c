/*
 * Runs the chat screen for the room in AppContext.chatroomInfo. It wires every control to a
 * listener class and refreshes messages on creation and whenever the room's local broadcast
 * arrives. Sending builds a MessageInfo from the stored user and posts it with SendMessageTask.
 * Voice messages follow the order startRecording, playRecord after the prompt, setVoiceState while
 * the finger moves, then scheduleVoiceAction or setVoiceState(1) at release, all driven by
 * VoiceButtonTouchListener. The package-private fields are the state those listeners and tasks
 * share.
 */
package com.jalnorix.player.center.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.center.CenterLoginActivity;
import com.jalnorix.player.json.ChatroomInfo;
import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.ItemStrip;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

import java.io.File;

/**
 * The chatroom of AppContext.chatroomInfo. The list is oldest first: pulling it down loads older
 * messages (LoadLatestTask), its footer and a push for the room load newer ones
 * (RefreshMessagesTask). Text with faces, pictures and voice messages are sent to the room.
 */
public class ChatroomActivity extends BaseArticleActivity implements RefreshListener {
	/** Downloaded and recorded message files. */
	static String cacheDir;
	/** Photos taken and the thumbnails sent. */
	static String imageDir;

	Context context;
	int roomId;
	ChatroomMessageManager messageManager;
	MessageAdapter messageAdapter;
	MyListView listView;
	EditText inputText;
	View textInputView, voiceSwitchView, faceView, moreView, voiceTipView;
	TextView tipView, countdownView;
	Button voiceButton;
	ItemStrip itemList;
	/**
	 * This handler is created on the main thread with the activity, so the amplitude, countdown
	 * and tip tasks posted to it run on the UI thread.
	 */
	Handler handler = new Handler();
	Runnable amplitudeTask, countdownTask;
	VoiceRecorder recorder = new VoiceRecorder();
	boolean recording, cancelRecord, voiceHandled;
	int recordId;
	String recordFileName;
	File voiceFile;
	DisplayMetrics metrics;
	String imagePath, thumbPath;
	File thumbFile;

	private View facePanel;
	private LinearLayout faceDots;
	private TextView voiceTipText;
	private ProgressBar amplitudeBar;
	private SendClickListener sendListener;
	private RoomBroadcastReceiver roomReceiver;
	/**
	 * Numbers the presses; startRecording returns each new value.
	 */
	private int recordCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_chat_chatroom);
		context = this;
		// Both static folders are set again each time a chatroom screen is created.
		String chatDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamebox_helpers/chatroom/";
		cacheDir = chatDir + "cache/";
		imageDir = chatDir + "image/";
		metrics = getResources().getDisplayMetrics();
		ChatroomInfo room = AppContext.getInstance().chatroomInfo;
		// The room must be set in AppContext before this screen starts; a null room throws here.
		roomId = room.ID;
		messageManager = new ChatroomMessageManager(this, roomId);
		initViews(room);

		roomReceiver = new RoomBroadcastReceiver(this);
		AppContext.getInstance().registerLocalReceiver(roomReceiver, "com.liux.app.action.ChatroomView_Refresh");
		// true loads the room's last page on opening.
		updateRoomState(true);
	}

	private void initViews(ChatroomInfo room) {
		((TextView) findViewById(R.id.center_head_bar_title)).setText(room.Name + "聊天室");
		findViewById(R.id.center_head_bar_back).setOnClickListener(new CloseClickListener(this));

		listView = (MyListView) findViewById(R.id.chatroom_listview);
		messageAdapter = new MessageAdapter(this, messageManager);
		listView.setAdapter(messageAdapter);
		listView.setonRefreshListener(this);

		inputText = (EditText) findViewById(R.id.chatroom_input);
		voiceSwitchView = findViewById(R.id.chatroom_voice_switch);
		voiceSwitchView.setOnClickListener(new ShowVoiceModeListener(this));
		textInputView = findViewById(R.id.chatroom_text_input);
		textInputView.setOnClickListener(new ShowTextModeListener(this));
		voiceButton = (Button) findViewById(R.id.chatroom_voice_button);
		voiceButton.setOnTouchListener(new VoiceButtonTouchListener(this));
		faceView = findViewById(R.id.chatroom_face);
		faceView.setOnClickListener(new FacePanelToggleListener(this));
		moreView = findViewById(R.id.chatroom_more);
		moreView.setOnClickListener(new ActionClickListener(this));
		sendListener = new SendClickListener(this);
		findViewById(R.id.chatroom_send).setOnClickListener(sendListener);

		// The face panel: three pages of faces, a dot for each page, space, backspace and send.
		facePanel = findViewById(R.id.chatroom_face_panel);
		itemList = (ItemStrip) findViewById(R.id.chatroom_face_pager);
		itemList.setItemPositionCallback(new ItemPositionCallbackImpl(this));
		faceDots = (LinearLayout) findViewById(R.id.chatroom_face_dots);
		// Each index from 0 to 2 adds one face page and one dot, and the dot's tag holds its page
		// index for FaceDotClickListener.
		for (int i = 0; i < 3; i++) {
			itemList.addView(new FacePanel(this, inputText, i).getView());
			TextView dot = new TextView(this);
			dot.setText("●");
			dot.setPadding(8, 0, 8, 0);
			dot.setTag(Integer.valueOf(i));
			dot.setOnClickListener(new FaceDotClickListener(this));
			faceDots.addView(dot);
		}
		// Marks the first dot before any page change is reported.
		selectItem(0);
		findViewById(R.id.chatroom_face_space).setOnClickListener(new SpaceClickListener(this));
		findViewById(R.id.chatroom_face_backspace).setOnClickListener(new BackspaceClickListener(this));
		findViewById(R.id.chatroom_face_send).setOnClickListener(new FaceSendClickListener(this));

		voiceTipView = findViewById(R.id.chatroom_voice_tip);
		voiceTipText = (TextView) findViewById(R.id.chatroom_voice_tip_text);
		amplitudeBar = (ProgressBar) findViewById(R.id.chatroom_amplitude);
		tipView = (TextView) findViewById(R.id.chatroom_tip);
		countdownView = (TextView) findViewById(R.id.chatroom_countdown);
		amplitudeTask = new AmplitudeUpdateTask(this);
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before super, and hideRecordTip stops any recording still
		// running when the screen closes.
		AppContext.getInstance().unregisterLocalReceiver(roomReceiver);
		hideRecordTip();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 0 or 1 sends a picture; the thread gets a new
		// picture message (content type 1) and reports through ChatMessageHandler.
		if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1)) {
			new ImageSendThread(this, requestCode, data, newMessage(1), new ChatMessageHandler(this)).start();
		}
	}

	/**
	 * Loads the room's last page (fromTop) or its newer messages, and takes off the unread marks of
	 * the menus, as the room is being read.
	 */
	void updateRoomState(boolean fromTop) {
		// Either static menu view may be null and is then skipped.
		if (AppContext.leftImageView != null) {
			AppContext.leftImageView.setVisibility(View.GONE);
		}
		if (AppContext.rightImageView != null) {
			AppContext.rightImageView.setVisibility(View.GONE);
		}
		new RefreshMessagesTask(this, fromTop).execute(new Void[0]);
	}

	@Override
	public void onRefresh() {
		new LoadLatestTask(this).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		// The footer's loading state ends at once, while the task still runs.
		new RefreshMessagesTask(this, false).execute(new Void[0]);
		listView.onLoadMoreComplete();
	}

	// ---- sending

	private MessageInfo newMessage(int contentType) {
		// The stored user and its Profile must be set; sender and avatar come from them, and the
		// room comes from roomId.
		UserInfo userInfo = AppContext.getInstance().settingsStore.userInfo;
		MessageInfo message = new MessageInfo();
		message.RoomID = roomId;
		message.Sender = userInfo.UserId;
		message.Avatar = userInfo.Profile.Avatar;
		message.ContentType = contentType;
		return message;
	}

	/**
	 * Lists a message whose file was uploaded, and posts it.
	 */
	void addMessage(MessageInfo message) {
		messageManager.addMessage(message);
		messageAdapter.notifyDataSetChanged();
		// The list is oldest first, so selecting position getCount() scrolls to the end, where the
		// new message is.
		listView.setSelection(listView.getCount());
		postMessage(message);
	}

	void postMessage(MessageInfo message) {
		new SendMessageTask(this, message).execute(new Void[0]);
	}

	/** Sends the typed text, as the send button does. */
	void sendMessage() {
		// Passes null as the clicked view.
		sendListener.onClick(null);
	}

	void showActionMenu() {
		// Without an access key, the login screen opens instead of the picture menu.
		if (StringUtils.isEmpty(AppContext.getInstance().settingsStore.userInfo.AccessKey)) {
			startActivity(new Intent(context, CenterLoginActivity.class));
			return;
		}
		// The album is item 0 and the camera item 1 for ImagePickerClickListener.
		new AlertDialog.Builder(this).setTitle("发送图片").setIcon(R.drawable.ic_protrait)
				.setItems(new String[] { "手机相册", "手机拍照" }, new ImagePickerClickListener(this)).show();
	}

	/** Shows or hides the face panel. */
	void toggleFacePanel() {
		facePanel.setVisibility(facePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Marks the dot of the face page shown. */
	void selectItem(int index) {
		// The chosen dot is dark (0xff333333) and the rest are light (0xffcccccc).
		for (int i = 0; i < faceDots.getChildCount(); i++) {
			((TextView) faceDots.getChildAt(i)).setTextColor(i == index ? 0xff333333 : 0xffcccccc);
		}
	}

	// ---- voice (VoiceButtonTouchListener)

	/** The press began: the tip shows while the prompt sound plays. */
	int startRecording() {
		// Clearing voiceFile first means a press that never starts recording sends nothing in
		// scheduleVoiceAction.
		voiceFile = null;
		resetRecordView();
		voiceTipView.setVisibility(View.VISIBLE);
		setVoiceState((byte) 0);
		// Returns the press number: the first press gives 1.
		return ++recordCount;
	}

	/** After the prompt sound: records to cacheDir + fileName while the button is held. */
	void playRecord(String fileName) {
		// When recording is false, the press has ended and no file is made.
		if (!recording) {
			return;
		}
		// mkdirs creates the cache folder on first use and does nothing when it already exists.
		new File(cacheDir).mkdirs();
		voiceFile = new File(cacheDir + fileName);
		try {
			recorder.start(voiceFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			// On a start failure the recorder is stopped and neither timer is posted.
			recorder.stop();
			return;
		}
		countdownTask = new RecordCountdownTask(this);
		handler.post(amplitudeTask);
		// Amplitude updates start now; the countdown task first runs a second later.
		handler.postDelayed(countdownTask, 1000);
	}

	void updateAmplitude(double amplitude) {
		// Maps an amplitude from 0 to 32767 onto 0 to 100; for example, 16384 gives 50.
		amplitudeBar.setProgress((int) (amplitude * 100 / 32767));
	}

	/** The press ended: the tip goes and the recording stops. */
	void hideRecordTip() {
		voiceTipView.setVisibility(View.GONE);
		// Both pending tasks are removed before the recorder stops.
		handler.removeCallbacks(amplitudeTask);
		if (countdownTask != null) {
			handler.removeCallbacks(countdownTask);
		}
		recorder.stop();
	}

	void resetRecordView() {
		amplitudeBar.setProgress(0);
		countdownView.setVisibility(View.INVISIBLE);
		// cancelRecord is cleared for each new press.
		cancelRecord = false;
	}

	/** 0 recording, 3 release to cancel, 1 not sent (too short, or cancelled). */
	void setVoiceState(byte state) {
		if (state == 1) {
			hideRecordTip();
			// An enabled button picks the cancelled text and a disabled one the too-short text;
			// HideTipTask runs a second later.
			tipView.setText(voiceButton.isEnabled() ? "已取消发送" : "录音时间太短");
			tipView.setVisibility(View.VISIBLE);
			handler.postDelayed(new HideTipTask(this), 1000);
		} else {
			// Any state other than 1 or 3 shows the slide-up-to-cancel text.
			voiceTipText.setText(state == 3 ? "松开手指，取消发送" : "手指上滑，取消发送");
		}
	}

	/** Action 5: sends the recording of that many seconds. */
	void scheduleVoiceAction(byte action, long seconds) {
		hideRecordTip();
		// Only action 5 with a recorded file sends; the thread gets a voice message (content type
		// 2) and the length in seconds.
		if (action == 5 && voiceFile != null) {
			new VoiceSendThread(this, newMessage(2), seconds, new ChatResultHandler(this)).start();
		}
	}
}
