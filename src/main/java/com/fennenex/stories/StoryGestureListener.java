/*
 * Turns touch events on a view into four swipe callbacks: onTouch feeds each event to a
 * GestureDetector, whose fling listener compares the start and end points of the gesture and calls
 * onSwipeLeft, onSwipeRight, onSwipeUp or onSwipeDown.
 */
package com.fennenex.stories;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class StoryGestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public StoryGestureListener(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        gestureDetector = new GestureDetector(ctx, new FlingListener());
    }

    public void onSwipeDown() {
        throw null;
    }

    public void onSwipeLeft() {
        throw null;
    }

    public void onSwipeRight() {
        throw null;
    }

    public void onSwipeUp() {
        throw null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result tells the view whether the event was consumed.
        return this.gestureDetector.onTouchEvent(event);
    }

    private final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // If either event is null the fling is ignored and false is returned.
            if (e1 != null && e2 != null) {
                try {
                    float differenceY = e2.getY() - e1.getY();
                    float differenceX = e2.getX() - e1.getX();
                    // The axis with the larger displacement wins, and a tie goes to the vertical
                    // branch; a 150 px move right and 40 px down at velocityX 300 takes the
                    // horizontal branch and calls onSwipeRight.
                    if (Math.abs(differenceX) > Math.abs(differenceY)) {
                        // Both distance and velocity must exceed 100, so a fast 90 px horizontal
                        // fling returns false.
                        if (Math.abs(differenceX) > 100 && Math.abs(velocityX) > 100) {
                            if (differenceX > 0)
                                onSwipeRight();
                            else
                                onSwipeLeft();
                            result = true;
                        }
                    }
                    else
                    if (Math.abs(differenceY) > 100 && Math.abs(velocityY) > 100) {
                        // Screen y grows downward, so a positive difference is a swipe down.
                        if (differenceY > 0)
                            onSwipeDown();
                        else
                            onSwipeUp();
                        result = true;
                    }
                }
                catch (Exception exception) {
                    // An exception from a swipe method lands here with result still false, since
                    // result is set only after the call returns.
                    exception.printStackTrace();
                }
            }
            return result;
        }
    }
}
