/*
 * Checks the profile settings screen that a web page command opens. It shows the logged-in user
 * and refuses a nickname held by someone else. It saves edits that the server then returns,
 * replaces the avatar through camera and crop, and logs out to the login screen. Two accounts are
 * made so the later one can try to take the earlier one's name.
 */
package com.jalnorix.player.center;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.CenterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.jalnorix.player.R;
import com.jalnorix.player.util.FileNameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Job 4: profile settings: show, edit and save, change the avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class CenterSettingTest {

	@Test
	public void profileIsShownEditedAndSavedAvatarChangedThenLogout() throws Exception {
		account("erin", "pw", true);
		account("frank", "pw", true);
		// a page's profile link opens the settings
		CenterWebCenterActivity web = start(CenterWebCenterActivity.class, new Intent());
		command(web.webView, "tq://profile");
		CenterSettingActivity settings = start(CenterSettingActivity.class, next(web));
		assertEquals("frank", text(settings, R.id.center_setting_name));
		// The men button starts checked for a freshly registered account.
		assertTrue(((RadioButton) settings.findViewById(R.id.center_setting_sex_men)).isChecked());

		// a nickname taken by another user is refused with the server's word
		type(settings, R.id.center_setting_name, "erin");
		click(settings, R.id.center_setting_save);
		waitUntil(() -> "该昵称已被使用！".equals(toast()));

		type(settings, R.id.center_setting_name, "frankie");
		type(settings, R.id.center_setting_email, "f@mail.example");
		click(settings, R.id.center_setting_sex_women);
		assertFalse(((RadioButton) settings.findViewById(R.id.center_setting_sex_men)).isChecked());
		click(settings, R.id.center_setting_save);
		assertEquals(CenterWebCenterActivity.class.getName(), waitForNext(settings).getComponent().getClassName());
		// Reloading from the server makes the next checks read what was saved there, not the
		// screen's own fields; the women choice comes back as Gender 2.
		assertTrue(store().refreshUserInfo());
		assertEquals("frankie", store().userInfo.Nickname);
		assertEquals("f@mail.example", store().userInfo.Profile.Email);
		assertEquals(2, store().userInfo.Profile.Gender);

		// a new avatar from the camera, through the crop screen
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(settings, R.id.center_setting_portrait);
		// Item 1 of the dialog is the camera; its result, with an empty intent, leads on to a crop
		// request.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent capture = next(settings);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		shadowOf(settings).receiveResult(capture, Activity.RESULT_OK, new Intent());
		Intent crop = next(settings);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropped file is placed at portraitUrl before the crop result is delivered, since
		// that result carries no data.
		picture(settings.portraitUrl);
		// Kept so the upload can be shown to have replaced the avatar URL.
		String before = store().userInfo.Profile.Avatar;
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitUntil(() -> "上传头像成功！".equals(toast()));
		String avatar = store().userInfo.Profile.Avatar;
		assertFalse(avatar.equals(before));
		assertTrue(new File(settings.getFilesDir(), FileNameUtils.toFileName(avatar)).exists());

		click(settings, R.id.center_setting_logout);
		assertEquals(CenterLoginActivity.class.getName(), next(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Polled, as the key need not be cleared by the time the login screen is started.
		waitUntil(() -> store().userInfo.AccessKey == null);
	}
}
