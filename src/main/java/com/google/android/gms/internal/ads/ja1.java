package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.TextView;

import app.gesture.MultiTouchListener;

/**
 * The app's own small helpers that the build placed under this name.
 */
public final class ja1 {

    /** Writes progress as a share of max, scaled to scale, with the suffix into the label. */
    public static void k(int progress, int scale, int max, StringBuilder sb, String suffix, TextView label) {
        sb.append(progress * scale / max);
        sb.append(suffix);
        label.setText(sb.toString());
    }

    /** Lets a finger drag the view and two fingers scale and rotate it. */
    public static void n(View view) {
        view.setOnTouchListener(new MultiTouchListener());
    }
}
