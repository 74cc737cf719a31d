/*
 * Text view that, on each construction, loads Palanquin-SemiBold.ttf from the app assets and sets
 * it as its typeface.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyPalanquin_SemiboldTextView extends TextView {
    public MyPalanquin_SemiboldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Palanquin-SemiBold.ttf");
        this.setTypeface(typeface);
    }

}
