package com.jalnorix.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's dialog: a title, a message (with a spinner in progress mode) and up to two buttons.
 * Its own setters return the dialog for chaining (title(int) is setTitle's chaining form); a
 * button hands this dialog to its DialogCallback, and a button without a callback just closes
 * the dialog.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private final LinearLayout buttonBar;
    private final Button negativeButton;
    private final Button positiveButton;
    private DialogCallback negativeCallback;
    private DialogCallback positiveCallback;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        body.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        body.addView(progressBar, new LinearLayout.LayoutParams(2 * pad, 2 * pad));
        messageView = new TextView(context);
        messageView.setPadding(pad / 2, 0, 0, 0);
        body.addView(messageView);
        root.addView(body);

        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.RIGHT);
        buttonBar.setVisibility(View.GONE);
        negativeButton = addButton(context);
        positiveButton = addButton(context);
        root.addView(buttonBar);
        setContentView(root);
    }

    private Button addButton(Context context) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        buttonBar.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        DialogCallback callback = v == positiveButton ? positiveCallback : negativeCallback;
        if (callback != null) {
            callback.onAction(this);
        } else {
            dismiss();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public MessageDialog title(int titleId) {
        setTitle(titleId);
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setMessage(int messageId) {
        return setMessage(getContext().getString(messageId));
    }

    public TextView getMessageView() {
        return messageView;
    }

    private MessageDialog showButton(Button button, CharSequence text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setPositiveButton(String text, DialogCallback callback) {
        positiveCallback = callback;
        return showButton(positiveButton, text);
    }

    public MessageDialog setPositiveButton(int textId, DialogCallback callback) {
        return setPositiveButton(getContext().getString(textId), callback);
    }

    public MessageDialog setNegativeButton(String text, DialogCallback callback) {
        negativeCallback = callback;
        return showButton(negativeButton, text);
    }

    public MessageDialog setNegativeButton(int textId, DialogCallback callback) {
        return setNegativeButton(getContext().getString(textId), callback);
    }

    /** Shows the spinner beside the message; the message may still change while shown. */
    public MessageDialog setProgressMode() {
        progressBar.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
