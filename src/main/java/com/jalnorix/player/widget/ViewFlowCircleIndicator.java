/*
 * Draws a row of count dots and fills the dot at current; ViewFlow sets both through setPosition.
 * Each dot takes three radii of width, a two-radius diameter plus a one-radius gap.
 */
package com.jalnorix.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per banner of the ViewFlow it is set on; the current banner's dot is filled.
 */
public class ViewFlowCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public ViewFlowCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp radius: 8 px at density 2.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    void setPosition(int current, int count) {
        this.current = current;
        this.count = count;
        invalidate();
    }

    /** Redraws after the banners changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots at radius 8 px need 72 px plus padding; the height is one diameter, 16 px.
        int width = getPaddingLeft() + getPaddingRight() + (int) (count * 3 * radius);
        int height = getPaddingTop() + getPaddingBottom() + (int) (2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // The other dots are white at half alpha.
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            // Dot i is centered 1.5 + 3i radii from the left padding: 12, 36 and 60 px at radius
            // 8.
            canvas.drawCircle(getPaddingLeft() + (3 * i + 1.5f) * radius, getPaddingTop() + radius, radius, paint);
        }
    }
}
