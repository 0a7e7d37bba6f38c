/*
 * Sets up the registration form. A focus listener checks the nickname, a text watcher marks it
 * unchecked on every change, click listeners restore field backgrounds, and submit and cancel go
 * to their own listener classes. The three nickname flags are the state those listeners share.
 */
package com.jalnorix.player.center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.R;
import com.jalnorix.player.widget.LoadingDialog;

/**
 * Registration screen. The nickname is checked with the server when its field loses focus after
 * an edit; registering needs a free, checked nickname and a confirmed password.
 */
public class CenterRegisterActivity extends BaseArticleActivity {
	EditText nicknameEdit, passwordEdit, confirmEdit;
	Button backButton, submitButton, cancelButton;
	View focusView;
	LoadingDialog loadingDialog;
	boolean nicknameChecked, nicknameAvailable;
	/**
	 * Starts true, so a nickname that was never checked counts as changed.
	 */
	boolean nicknameDirty = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_register);
		loadingDialog = new LoadingDialog(this);

		focusView = findViewById(R.id.center_register_focus);
		backButton = (Button) findViewById(R.id.center_head_bar_back);
		nicknameEdit = (EditText) findViewById(R.id.center_register_name);
		passwordEdit = (EditText) findViewById(R.id.center_register_password);
		confirmEdit = (EditText) findViewById(R.id.center_register_confirm);
		submitButton = (Button) findViewById(R.id.center_register_submit);
		cancelButton = (Button) findViewById(R.id.center_register_cancel);

		nicknameEdit.setOnFocusChangeListener(new NicknameFocusListener(this));
		// every edit of the nickname needs a new check
		nicknameEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Any change, even one that restores the old text, clears the check, so the nickname
			// must be checked again.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nicknameDirty = true;
				nicknameChecked = false;
			}

			public void afterTextChanged(Editable s) {
			}
		});
		nicknameEdit.setOnClickListener(new ResetNicknameHighlightListener(this));
		passwordEdit.setOnClickListener(new ResetPasswordHighlightListener(this));
		confirmEdit.setOnClickListener(new ResetConfirmHighlightListener(this));
		submitButton.setOnClickListener(new RegisterSubmitListener(this));
		cancelButton.setOnClickListener(new RegisterCancelListener(this));
		// Back and cancel each get their own RegisterCancelListener, so both leave the screen the
		// same way.
		backButton.setOnClickListener(new RegisterCancelListener(this));
	}
}
