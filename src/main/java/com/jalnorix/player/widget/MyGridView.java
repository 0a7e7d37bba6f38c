/*
 * Lets a grid placed inside a scroll view grow to the full height of its rows. With the scrollbar
 * off, onMeasure replaces the parent's height limit with a near-unbounded AT_MOST one, so GridView
 * sizes itself to its content.
 */
package com.jalnorix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, with setHaveScrollbar(false), measures all its rows, for use inside a scroll view.
 */
public class MyGridView extends GridView {
    private boolean haveScrollbar = true;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
        setVerticalScrollBarEnabled(haveScrollbar);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a
            // MeasureSpec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
