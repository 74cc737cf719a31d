/*
 * Text view that, on each construction, loads Roboto-Regular_1.ttf from the app assets and sets it
 * as its typeface.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyRoboto_RegularTextView extends TextView {
    public MyRoboto_RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular_1.ttf");
        this.setTypeface(typeface);
    }

}
