/*
 * Holds eight views of one screen as final fields, filled by the constructor from references the
 * caller already has; nothing is looked up or inflated here.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The views of R.layout.car_background_screen.
 */
public final class CarBackgroundScreenBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout bottomAds;
    public final GridView bgGrid;
    public final ImageView btnBack;
    public final ImageView btnPickImage;
    public final MyPalanquin_SemiboldTextView tvTitle;
    public final FrameLayout adContainer;
    public final AppBarLayout header;

    /**
     * Arguments are positional; btnBack and btnPickImage share a type, as do root and bottomAds,
     * so swapping either pair compiles but wires the wrong views.
     */
    public CarBackgroundScreenBinding(ConstraintLayout root, ConstraintLayout bottomAds, GridView bgGrid,
            ImageView btnBack, ImageView btnPickImage, MyPalanquin_SemiboldTextView tvTitle,
            FrameLayout adContainer, AppBarLayout header) {
        this.root = root;
        this.bottomAds = bottomAds;
        this.bgGrid = bgGrid;
        this.btnBack = btnBack;
        this.btnPickImage = btnPickImage;
        this.tvTitle = tvTitle;
        this.adContainer = adContainer;
        this.header = header;
    }
}
