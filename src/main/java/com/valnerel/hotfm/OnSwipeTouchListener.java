package com.valnerel.hotfm;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a mostly horizontal finger move, from down to up, into onSwipeLeft or onSwipeRight.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 50;
    private float downX, downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float deltaX = event.getX() - downX;
            float deltaY = event.getY() - downY;
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > SWIPE_THRESHOLD) {
                if (deltaX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
            }
        }
        // The down event is consumed so that the up event reaches this listener.
        return true;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }
}
