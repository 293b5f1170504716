// Replaces part of the app framework (com.configureit), which no registry serves: a touch listener that reports a single tap.
package com.configureit.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class CITGesture implements View.OnTouchListener {
    private final GestureDetector detector;
    private View touched;

    public CITGesture(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                singleFingerTap(touched);
                return true;
            }
        });
        // Every tap counts, also one that follows another quickly.
        detector.setOnDoubleTapListener(null);
    }

    public abstract void singleFingerTap(View view);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touched = view;
        detector.onTouchEvent(event);
        return true;
    }
}
