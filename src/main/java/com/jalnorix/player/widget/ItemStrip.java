package com.jalnorix.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A strip of items shown one at a time (a ScrollLayout): select(int) scrolls to an item, and the
 * ItemPositionCallback hears each item that becomes current, by select or by a swipe.
 */
public class ItemStrip extends ScrollLayout implements PageChangeListener {
    private ItemPositionCallback callback;

    public ItemStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(this);
    }

    public void setItemPositionCallback(ItemPositionCallback callback) {
        this.callback = callback;
    }

    public void select(int position) {
        snapToScreen(position);
    }

    @Override
    public void onPageSelected(int page) {
        if (callback != null) {
            callback.onPageSelected(page);
        }
    }
}
