/*
 * Lets the user edit the text of a share before publishing it. The text and an image path arrive
 * as the share_content and share_image intent extras. The text prefills the editor and
 * ShareEditerImageTask is started. Back sets a cancelled result.
 */
package com.jalnorix.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ShareEditerActivity extends BaseArticleActivity {

	private ImageView backButton;
	private Button publishButton;
	private String shareContent;
	String shareImage;
	EditText contentEdit;
	ImageView imageView;
	
	/**
	 * Returns null when the file is missing, memory runs out or BitmapFactory cannot decode the
	 * stream. When the stream never opened, the close in finally throws a NullPointerException,
	 * which the catch swallows. A null path throws from the File constructor and is not caught.
	 */
	public Bitmap decodeImageFile(String path) {
		Bitmap b = null;
		FileInputStream fis = null;
		try {
			File f = new File(path);
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e2) {
			e2.printStackTrace();
		} finally {

			try {
				fis.close();
			} catch (Exception e) {
				// 忽略关闭时的异常
			}

		}
		return b;
	}

	@Override
	public void onBackPressed() {
		// Returns the launching intent as data with RESULT_CANCELED, so the caller sees the share
		// as cancelled.
		setResult(RESULT_CANCELED, getIntent());
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_editer);
		shareContent = getIntent().getStringExtra("share_content");
		shareImage = getIntent().getStringExtra("share_image");
		backButton = (ImageView) findViewById(R.id.share_editer_back);
		publishButton = (Button) findViewById(R.id.share_editer_pub);
		contentEdit = (EditText) findViewById(R.id.share_editer_content);
		imageView = (ImageView) findViewById(R.id.share_editer_image);

		backButton.setOnClickListener(new ShareEditerBackListener(this));
		publishButton.setOnClickListener(new ShareEditerConfirmListener(this));

		contentEdit.setText(shareContent);
		new ShareEditerImageTask(this).execute();
	}
}
