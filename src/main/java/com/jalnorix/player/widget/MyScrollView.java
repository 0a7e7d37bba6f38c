/*
 * Keeps a scroll view from taking horizontal swipes that start over a banner, so the banner can
 * page. On each down the touch is tested against the band set by setBannerRange; later moves that
 * are more sideways than vertical are then not intercepted and stay with the child.
 */
package com.jalnorix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves sideways swipes starting in the banner band (content coordinates set by
 * setBannerRange) to the banner below it.
 */
public class MyScrollView extends ScrollView {
    private int bannerTop;
    private int bannerBottom;
    private float downX, downY;
    private boolean inBanner;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerRange(int top, int bottom) {
        bannerTop = top;
        bannerBottom = bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Adds the scroll offset because the band is in content coordinates: a touch at
                // 100 px after scrolling 300 px is at 400.
                float y = downY + getScrollY();
                inBanner = y >= bannerTop && y < bannerBottom;
                break;
            case MotionEvent.ACTION_MOVE:
                if (inBanner && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
