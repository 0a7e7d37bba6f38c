/*
 * Screen shown after registration that lets the user go on to the web center or set a portrait.
 * The portrait button opens a source dialog. The gallery path starts a chooser with request code 0
 * and crop extras. The camera path captures with request code 1, and onActivityResult then crops
 * that capture with request code 2. Results for codes 0 and 2 start uploadPortrait, which hands
 * the work to an upload thread and its handler.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.widget.LoadingDialog;

import java.io.File;

public class CenterRegisterSuccessActivity extends BaseArticleActivity {
	TextView titleView;
	Button backButton, registerButton;
	/**
	 * captureUri and cropUri are not assigned in this class, but they must be set before a camera
	 * result arrives, because code 1 passes them straight to cropImage.
	 */
	Uri captureUri, cropUri;
	File portraitFile;
	String portraitUrl;
	Bitmap portraitBitmap;
	Context context;

	/**
	 * Built once when the class loads, from the external storage root. Only a path string is
	 * produced; nothing is created on disk here.
	 */
	static final String portraitDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/gamebox_helpers/portrait/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_register_success);
		context = this;
		initViews();
	}

	ImageButton portraitButton;
	LoadingDialog loadingDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped for every request code, so neither crop nor
		// upload starts.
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

	/**
	 * Looks up views in center_register_success, so it has to run after setContentView, as
	 * onCreate orders it.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.center_head_bar_back);
		titleView = (TextView) findViewById(R.id.center_head_bar_title);
		backButton.setOnClickListener(new RegisterSuccessCloseListener(this));
		titleView.setText("注册");

		registerButton = (Button) findViewById(R.id.center_register_goon);

		portraitButton = (ImageButton) findViewById(R.id.center_register_portrait);
		registerButton.setOnClickListener(new OpenWebCenterListener(this));
		portraitButton.setOnClickListener(new PickAvatarListener(this));
	}

	/**
	 * Code 0 goes straight to upload, so the picker itself is asked to crop through the extras: a
	 * 1:1 aspect, 200 by 200 pixels, written to fileUri.
	 */
	void pickImage(Uri fileUri) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		startActivityForResult(Intent.createChooser(intent, "选择图片"),
				0);
	}

	/**
	 * Used only for camera results. It uses the same 1:1, 200-pixel crop settings as the gallery
	 * path, and code 2 routes its output to upload.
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
	 * The dialog is optional: when loadingDialog is null the thread still starts, just without
	 * progress UI.
	 */
	private void uploadPortrait() {
		AvatarUploadHandler handler = new AvatarUploadHandler(this);
		if (loadingDialog != null) {
			loadingDialog.setMessage("正在上传头像···");
			loadingDialog.show();
		}
		AvatarUploadThread upload = new AvatarUploadThread(this, handler);
		upload.start();
	}

	public void showPortraitDialog() {
		// The listener receives the position of the tapped item: 0 for the first entry here and 1
		// for the second.
		CharSequence[] items = { "手机相册", "手机拍照" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传头像").setIcon(R.drawable.ic_protrait)
				.setItems(items, new AvatarSourceDialogListener(this));
		builder.create().show();
	}
}
