/*
 * Holds the blur screen's views as final fields, filled once by the constructor from views the
 * caller has already found. The first block stores each view as passed. The second block stores no
 * new views: it points extra names at views already in the first block, so reading a view under
 * either name gives the same object. Nothing here inflates or looks up views, so the caller must
 * pass every view, and a null argument is stored as it is.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.DrawingView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;

/**
 * The views of layout car_blur_screen. The last block holds the other names the blur code reads
 * the same views under.
 */
public final class CarBlurScreenBinding {
    /**
     * The layout's top-level view, the one to hand to setContentView.
     */
    public final ConstraintLayout root;
    public final MyPalanquin_MediumTextView blurBrushText;
    public final MyPalanquin_MediumTextView blurBrushIndicator;
    public final LinearLayout blurSeekLayout;
    public final LinearLayout blurSizeSeekLayout;
    public final MyPalanquin_MediumTextView blurText;
    public final RelativeLayout blurBottomTextLayout;
    public final MyPalanquin_MediumTextView blurIndicator;
    public final ImageView bottomBlurClose;
    public final LinearLayout adjustLayout;
    public final MyRoboto_RegularTextView blurBrushSizeText;
    public final SeekBar blurBrushSizeSeekBar;
    public final MyRoboto_RegularTextView blurValueText;
    public final ImageView btnBlur;
    public final ImageView btnBlurBack;
    public final ImageView btnBlurDone;
    public final ImageView btnBlurRedo;
    public final ImageView btnBlurReset;
    public final ImageView btnBlurUndo;
    public final ImageView btnUnblur;
    public final DrawingView drawingView;
    public final SeekBar blurValueSeekBar;
    public final LinearLayout unblurLayout;

    /**
     * Alias block: undoButton is btnBlurUndo, redoButton is btnBlurRedo, toolsLayout is
     * adjustLayout and seekBarLayout is unblurLayout. A listener or visibility change set through
     * an alias lands on the same view as through its first-block name.
     */
    public final ImageView undoButton;
    public final ImageView redoButton;
    // The reset button, tinted white while there are edits and c4 without.
    public final ImageView doneButton;
    /**
     * backIcon is assigned btnBlurReset, as doneButton is, so these two names and btnBlurReset all
     * refer to one view.
     */
    public final ImageView backIcon;
    public final LinearLayout toolsLayout;
    public final LinearLayout seekBarLayout;

    /**
     * Parameters follow the order of the first field block. Many neighbours share a type
     * (ImageView, LinearLayout, SeekBar), so swapping two arguments would still compile and bind
     * the wrong view without any error.
     */
    public CarBlurScreenBinding(ConstraintLayout root, MyPalanquin_MediumTextView blurBrushText,
            MyPalanquin_MediumTextView blurBrushIndicator, LinearLayout blurSeekLayout,
            LinearLayout blurSizeSeekLayout, MyPalanquin_MediumTextView blurText,
            RelativeLayout blurBottomTextLayout, MyPalanquin_MediumTextView blurIndicator,
            ImageView bottomBlurClose, LinearLayout adjustLayout, MyRoboto_RegularTextView blurBrushSizeText,
            SeekBar blurBrushSizeSeekBar, MyRoboto_RegularTextView blurValueText, ImageView btnBlur,
            ImageView btnBlurBack, ImageView btnBlurDone, ImageView btnBlurRedo, ImageView btnBlurReset,
            ImageView btnBlurUndo, ImageView btnUnblur, DrawingView drawingView, SeekBar blurValueSeekBar,
            LinearLayout unblurLayout) {
        this.root = root;
        this.blurBrushText = blurBrushText;
        this.blurBrushIndicator = blurBrushIndicator;
        this.blurSeekLayout = blurSeekLayout;
        this.blurSizeSeekLayout = blurSizeSeekLayout;
        this.blurText = blurText;
        this.blurBottomTextLayout = blurBottomTextLayout;
        this.blurIndicator = blurIndicator;
        this.bottomBlurClose = bottomBlurClose;
        this.adjustLayout = adjustLayout;
        this.blurBrushSizeText = blurBrushSizeText;
        this.blurBrushSizeSeekBar = blurBrushSizeSeekBar;
        this.blurValueText = blurValueText;
        this.btnBlur = btnBlur;
        this.btnBlurBack = btnBlurBack;
        this.btnBlurDone = btnBlurDone;
        this.btnBlurRedo = btnBlurRedo;
        this.btnBlurReset = btnBlurReset;
        this.btnBlurUndo = btnBlurUndo;
        this.btnUnblur = btnUnblur;
        this.drawingView = drawingView;
        this.blurValueSeekBar = blurValueSeekBar;
        this.unblurLayout = unblurLayout;

        // The aliases are copied from parameters after the first block is stored; each points at a
        // view already held above.
        this.undoButton = btnBlurUndo;
        this.redoButton = btnBlurRedo;
        this.doneButton = btnBlurReset;
        this.backIcon = btnBlurReset;
        this.toolsLayout = adjustLayout;
        this.seekBarLayout = unblurLayout;
    }
}
