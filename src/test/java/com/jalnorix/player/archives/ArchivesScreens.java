/*
 * Helpers shared by the archive tests. They open the archive page from the home menu, read and
 * press the latest dialog, resolve string resources, and read, write, fetch and delete files under
 * the external storage root. The dialog helpers always act on the most recent dialog ShadowDialog
 * recorded, so a test must raise the dialog it means before calling them.
 */
package com.jalnorix.player.archives;

import static com.jalnorix.player.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnorix.player.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What the archive tests share: the archive page, dialogs and files. */
final class ArchivesScreens {

	static final String STARFARM = "com.samplegames.starfarm";
	static final String FULL_URL = "http://dl.gamebox.example/archive/starfarm_full.zip";

	/** The archive page (home page 2) as the left menu opens it. */
	static ViewGroup archivePage(Activity home) {
		home.findViewById(R.id.sml_item_cundang).performClick();
		idle();
		// The archive page is the third child of the home scroll layout, reached after the menu
		// click has been processed.
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_scrolllayout)).getChildAt(2);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts the dialog shows, joined by " | ". */
	static String dialogText() {
		return texts(dialog().getWindow().getDecorView());
	}

	/** Taps the latest dialog's button with the text. */
	static void press(String label) {
		// find returns null when no visible text view carries the label, and the click then throws
		// NullPointerException.
		find(dialog().getWindow().getDecorView(), label).performClick();
		idle();
	}

	static View find(View view, String label) {
		// The search is depth-first and returns the first visible TextView whose text equals the
		// label, so hidden views with the same text are skipped.
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** A file on the SD card. */
	static File sd(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static void write(File file, String text) throws Exception {
		// Parent folders are created first, so writing into a fresh data path does not fail.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A file as the server gives it. */
	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static void delete(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// folders are emptied first because File.delete does not remove a non-empty directory.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
