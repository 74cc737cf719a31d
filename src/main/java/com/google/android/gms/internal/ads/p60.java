/*
 * Holds sixteen views of one layout as final fields, set once by the constructor and never
 * changed, so any code holding an instance reads the same views for its whole life. Two of them, g
 * and h, are also exposed as overlayImage and opacityLayout; each pair holds one object, not two.
 */
package com.google.android.gms.internal.ads;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The app's view binding of layout car_overlay_screen, which the build placed under this name.
 * overlayImage (g) and opacityLayout (h) are the names the effect list's click handler uses.
 */
public final class p60 {
    public final ConstraintLayout a;
    public final MyRoboto_RegularTextView b;
    public final ImageView c;
    public final ImageView d;
    public final LinearLayout e;
    public final ImageView f;
    public final ImageView g;
    public final LinearLayout h;
    public final RelativeLayout i;
    public final MyPalanquin_SemiboldTextView j;
    public final LinearLayout k;
    public final MyRoboto_RegularTextView l;
    public final SeekBar m;
    public final RecyclerView n;
    public final SeekBar o;
    public final AppBarLayout p;

    /**
     * The same ImageView object as g, so a change made through either field shows on the one view.
     */
    public final ImageView overlayImage;
    public final LinearLayout opacityLayout;

    /**
     * Arguments are positional and several share a type (four ImageViews, three LinearLayouts), so
     * swapping two of them still compiles but binds the wrong views.
     */
    public p60(ConstraintLayout a, MyRoboto_RegularTextView b, ImageView c, ImageView d, LinearLayout e,
            ImageView f, ImageView g, LinearLayout h, RelativeLayout i, MyPalanquin_SemiboldTextView j,
            LinearLayout k, MyRoboto_RegularTextView l, SeekBar m, RecyclerView n, SeekBar o, AppBarLayout p) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.overlayImage = g;
        this.opacityLayout = h;
    }
}
