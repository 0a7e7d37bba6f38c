/*
 * Makes GonglueZoneActivity's header image visible at the start of a show animation, so the image
 * is drawn while it animates in rather than appearing only after. The end and repeat callbacks do
 * nothing.
 */
package com.jalnorix.player;

import android.view.View;
import android.view.animation.Animation;

class ZoneShowAnimationListener implements Animation.AnimationListener {

    final GonglueZoneActivity activity;

    ZoneShowAnimationListener(GonglueZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shows the header image as the slide down begins, the mirror of ZoneHideAnimationListener.
        if (this.activity.headerImage != null) {
            this.activity.headerImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
