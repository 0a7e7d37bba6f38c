/*
 * Shows a centered, undimmed loading dialog and starts the login flow as soon as the dialog
 * appears. When auto-login is enabled it runs an AutoLoginTask, which reads context and
 * redirectUrl from this dialog and dismisses it when done. Otherwise it opens the login screen at
 * once, passing on any redirect URL, and dismisses itself.
 */
package com.jalnorix.player.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;
import com.jalnorix.player.util.StringUtils;

public class LoginLoadingDialog extends Dialog {
    /**
     * Package-visible so that AutoLoginTask can start activities and send broadcasts with it.
     */
    Context context;
    private LayoutInflater inflater;
    private TextView messageView;
    /**
     * An empty value means no redirect. The constructor overwrites it with the caller's value,
     * which may itself be empty.
     */
    String redirectUrl = "";
    private WindowManager.LayoutParams windowParams;

    private void checkAutoLogin()
    {
        if(AppContext.getInstance().settingsStore.config.isAutoLogin)
        {
            (new AutoLoginTask(this)).execute(new Void[0]);
        } else
        {
            Intent intent = new Intent(context, CenterLoginActivity.class);
            if(!StringUtils.isEmpty(redirectUrl))
                intent.putExtra("redirect_url", redirectUrl);
            context.startActivity(intent);
            dismiss();
        }
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    @Override
    public void show()
    {
        // The dialog is shown first so it is visible while auto-login runs. checkAutoLogin may
        // dismiss it straight away.
        super.show();
        checkAutoLogin();
    }

    public LoginLoadingDialog(Context ownerContext, String redirectUrl)
    {
        super(ownerContext, R.style.Dialog);
        context = ownerContext;
        this.redirectUrl = redirectUrl;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loadingdialog, null);
        messageView = (TextView)view.findViewById(R.id.loading_text);
        setContentView(view);
        windowParams = getWindow().getAttributes();
        // Zero dim leaves the screen behind unshaded.
        windowParams.gravity = Gravity.CENTER;
        windowParams.dimAmount = 0.0F;
        windowParams.alpha = 1.0F;
        getWindow().setAttributes(windowParams);
        // Sets the fixed text shown while the login runs.
        setMessage("\u6B63\u5728\u767B\u5F55\u4E2D\u00B7\u00B7\u00B7");
    }
}
