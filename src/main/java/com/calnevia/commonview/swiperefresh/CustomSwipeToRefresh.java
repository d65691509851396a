/*
 * Pull-to-refresh layout that only intercepts a drag when it is mostly vertical. The down position
 * is stored in lastDownX and lastDownY, and each move is measured against it. Sideways travel past
 * the system touch slop, or vertical travel under four times that slop, leaves the event to child
 * views. Otherwise the base layout decides.
 */
package com.calnevia.commonview.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    public final int touchSlop;
    public final int verticalTouchSlop;
    public float lastDownX;
    public float lastDownY;

    public CustomSwipeToRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // With a scaled slop of 8 px, a vertical drag must reach 32 px before refresh handling can
        // start.
        verticalTouchSlop = touchSlop * 4;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = MotionEvent.obtain(ev).getX();
                lastDownY = MotionEvent.obtain(ev).getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // The horizontal test runs first, so a move 10 px sideways with a slop of 8 is
                // never intercepted, whatever its vertical travel.
                if (Math.abs(moveX - lastDownX) > touchSlop) {
                    return false;
                }
                if (Math.abs(moveY - lastDownY) < verticalTouchSlop) {
                    return false;
                }
                break;
        }
        // Down events, moves that pass both tests and every other action reach the base
        // interception logic.
        return super.onInterceptTouchEvent(ev);
    }
}
