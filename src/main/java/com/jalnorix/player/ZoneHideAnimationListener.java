/*
 * Ties the end of a hide animation to the header image of GonglueZoneActivity. The start and
 * repeat callbacks do nothing, so the image stays on screen for the whole animation. It pairs with
 * ZoneShowAnimationListener, which makes the image visible when its own animation starts.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.animation.Animation;

class ZoneHideAnimationListener implements Animation.AnimationListener {

    final GonglueZoneActivity activity;

    ZoneHideAnimationListener(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the header image once the animation ends, so it no longer takes layout space. A
        // null image is skipped.
        if (this.activity.headerImage != null) {
            this.activity.headerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
