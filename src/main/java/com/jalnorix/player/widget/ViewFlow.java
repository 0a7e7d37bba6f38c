/*
 * Shows a sliding window of adapter views, from selection minus sideBuffer to selection plus
 * sideBuffer, as ScrollLayout children, and rebuilds the window around each new selection. A swipe
 * or a timer tick scrolls towards a neighbor. When the Scroller ends, computeScroll posts the
 * target position, and handleMessage makes it the selection, which reloads the window and updates
 * the indicator and the adapter's title. The timer is a handler message that reposts itself; it is
 * removed on detach and restarted on attach if it had been started.
 */
package com.jalnorix.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager: shows one adapter view at a time, keeps the side buffer's views loaded on each
 * side, moves by a swipe or, once the timer is started, every time span. Each new selection
 * updates the indicator and the banner title.
 */
public class ViewFlow extends ScrollLayout implements Handler.Callback {
    private static final int MSG_FLOW = 0;
    private static final int MSG_SELECT = 1;

    private final Handler handler = new Handler(this);
    private BannerAdapter adapter;
    private ViewFlowCircleIndicator indicator;
    private int sideBuffer = 1;
    private int selection;
    /**
     * Adapter position of child 0, so a child's index is its position minus firstPosition.
     */
    private int firstPosition;
    /**
     * Position to select once the running scroll ends, or -1 for none.
     */
    private int pending = -1;
    private int timeSpan = 3000;
    private boolean autoFlow;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        setSelection(selection);
    }

    public void setSideBuffer(int sideBuffer) {
        // At least one view on each side, so a swipe has a neighbor to show wherever the adapter
        // has one.
        this.sideBuffer = Math.max(1, sideBuffer);
    }

    public void setFlowIndicator(ViewFlowCircleIndicator indicator) {
        this.indicator = indicator;
        setSelection(selection);
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        // Dropping a queued tick keeps repeated calls from running several timers at once.
        handler.removeMessages(MSG_FLOW);
        handler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
    }

    /** Shows the given adapter position and reloads the views around it. */
    public void setSelection(int position) {
        scroller.forceFinished(true);
        pending = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamped to the adapter's range; with no items it is 0, as max(0, -1).
        selection = Math.max(0, Math.min(position, count - 1));
        // The InLayout calls skip a relayout per view; the requestLayout below does a single one.
        removeAllViewsInLayout();
        if (count > 0) {
            // With sideBuffer 1, selection 5 and 10 items, positions 4 to 6 are loaded and the
            // selection is child 1.
            firstPosition = Math.max(0, selection - sideBuffer);
            int last = Math.min(count - 1, selection + sideBuffer);
            for (int p = firstPosition; p <= last; p++) {
                addViewInLayout(adapter.getView(p, null, this), -1,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            }
            adapter.showTitle(selection);
        }
        if (indicator != null) {
            int banners = adapter == null ? 0 : adapter.getBannerCount();
            // The position is folded modulo the banner count for the dot: with 3 banners, position
            // 7 shows dot 1.
            indicator.setPosition(banners == 0 ? 0 : selection % banners, banners);
        }
        requestLayout();
        // Puts the selected child on screen; at width 0 this is 0, and onLayout later realigns
        // through getCurrentScreen.
        scrollTo((selection - firstPosition) * getWidth(), 0);
        invalidate();
    }

    private void snapTo(int position) {
        // A target outside the loaded window falls back to the current selection, so at the last
        // position a timer tick stays where it is.
        if (position < firstPosition || position >= firstPosition + getChildCount()) {
            position = selection;
        }
        // Not laid out yet, so nothing can scroll; the position is selected directly.
        if (getWidth() == 0) {
            setSelection(position);
            return;
        }
        int delta = (position - firstPosition) * getWidth() - getScrollX();
        // Fixed 400 ms, unlike the distance-based duration in ScrollLayout.
        scroller.startScroll(getScrollX(), 0, delta, 0, 400);
        pending = position;
        invalidate();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SELECT) {
            setSelection(msg.arg1);
        } else if (autoFlow) {
            // Skips a tick during a drag, during a running scroll or with fewer than two items,
            // but keeps the timer running.
            if (!dragging && scroller.isFinished() && adapter != null && adapter.getCount() > 1) {
                snapTo(selection + 1);
            }
            handler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_FLOW);
        super.onDetachedFromWindow();
    }

    @Override
    protected int getCurrentScreen() {
        // The selection's index within the window, which ScrollLayout's onLayout and fling logic
        // use.
        return selection - firstPosition;
    }

    @Override
    protected boolean stopsScrollOnTouch() {
        // A touch doesn't stop a running scroll, so its pending selection is still delivered.
        return false;
    }

    /** Scrolls to the window's given view; its position is selected when the scroll ends. */
    @Override
    public void snapToScreen(int screen) {
        // Unlike the base class, this never changes currentScreen or calls the PageChangeListener;
        // the selection follows through the posted message.
        snapTo(firstPosition + screen);
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            super.computeScroll();
        } else if (pending >= 0) {
            // Posted rather than called, so setSelection's removal and re-adding of children runs
            // after the draw pass that calls computeScroll.
            handler.obtainMessage(MSG_SELECT, pending, 0).sendToTarget();
            pending = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no views no touch is handled, so a parent can take it.
        return getChildCount() > 0 && super.onTouchEvent(ev);
    }
}
