package com.jalnorix.player.service.articlelist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
   final ScreenshotPanel panel;

    ShareClickListener(ScreenshotPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "游戏截图分享");
        intent.putExtra(Intent.EXTRA_TITLE, "游戏截图分享");
        intent.putExtra(Intent.EXTRA_TEXT, "我的游戏截图分享 - 游戏助手");
        // panel.imagePath must be set, since new File throws on a null path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(panel.imagePath)));

        Intent chooser = Intent.createChooser(intent, "分享");
        // NEW_TASK is required when the context starting the chooser is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.context.startActivity(chooser);
    }
}
