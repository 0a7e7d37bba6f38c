/*
 * Drives registration under Robolectric, from the login screen's register button through each
 * refusal to the success screen. A taken account is made first. Each next screen is started from
 * the intent its predecessor started. Background work is awaited by polling for toasts or started
 * intents. The success screen then uploads a picked avatar and moves on to the web center.
 */
package com.jalnorix.player.center;

import static com.jalnorix.player.Screens.*;
import static com.jalnorix.player.center.CenterScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;

import com.jalnorix.player.R;
import com.jalnorix.player.util.FileNameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Job 2: register (nickname check, password and confirmation), then the success screen. */
@RunWith(RobolectricTestRunner.class)
public class CenterRegisterTest {

	/**
	 * Throws ClassCastException when the background is not a ColorDrawable, which is why the reset
	 * check further down tests the type instead of calling this.
	 */
	static int background(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	/** Leaves the nickname field as the submit button does when the name is not checked yet. */
	static void submitUnchecked(CenterRegisterActivity register) {
		// Focus starts on the nickname field, so the submit click is made with the name still
		// being edited; callers then wait for the check's toast.
		register.nicknameEdit.requestFocus();
		click(register, R.id.center_register_submit);
	}

	@Test
	public void registerChecksTheNicknameAndThePasswordsThenSetsAnAvatar() throws Exception {
		account("taken", "x", false);
		CenterLoginActivity login = start(CenterLoginActivity.class, new Intent());
		click(login, R.id.center_login_register);
		CenterRegisterActivity register = start(CenterRegisterActivity.class, next(login));

		// With every field empty, submit marks the name field opaque red (ARGB 0xffff0000).
		click(register, R.id.center_register_submit);
		assertEquals(0xffff0000, background(register, R.id.center_register_name));

		// a taken nickname: the check says so and submit goes on refusing
		type(register, R.id.center_register_name, "taken");
		submitUnchecked(register);
		waitUntil(() -> "该昵称已被使用！".equals(toast()));
		// Valid, matching passwords still start no screen, so the refusal comes from the taken
		// name alone.
		type(register, R.id.center_register_password, "pw");
		type(register, R.id.center_register_confirm, "pw");
		click(register, R.id.center_register_submit);
		assertNull(next(register));

		// a new nickname is checked again after the edit
		type(register, R.id.center_register_name, "carol");
		submitUnchecked(register);
		waitUntil(() -> "该昵称可用！".equals(toast()));
		// The password field still holds "pw", so "other" does not match and the confirm field
		// turns red.
		type(register, R.id.center_register_confirm, "other");
		click(register, R.id.center_register_submit);
		assertEquals(0xffff0000, background(register, R.id.center_register_confirm));
		// Tapping the confirm field removes the red ColorDrawable it was given.
		register.findViewById(R.id.center_register_confirm).performClick();
		assertTrue(!(register.findViewById(R.id.center_register_confirm).getBackground() instanceof ColorDrawable));

		type(register, R.id.center_register_confirm, "pw");
		click(register, R.id.center_register_submit);
		// waitForNext also destroys the register screen once it has finished.
		Intent success = waitForNext(register);
		assertEquals(CenterRegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("carol", store().userInfo.Nickname);

		// the success screen: pick a picture for the avatar, upload it, go on to the web center
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CenterRegisterSuccessActivity done = start(CenterRegisterSuccessActivity.class, success);
		click(done, R.id.center_register_portrait);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		Intent pick = next(done);
		assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// The file goes to the path the screen chose before the result arrives, because the
		// returned intent carries no data.
		picture(done.portraitUrl);
		shadowOf(done).receiveResult(pick, Activity.RESULT_OK, new Intent());
		waitUntil(() -> "上传头像成功！".equals(toast()));
		String avatar = store().userInfo.Profile.Avatar;
		assertTrue(avatar.startsWith("http://portal.example/avatar/"));
		// The avatar URL also names the local copy, through FileNameUtils.toFileName.
		assertTrue(new File(done.getFilesDir(), FileNameUtils.toFileName(avatar)).exists());

		click(done, R.id.center_register_goon);
		assertEquals(CenterWebCenterActivity.class.getName(), next(done).getComponent().getClassName());
	}
}
