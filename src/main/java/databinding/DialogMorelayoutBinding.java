package databinding;

import android.widget.LinearLayout;

/**
 * View binding of dialog_morelayout: a root, b RateLayout, c ShareLayout, d termsLayout.
 */
public final class DialogMorelayoutBinding {
    public final LinearLayout a;
    public final LinearLayout b;
    public final LinearLayout c;
    public final LinearLayout d;

    public DialogMorelayoutBinding(LinearLayout root, LinearLayout rateLayout, LinearLayout shareLayout, LinearLayout termsLayout) {
        this.a = root;
        this.b = rateLayout;
        this.c = shareLayout;
        this.d = termsLayout;
    }
}
