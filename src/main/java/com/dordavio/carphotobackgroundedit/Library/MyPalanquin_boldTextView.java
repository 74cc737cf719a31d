/*
 * Text view that, on each construction, loads Palanquin-Bold.ttf from the app assets and sets it
 * as its typeface.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyPalanquin_boldTextView extends TextView {
    public MyPalanquin_boldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Palanquin-Bold.ttf");
        this.setTypeface(typeface);
    }

}
