/*
 * Profile settings screen. It fills its form from the user info held by the settings store and
 * lets the user change the portrait. onCreate reads userInfo and builds the image options before
 * initViews, because initViews uses both. The portrait flow matches the register-success screen:
 * code 0 picks from the gallery with crop extras, code 1 captures, and the capture is cropped with
 * code 2. Codes 0 and 2 end in uploadPortrait, which runs an upload thread with its handler. Save,
 * logout, back and the gender radios are handled by listener classes that receive this activity.
 */
package com.jalnorix.player.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.player.AppContext;
import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.LoadingDialog;

import java.io.File;

public class CenterSettingActivity extends BaseArticleActivity {
	Button backButton, saveButton, logoutButton;
	TextView titleView;
	EditText nameEdit, emailEdit, phoneEdit;
	RadioButton menRadio, womenRadio;
	/**
	 * These fields are not assigned in this class. captureUri and cropUri must be set before a
	 * camera result, since code 1 crops straight from one into the other.
	 */
	Uri captureUri, cropUri;
	File portraitFile;
	String portraitUrl;
	Bitmap portraitBitmap;
	Context context;
	UserInfo userInfo;
	ImageView portraitView;
	LoadingDialog loadingDialog;

	private DisplayImageOptions imageOptions;

	static final String portraitDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/gamebox_helpers/portrait/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_setting);
		context = this;
		userInfo = AppContext.getInstance().settingsStore.userInfo;
		// Cached in memory and on disk, with EXIF orientation applied, for avatars that have to be
		// fetched from their URL.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so a cancelled pick or crop leaves the
		// current portrait in place.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0: // pick from gallery
			case 2: // crop preview
				uploadPortrait();
				break;
			case 1: // capture from camera
				cropImage(captureUri, cropUri);
				break;
			default:
			}
		}
	}

	private void initViews() {
		logoutButton = (Button) findViewById(R.id.center_setting_logout);
		saveButton = (Button) findViewById(R.id.center_setting_save);
		backButton = (Button) findViewById(R.id.center_head_bar_back);
		titleView = (TextView) findViewById(R.id.center_head_bar_title);

		portraitView = (ImageView) findViewById(R.id.center_setting_portrait);
		nameEdit = (EditText) findViewById(R.id.center_setting_name);
		emailEdit = (EditText) findViewById(R.id.center_setting_email);
		phoneEdit = (EditText) findViewById(R.id.center_setting_phone);
		menRadio = (RadioButton) findViewById(R.id.center_setting_sex_men);
		womenRadio = (RadioButton) findViewById(R.id.center_setting_sex_women);

		titleView.setText("个人设置");

		// Profile is dereferenced without a check, so whenever userInfo is present its Profile
		// must also be set.
		if (userInfo != null) {
			nameEdit.setText(userInfo.Profile.Nickname);
			emailEdit.setText(userInfo.Profile.Email);
			// A phone of "0" is treated like an empty one, so the field stays blank and shows its
			// hint.
			if (!StringUtils.isEmpty(userInfo.Profile.Phone)
					&& !"0".equals(userInfo.Profile.Phone))
				phoneEdit.setText(userInfo.Profile.Phone);
			// Only Gender 1 checks the men radio. Any other value, 0 included, checks the women
			// radio.
			if (userInfo.Profile.Gender == 1) {
				menRadio.setChecked(true);
				womenRadio.setChecked(false);
			} else {
				menRadio.setChecked(false);
				womenRadio.setChecked(true);
			}

			// A local file named by FileNameUtils.toFileName is tried first. For example, if
			// loadBitmap returns null because that file is missing, the view is tagged with the
			// URL and ImageLoader fetches it with the cached options.
			if (!StringUtils.isEmpty(userInfo.Profile.Avatar)) {
				Bitmap bmpPortrait = BitmapUtil.loadBitmap(
						context,
						FileNameUtils.toFileName(userInfo.Profile.Avatar));
				if (bmpPortrait != null) {
					portraitView.setImageBitmap(bmpPortrait);
				} else {
					portraitView.setTag(userInfo.Profile.Avatar);
					ImageLoader.getInstance()
							.displayImage(userInfo.Profile.Avatar,
									portraitView, imageOptions);
				}
			}
		} else {
			// An empty UserInfo replaces null, so later code always has an object to fill. This
			// branch fills no fields.
			userInfo = new UserInfo();
		}

		backButton.setOnClickListener(new SettingCloseListener(this));
		logoutButton.setOnClickListener(new LogoutListener(this));
		saveButton.setOnClickListener(new SaveSettingsListener(this));

		menRadio.setOnClickListener(new ClearWomenCheckListener(this));
		womenRadio.setOnClickListener(new ClearMenCheckListener(this));
		portraitView.setOnClickListener(new ShowAvatarDialogListener(this));
	}

	/**
	 * Unlike the register-success screen, the intent is built without a URI and gets its data from
	 * setDataAndType. It uses the same 1:1, 200 by 200 crop extras.
	 */
	void pickImage(Uri fileUri) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
	}

	/**
	 * Code 2 sends the cropped result back to onActivityResult, which starts the upload.
	 */
	private void cropImage(Uri sourceUri, Uri outputUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(sourceUri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		startActivityForResult(intent, 2);
	}

	void captureImage(Uri fileUri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, 1);
	}

	/**
	 * The progress message is shown only when loadingDialog has been set. The upload thread starts
	 * either way.
	 */
	private void uploadPortrait() {
		SettingAvatarUploadHandler handler = new SettingAvatarUploadHandler(this);
		if (loadingDialog != null) {
			loadingDialog.setMessage("正在上传头像···");
			loadingDialog.show();
		}
		SettingAvatarUploadThread upload = new SettingAvatarUploadThread(this, handler);
		upload.start();
	}

	public void showPortraitDialog() {
		// The tapped item's position, 0 or 1, is what the picker listener receives.
		CharSequence[] items = { "手机相册", "手机拍照" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传头像").setIcon(R.drawable.ic_protrait)
				.setItems(items, new AvatarPickerClickListener(this));
		builder.create().show();
	}
}
