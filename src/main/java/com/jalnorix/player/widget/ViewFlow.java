package com.jalnorix.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Banner pager: shows one adapter view at a time, keeps the side buffer's views loaded on each
 * side, moves by a swipe or, once the timer is started, every time span. Each new selection
 * updates the indicator and the banner title.
 */
public class ViewFlow extends ViewGroup implements Handler.Callback {
    private static final int MSG_FLOW = 0;
    private static final int MSG_SELECT = 1;
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final Handler handler = new Handler(this);
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private BannerAdapter adapter;
    private ViewFlowCircleIndicator indicator;
    private int sideBuffer = 1;
    private int selection;
    private int firstPosition;
    private int pending = -1;
    private int timeSpan = 3000;
    private boolean autoFlow;
    private boolean dragging;
    private float downX, downY, lastX;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        setSelection(selection);
    }

    public void setSideBuffer(int sideBuffer) {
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
        handler.removeMessages(MSG_FLOW);
        handler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
    }

    /** Shows the given adapter position and reloads the views around it. */
    public void setSelection(int position) {
        scroller.forceFinished(true);
        pending = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        selection = Math.max(0, Math.min(position, count - 1));
        removeAllViewsInLayout();
        if (count > 0) {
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
            indicator.setPosition(banners == 0 ? 0 : selection % banners, banners);
        }
        requestLayout();
        scrollTo((selection - firstPosition) * getWidth(), 0);
        invalidate();
    }

    private void snapTo(int position) {
        if (position < firstPosition || position >= firstPosition + getChildCount()) {
            position = selection;
        }
        if (getWidth() == 0) {
            setSelection(position);
            return;
        }
        int delta = (position - firstPosition) * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, 400);
        pending = position;
        invalidate();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SELECT) {
            setSelection(msg.arg1);
        } else if (autoFlow) {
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (scroller.isFinished() && !dragging) {
            scrollTo((selection - firstPosition) * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (pending >= 0) {
            handler.obtainMessage(MSG_SELECT, pending, 0).sendToTarget();
            pending = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = getWidth();
        if (width == 0 || getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                dragging = true;
                scrollTo(Math.max(0, Math.min((getChildCount() - 1) * width, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int position = firstPosition + (getScrollX() + width / 2) / width;
                if (velocity > SNAP_VELOCITY && position >= selection) {
                    position = selection - 1;
                } else if (velocity < -SNAP_VELOCITY && position <= selection) {
                    position = selection + 1;
                }
                dragging = false;
                snapTo(position);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
