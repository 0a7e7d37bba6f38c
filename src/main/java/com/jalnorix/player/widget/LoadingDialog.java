package com.jalnorix.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnorix.player.R;

/**
 * Progress dialog with a message, shown while the user center talks to the server. It looks like
 * center.LoginLoadingDialog but starts nothing itself.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.loadingdialog, null);
        messageView = (TextView) view.findViewById(R.id.loading_text);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.0F;
        getWindow().setAttributes(params);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
