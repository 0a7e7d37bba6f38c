package com.jalnorix.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.jalnorix.player.R;
import com.jalnorix.player.SettingsStore;

/**
 * Asks the user to allow this app's floating window on a ROM that turns it off by default. "Go"
 * opens the app's details screen, where the switch is; with "don't remind again" ticked, either
 * button stops the prompt for good (app_show_floatview_setting_dialog).
 */
public class FloatViewDialog extends Dialog implements View.OnClickListener {
    private final CheckBox noRemindBox;

    public FloatViewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.floatview_setting_dialog);
        noRemindBox = (CheckBox) findViewById(R.id.floatview_dialog_noremind);
        findViewById(R.id.floatview_dialog_ok).setOnClickListener(this);
        findViewById(R.id.floatview_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (noRemindBox.isChecked()) {
            SettingsStore.getInstance().putBoolean("app_show_floatview_setting_dialog", false);
        }
        if (v.getId() == R.id.floatview_dialog_ok) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        dismiss();
    }
}
