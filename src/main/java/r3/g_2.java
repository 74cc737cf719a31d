package r3;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of car_main_screen. The four buttons are d (btncamera), e (btncreation),
 * f (btngallery) and g (optionMenuBtn); b is bottomads.
 */
public final class g_2 {
    public final ConstraintLayout a;
    public final LinearLayout b;
    public final ImageView d;
    public final ImageView e;
    public final ImageView f;
    public final FrameLayout c;
    public final ImageView g;
    public final RelativeLayout h;
    public final RelativeLayout i;
    public final RelativeLayout j;
    /** tv_nativeexit: the "ad is loading" row, hidden once the native ad arrives. */
    public final LinearLayout adLoadingLayout;

    public g_2(ConstraintLayout root, LinearLayout bottomads, ImageView btncamera, ImageView btncreation,
               ImageView btngallery, FrameLayout fl_adplaceholder, ImageView optionMenuBtn,
               RelativeLayout photo_layout, RelativeLayout photo_layout3, RelativeLayout photolayout2,
               LinearLayout tv_nativeexit) {
        this.a = root;
        this.b = bottomads;
        this.d = btncamera;
        this.e = btncreation;
        this.f = btngallery;
        this.c = fl_adplaceholder;
        this.g = optionMenuBtn;
        this.h = photo_layout;
        this.i = photo_layout3;
        this.j = photolayout2;
        this.adLoadingLayout = tv_nativeexit;
    }
}
