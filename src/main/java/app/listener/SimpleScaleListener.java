package app.listener;

import android.view.View;

import app.gesture.ScaleDetector;

/**
 * Receives a ScaleDetector's pinch; each step does nothing unless overridden.
 */
public class SimpleScaleListener {

    public SimpleScaleListener(Object unused) {
    }

    public void onScaleBegin(ScaleDetector detector) {
    }

    public void onScale(View view, ScaleDetector detector) {
    }

    public void onScaleEnd(View view, ScaleDetector detector) {
    }
}
