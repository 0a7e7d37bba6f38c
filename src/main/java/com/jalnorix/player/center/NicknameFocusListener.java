/*
 * Starts a nickname check when the nickname field loses focus. It does so only if the text is
 * non-empty and has changed since the last check, which the activity's nicknameDirty flag tracks.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.StringUtils;

class NicknameFocusListener implements View.OnFocusChangeListener {
    final CenterRegisterActivity activity;

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        String nickname = activity.nicknameEdit.getText().toString();
        if(!StringUtils.isEmpty(nickname) && !hasFocus && activity.nicknameDirty)
            (new NicknameCheckTask(this, nickname, view)).execute(new Void[0]);
    }

    NicknameFocusListener(CenterRegisterActivity activity)
    {
        super();
        this.activity = activity;
    }
}
