/*
 * Adds a pull-to-refresh header and a load-more footer to a list, and both report to one
 * RefreshListener. Touch moves made while the list is at its top drive the header through the
 * pull, release and refreshing states, and lifting the finger past one row's height calls
 * onRefresh. The footer calls onLoadMore on a tap, or when scrolling stops with the footer row on
 * screen, and stays busy until onLoadMoreComplete or setNoMoreData. The caller must answer a
 * refresh with onRefreshComplete: until then the header stays open, touches don't move it and
 * load-more is refused.
 */
package com.jalnorix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer, both reporting to a
 * RefreshListener. The header is always the list's first header row (collapsed when idle), so
 * item positions are one more than adapter positions. With setHaveScrollbar(false) the list
 * measures all its rows, for use inside a scroll view.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Header states: only RELEASE turns into REFRESHING when the finger lifts, and any other state
     * collapses back to NORMAL.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final TextView headerText;
    private final TextView footerText;
    /**
     * Height of the header and footer rows, 50 dp in pixels (150 px at density 3); it is also the
     * pull distance that arms a refresh.
     */
    private final int rowHeight;
    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean haveScrollbar = true;
    private boolean loadingMore;
    private boolean noMoreData;
    private int state = STATE_NORMAL;
    /**
     * Raw touch Y where the current pull began, or -1 while no pull is tracked; it is reset on up,
     * cancel and every action other than move.
     */
    private float pullStartY = -1;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setVisibility(View.GONE);
        // Added in the constructor, before any adapter, so it is header row 0; it is not
        // selectable.
        addHeaderView(wrap(headerText), null, false);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setOnClickListener(this);
        addFooterView(wrap(footerText), null, false);
        setOnScrollListener(this);
        // Hides the footer until a listener is set, since nothing could load more without one.
        updateFooter();
    }

    private View wrap(TextView text) {
        LinearLayout box = new LinearLayout(getContext());
        box.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        return box;
    }

    public void setonRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        updateFooter();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (!enabled) {
            // Collapses a showing header; a running refresh is ended as well, so its state no
            // longer blocks load-more.
            setHeader(STATE_NORMAL, 0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /** false: no scrollbar, and the list is as tall as all its rows. */
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
        setVerticalScrollBarEnabled(haveScrollbar);
        requestLayout();
    }

    public void onRefreshComplete() {
        // A refresh starts the data over, so an earlier end-of-data footer is cleared.
        noMoreData = false;
        setHeader(STATE_NORMAL, 0);
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMoreData() {
        noMoreData = true;
        loadingMore = false;
        updateFooter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setHeader(int newState, int height) {
        state = newState;
        if (newState == STATE_NORMAL) {
            headerText.setVisibility(View.GONE);
            return;
        }
        headerText.setText(newState == STATE_PULL ? "下拉刷新" : newState == STATE_RELEASE ? "松开刷新" : "正在刷新···");
        // The header grows with the finger: the pull distance in pixels, or rowHeight while
        // refreshing.
        headerText.getLayoutParams().height = height;
        headerText.setVisibility(View.VISIBLE);
        headerText.requestLayout();
    }

    private void updateFooter() {
        footerText.setVisibility(loadMoreEnabled && refreshListener != null ? View.VISIBLE : View.GONE);
        footerText.setText(noMoreData ? "没有更多了" : loadingMore ? "正在加载···" : "点击加载更多");
    }

    private void loadMore() {
        // Refused while a page is loading, after the end of the data and during a refresh, so at
        // most one request is outstanding.
        if (loadMoreEnabled && refreshListener != null && !loadingMore && !noMoreData && state != STATE_REFRESHING) {
            loadingMore = true;
            updateFooter();
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this holds once the footer row is visible:
        // with 20 items the count is 22 and the last position is 21.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, pull tracking is off until onRefreshComplete or
        // setRefreshEnabled(false) returns the state to NORMAL.
        if (refreshEnabled && refreshListener != null && state != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A pull starts only when the list shows its first rows and the top child is
                    // not scrolled above the list's top edge; the Y of the first such move becomes
                    // the origin.
                    if (pullStartY < 0 && getFirstVisiblePosition() <= getHeaderViewsCount()
                            && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
                        pullStartY = ev.getY();
                    }
                    if (pullStartY >= 0) {
                        // Half the finger's travel: with rowHeight 150 px the finger must move 300
                        // px down to reach RELEASE.
                        int distance = (int) (ev.getY() - pullStartY) / 2;
                        if (distance > 0) {
                            setHeader(distance >= rowHeight ? STATE_RELEASE : STATE_PULL, distance);
                        } else if (state != STATE_NORMAL) {
                            setHeader(STATE_NORMAL, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pullStartY = -1;
                    // Lifting in RELEASE holds the header at full row height and asks the listener
                    // for a refresh.
                    if (state == STATE_RELEASE) {
                        setHeader(STATE_REFRESHING, rowHeight);
                        refreshListener.onRefresh();
                    } else {
                        setHeader(STATE_NORMAL, 0);
                    }
                    break;
                default:
                    pullStartY = -1;
            }
        }
        // The list still receives every event, so it scrolls normally alongside the pull.
        return super.onTouchEvent(ev);
    }
}
