/*
 * Runs splash initialization, then opens the home activity and closes itself.
 */
package com.jalnorix.player.ttnz;

import android.content.Intent;
import android.os.Bundle;

import com.jalnorix.player.BaseArticleActivity;
import com.jalnorix.player.HomeActivity;

public class AppStart extends BaseArticleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashInitializer.initialize();

        startActivity(new Intent(this, HomeActivity.class));
        // Finishing right after the start call removes this screen from the back stack, so Back
        // from home won't return here.
        finish();
    }
}
