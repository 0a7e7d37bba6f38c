/*
 * Draggable overlay icon that tells a drag from a tap. It takes its window layout params from
 * AppContext and sets them for a non-focusable phone-type window anchored top-left at 50,50. While
 * the finger drags, it moves the window through WindowManager.updateViewLayout. A touch that ends
 * without dragging calls the listener stored by setOnClickListener. attach must come before any
 * drag, since updateViewLayout works only on a view already added.
 */
package com.jalnorix.player.service.articlelist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.R;

public class FloatingButton extends ImageView {
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Latest raw screen touch point, with 25 taken off y.
     */
    private float x;
    private float y;
    private boolean dragging = false;
    private WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    private OnClickListener clickListener;

    public FloatingButton(Context context) {
        super(context);
        setImageResource(R.drawable.floating_ico);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = AppContext.getInstance().getWindowParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 50;
        layoutParams.y = 50;
        layoutParams.width = (int)getResources().getDimension(R.dimen.floatview_size);
        layoutParams.height = (int)getResources().getDimension(R.dimen.floatview_size);
        layoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
    }

    private void updatePosition() {
        // Subtracting the touch-down offset keeps the touched spot under the finger: with a down
        // at (20,30) and raw (300,425), y becomes 400 and the window moves to (280,370).
        layoutParams.x = (int) (x - mTouchStartX);
        layoutParams.y = (int) (y - mTouchStartY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void attach() {
        windowManager.addView(this, layoutParams);
    }
    public void removeFromWindow() {
    	windowManager.removeView(this);
    }
    
    public void dismiss() {
        windowManager.removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        x = event.getRawX();
        y = event.getRawY() - 25;   // 25是系统状态栏的高度
        switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:   // 捕获手指触摸按下动作
                        // 获取相对View的坐标，即以此View左上角为原点
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                case MotionEvent.ACTION_MOVE:   // 捕获手指触摸移动动作
                        // A move more than 5 pixels from the down point on either axis counts as a
                        // drag; smaller jitter still allows a tap.
                        if(Math.abs(event.getX() - mTouchStartX) > 5 || Math.abs(event.getY() - mTouchStartY) > 5) {
                                dragging = true;
                                updatePosition();
                        }
                        break;
                case MotionEvent.ACTION_UP:     // 捕获手指触摸离开动作
                        if(dragging) {
                                updatePosition();
                                mTouchStartX = mTouchStartY = 0;
                        } else {
                        		clickListener.onClick(this);
                        }
                        dragging = false;
                        break;
        }
        // Consuming every event keeps the ImageView's own click handling out, so taps reach only
        // clickListener.
        return true;
    }
    @Override
    public void setOnClickListener(OnClickListener listener) {
    	// Stores the listener instead of passing it to the superclass, because onTouchEvent
    	// consumes all touches and calls it itself.
    	this.clickListener = listener;
    }
}
