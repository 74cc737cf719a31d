package h2;

import android.widget.LinearLayout;

/**
 * View binding of dialog_morelayout: a root, b RateLayout, c ShareLayout, d termsLayout.
 */
public final class h_2 {
    public final LinearLayout a;
    public final LinearLayout b;
    public final LinearLayout c;
    public final LinearLayout d;
    public final int kind;

    public h_2(LinearLayout root, LinearLayout rateLayout, LinearLayout shareLayout, LinearLayout termsLayout, int kind) {
        this.a = root;
        this.b = rateLayout;
        this.c = shareLayout;
        this.d = termsLayout;
        this.kind = kind;
    }
}
