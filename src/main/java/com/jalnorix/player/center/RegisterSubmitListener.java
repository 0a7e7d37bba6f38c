/*
 * Validates the registration form on submit and starts a RegisterTask only when the nickname has
 * been checked and is free, and both password fields are filled and equal. Each failing field is
 * painted red, and the first failing check stops the rest.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.StringUtils;

class RegisterSubmitListener implements View.OnClickListener {
    final CenterRegisterActivity activity;

    @Override
    public void onClick(View view)
    {
        String nickname = activity.nicknameEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();
        String confirm = activity.confirmEdit.getText().toString();
        // 0xffff0000 is opaque red in ARGB.
        if(StringUtils.isEmpty(nickname))
            activity.nicknameEdit.setBackgroundColor(0xffff0000);
        else
        if(activity.nicknameChecked && activity.nicknameAvailable)
        {
            if(StringUtils.isEmpty(password))
                activity.passwordEdit.setBackgroundColor(0xffff0000);
            else
            if(StringUtils.isEmpty(confirm))
                activity.confirmEdit.setBackgroundColor(0xffff0000);
            else
            if(!password.equals(confirm))
            {
                activity.passwordEdit.setBackgroundColor(0xffff0000);
                activity.confirmEdit.setBackgroundColor(0xffff0000);
            } else
            {
                (new RegisterTask(this, nickname, password, view)).execute(new Void[0]);
            }
        } else
        {
            // This branch is reached when the nickname has not been checked or is taken. Moving
            // focus to focusView takes focus away from the nickname field if that field holds it,
            // which lets NicknameFocusListener run its check.
            activity.focusView.setFocusable(true);
            activity.focusView.setFocusableInTouchMode(true);
            activity.focusView.requestFocus();
            activity.focusView.requestFocusFromTouch();
        }
    }

    RegisterSubmitListener(CenterRegisterActivity activity)
    {
        super();
        this.activity = activity;
    }
}
