/*
 * Holds the colour splash screen's views as final fields, filled once by the constructor from
 * views the caller has already found. The first block stores each view as passed. The second block
 * gives some of those views further names, so code that reads splashView, brushSeekBar or
 * brushPreview reaches the same objects as drawingView, seekBrushSize and magnifyingView. No view
 * is inflated or looked up here, and a null argument is stored unchecked.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Car_CustomClrSplashView;
import com.dordavio.carphotobackgroundedit.Car_PaintBrushView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;

/**
 * The views of layout car_clrsplash_screen. The last block holds the other names the splash
 * listeners read the same views under.
 */
public final class ClrSplashState {
    /**
     * The layout's top-level view, the one to hand to setContentView.
     */
    public final ConstraintLayout root;
    public final MyPalanquin_MediumTextView brushText;
    public final MyPalanquin_MediumTextView brushIndicator;
    public final LinearLayout colorOpacitySeekLay;
    public final LinearLayout colorSizeSeekLay;
    public final MyPalanquin_MediumTextView opacityText;
    public final RelativeLayout opacityBottomTextLay;
    public final MyPalanquin_MediumTextView opacityIndicator;
    public final ImageView originalClose;
    public final MyRoboto_RegularTextView brushSizeText;
    public final ImageView btnCcolor;
    public final ImageView btnCerase;
    public final ImageView btnCoriginal;
    public final ImageView btnCsplashBack;
    public final ImageView btnCsplashDone;
    public final ImageView btnCuttingReset;
    public final LinearLayout colorAdjustLay;
    public final MyRoboto_RegularTextView colorOpacityText;
    /**
     * The painting view; splashView below refers to this same object.
     */
    public final Car_CustomClrSplashView drawingView;
    /**
     * The brush preview view; brushPreview below refers to this same object.
     */
    public final Car_PaintBrushView magnifyingView;
    public final SeekBar seekBrushSize;
    /**
     * The opacity slider has no alias; it is reached only under this name.
     */
    public final SeekBar seekColorOpacity;

    /**
     * Alias block: no new views. brushText has two further names (toolNameText, brushLabel),
     * brushIndicator has two (toolTitleText, brushTitle), and optionsPanel is colorAdjustLay.
     */
    public final Car_CustomClrSplashView splashView;
    public final SeekBar brushSeekBar;
    public final Car_PaintBrushView brushPreview;
    public final MyPalanquin_MediumTextView toolNameText;
    public final MyPalanquin_MediumTextView toolTitleText;
    /**
     * brushLabel and toolNameText are the same view as brushText, so text set through one name
     * replaces text set through the other.
     */
    public final MyPalanquin_MediumTextView brushLabel;
    public final MyPalanquin_MediumTextView brushTitle;
    public final LinearLayout optionsPanel;

    /**
     * Parameters follow the order of the first field block. Several neighbours share a type (text
     * views, ImageViews, two SeekBars), so a swapped argument compiles and binds the wrong view
     * without any error.
     */
    public ClrSplashState(ConstraintLayout root, MyPalanquin_MediumTextView brushText,
            MyPalanquin_MediumTextView brushIndicator, LinearLayout colorOpacitySeekLay, LinearLayout colorSizeSeekLay,
            MyPalanquin_MediumTextView opacityText, RelativeLayout opacityBottomTextLay,
            MyPalanquin_MediumTextView opacityIndicator, ImageView originalClose, MyRoboto_RegularTextView brushSizeText,
            ImageView btnCcolor, ImageView btnCerase, ImageView btnCoriginal, ImageView btnCsplashBack,
            ImageView btnCsplashDone, ImageView btnCuttingReset, LinearLayout colorAdjustLay,
            MyRoboto_RegularTextView colorOpacityText, Car_CustomClrSplashView drawingView,
            Car_PaintBrushView magnifyingView, SeekBar seekBrushSize, SeekBar seekColorOpacity) {
        this.root = root;
        this.brushText = brushText;
        this.brushIndicator = brushIndicator;
        this.colorOpacitySeekLay = colorOpacitySeekLay;
        this.colorSizeSeekLay = colorSizeSeekLay;
        this.opacityText = opacityText;
        this.opacityBottomTextLay = opacityBottomTextLay;
        this.opacityIndicator = opacityIndicator;
        this.originalClose = originalClose;
        this.brushSizeText = brushSizeText;
        this.btnCcolor = btnCcolor;
        this.btnCerase = btnCerase;
        this.btnCoriginal = btnCoriginal;
        this.btnCsplashBack = btnCsplashBack;
        this.btnCsplashDone = btnCsplashDone;
        this.btnCuttingReset = btnCuttingReset;
        this.colorAdjustLay = colorAdjustLay;
        this.colorOpacityText = colorOpacityText;
        this.drawingView = drawingView;
        this.magnifyingView = magnifyingView;
        this.seekBrushSize = seekBrushSize;
        this.seekColorOpacity = seekColorOpacity;

        // The aliases are assigned from the parameters after the first block; each names a view
        // already held above.
        this.splashView = drawingView;
        this.brushSeekBar = seekBrushSize;
        this.brushPreview = magnifyingView;
        this.toolNameText = brushText;
        this.toolTitleText = brushIndicator;
        this.brushLabel = brushText;
        this.brushTitle = brushIndicator;
        this.optionsPanel = colorAdjustLay;
    }
}
