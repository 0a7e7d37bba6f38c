/*
 * Lays its children side by side, each as wide and tall as itself, and shows one by setting the
 * horizontal scroll offset to screen index times width. Touch interception decides when a sideways
 * drag begins. onTouchEvent then moves the offset with the finger and, on release, picks the
 * target screen by position and fling velocity and animates there through the Scroller and
 * computeScroll. currentScreen records the shown page: jumps and animated snaps both update it and
 * notify the PageChangeListener. Subclasses change this through getCurrentScreen,
 * stopsScrollOnTouch and the protected scroller and dragging fields.
 */
package com.jalnorix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child fills the layout and is one screen. Screens change by a finger
 * swipe (unless turned off), by setToScreen (a jump) or by snapToScreen (a scroll).
 */
public class ScrollLayout extends ViewGroup {
    /**
     * Fling speed in pixels per second above which a release moves one screen, even if the finger
     * has not crossed half a screen.
     */
    private static final int SNAP_VELOCITY = 600;

    protected final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int currentScreen;
    private boolean scrollEnabled = true;
    /**
     * True while a finger drags the pages; onLayout then leaves the offset alone, so a relayout
     * doesn't snap the pages back mid-drag.
     */
    protected boolean dragging;
    private float downX, downY, lastX;
    private PageChangeListener pageChangeListener;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** false leaves the screens to setToScreen/snapToScreen only. */
    public void setIsScroll(boolean scroll) {
        scrollEnabled = scroll;
    }

    public void setToScreen(int screen) {
        screen = clamp(screen);
        // Stops any running snap, so its later computeScroll steps can't move the offset away from
        // the jump.
        scroller.forceFinished(true);
        scrollTo(screen * getWidth(), 0);
        changeScreen(screen);
    }

    public void snapToScreen(int screen) {
        screen = clamp(screen);
        // Pixels still to travel: width 1080 at offset 500 going to screen 1 gives 580.
        int delta = screen * getWidth() - getScrollX();
        if (delta != 0) {
            // The duration in milliseconds equals the distance in pixels, so 580 px takes 580 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
            invalidate();
        }
        // currentScreen changes when the scroll starts, not when it ends.
        changeScreen(screen);
    }

    /** The screen shown: the one layout scrolls to and a swipe's velocity is measured from. */
    protected int getCurrentScreen() {
        return currentScreen;
    }

    /** false lets a running scroll go on under a new touch instead of stopping it there. */
    protected boolean stopsScrollOnTouch() {
        return true;
    }

    private int clamp(int screen) {
        // With no children this yields 0, since min(screen, -1) is raised to 0.
        return Math.max(0, Math.min(screen, getChildCount() - 1));
    }

    private void changeScreen(int screen) {
        // The listener fires only on a real change; selecting the shown screen again is silent.
        if (screen != currentScreen) {
            currentScreen = screen;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(screen);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets exactly this layout's size, so each one is one screen.
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i*width to (i+1)*width; at width 1080, child 2 starts at 2160.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Only when no snap runs and no finger drags, so a size change realigns to the current
        // screen without cutting a motion short.
        if (scroller.isFinished() && !dragging) {
            scrollTo(getCurrentScreen() * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame until the Scroller reports that the scroll is done.
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A down during a running snap is intercepted at once, so the finger catches the
                // moving pages; when stopsScrollOnTouch is false, the down goes to the child
                // instead.
                dragging = stopsScrollOnTouch() && !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Claims the gesture once the horizontal travel passes touch slop and exceeds the
                // vertical travel, and from then on forbids ancestors to intercept it.
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Measuring from here keeps the first drag step from jumping by the slop
                    // distance.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = getWidth();
        // With zero width the screen arithmetic below would divide by zero, so touches are ignored
        // until the layout has a size.
        if (!scrollEnabled || width == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (stopsScrollOnTouch()) {
                    scroller.forceFinished(true);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int maxX = (getChildCount() - 1) * width;
                // A finger moving left by d scrolls right by d; the result is clamped between the
                // first and the last screen.
                int x = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                dragging = true;
                scrollTo(Math.max(0, Math.min(maxX, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Rounds to the nearest screen: width 1080 at offset 1700 gives (1700 + 540) /
                // 1080 = 2.
                int screen = (getScrollX() + width / 2) / width;
                int current = getCurrentScreen();
                // A fast rightward fling (positive velocity) goes one screen back from the current
                // one even when rounding did not; a fast leftward fling goes one screen forward.
                // snapToScreen clamps the result at the ends.
                if (velocity > SNAP_VELOCITY && screen >= current) {
                    screen = current - 1;
                } else if (velocity < -SNAP_VELOCITY && screen <= current) {
                    screen = current + 1;
                }
                dragging = false;
                snapToScreen(screen);
                // The tracker goes back to the pool; the next touch obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Consumes every event so the rest of the gesture keeps coming here.
        return true;
    }
}
