/*
 * Bundles the views of one editing layout into final fields assigned once by a single positional
 * constructor, so every holder of an instance shares the same view objects. Beyond the fields
 * named after the layout's ids, eight more names alias views already held: photoView and
 * resultView both hold mainimgedit, backgroundView holds mainbgedit, stickerView holds
 * imgStckview, textControlsLayout holds fontlay, and three SeekBar aliases cover three of the four
 * sliders. Nothing is inflated or looked up here; the caller supplies every view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavio.carphotobackgroundedit.ImageStickerClass.StickerView;
import com.dordavio.carphotobackgroundedit.Library.ColorSlider;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;

/**
 * The views of car_firstediting_screen.
 */
public final class EditorViews2 {
    public final ConstraintLayout root;
    public final MyRoboto_RegularTextView opacitySbTxt;
    /**
     * Each of the four adjust groups has a LinearLayout and two MyPalanquin_MediumTextView fields,
     * while the four *SbTxt views are MyRoboto_RegularTextView, so the two sets can't be passed in
     * place of each other.
     */
    public final LinearLayout adjustBrightnessSeekLay;
    public final MyPalanquin_MediumTextView adjustBrightnessTxt;
    public final MyPalanquin_MediumTextView adjustBrightnessindicator;
    public final ImageView adjustClose;
    public final LinearLayout adjustContrastSeekLay;
    public final MyPalanquin_MediumTextView adjustContrastTxt;
    public final MyPalanquin_MediumTextView adjustContrastindicator;
    public final LinearLayout adjustOpacitySeekLay;
    public final MyPalanquin_MediumTextView adjustOpacityTxt;
    public final MyPalanquin_MediumTextView adjustOpacityindicator;
    public final LinearLayout adjustSaturationSeekLay;
    public final MyPalanquin_MediumTextView adjustSaturationTxt;
    public final MyPalanquin_MediumTextView adjustSaturationindicator;
    public final MyRoboto_RegularTextView brightnessSbTxt;
    /**
     * The ten btnimg* buttons are all ImageView and sit side by side in the constructor, so an
     * argument swapped among them compiles without complaint.
     */
    public final ImageView btnimgadjust;
    public final ImageView btnimgbackgroung;
    public final ImageView btnimgcolor;
    public final ImageView btnimgedit;
    public final ImageView btnimgeditback;
    public final ImageView btnimgeditcut;
    public final ImageView btnimgeditdone;
    public final ImageView btnimgediterase;
    public final ImageView btnimgeditflip;
    public final ImageView btnimgsticker;
    public final ColorSlider colorHpicker;
    public final MyRoboto_RegularTextView contrastSbTxt;
    public final ImageView fontClose;
    public final LinearLayout fontlay;
    public final StickerView imgStckview;
    public final LinearLayout imgadjstlay;
    public final RelativeLayout imgedtlay;
    public final RelativeLayout mainRel;
    /**
     * mainbgedit and mainimgedit share a type and are adjacent arguments, so their order in a call
     * matters.
     */
    public final ImageView mainbgedit;
    public final ImageView mainimgedit;
    public final MyRoboto_RegularTextView saturationSbTxt;
    /**
     * Four SeekBars in a row: sbBright, sbContrast, sbOpalpha and sbSaturation; three of them get
     * alias names below, sbOpalpha gets none.
     */
    public final SeekBar sbBright;
    public final SeekBar sbContrast;
    public final SeekBar sbOpalpha;
    public final SeekBar sbSaturation;
    public final RecyclerView stickerdisplayview;
    public final LinearLayout stickerlay;
    public final RecyclerView typefaceView;

    // Other names the editor classes use for the same views.
    public final ImageView photoView;
    /**
     * Same view as photoView, so setting an image as the result replaces the photo shown, and the
     * reverse.
     */
    public final ImageView resultView;
    public final ImageView backgroundView;
    public final StickerView stickerView;
    public final LinearLayout textControlsLayout;
    /**
     * levelSeekBar, sizeSeekBar and radiusSeekBar are sbBright, sbContrast and sbSaturation; a
     * SeekBar keeps one change listener, so setting it through an alias replaces one set through
     * the original name.
     */
    public final SeekBar levelSeekBar;
    public final SeekBar sizeSeekBar;
    public final SeekBar radiusSeekBar;

    /**
     * All 44 arguments are positional and stored as given; no view is checked for null.
     */
    public EditorViews2(ConstraintLayout root, MyRoboto_RegularTextView opacitySbTxt, LinearLayout adjustBrightnessSeekLay, MyPalanquin_MediumTextView adjustBrightnessTxt, MyPalanquin_MediumTextView adjustBrightnessindicator, ImageView adjustClose, LinearLayout adjustContrastSeekLay, MyPalanquin_MediumTextView adjustContrastTxt, MyPalanquin_MediumTextView adjustContrastindicator, LinearLayout adjustOpacitySeekLay, MyPalanquin_MediumTextView adjustOpacityTxt, MyPalanquin_MediumTextView adjustOpacityindicator, LinearLayout adjustSaturationSeekLay, MyPalanquin_MediumTextView adjustSaturationTxt, MyPalanquin_MediumTextView adjustSaturationindicator, MyRoboto_RegularTextView brightnessSbTxt, ImageView btnimgadjust, ImageView btnimgbackgroung, ImageView btnimgcolor, ImageView btnimgedit, ImageView btnimgeditback, ImageView btnimgeditcut, ImageView btnimgeditdone, ImageView btnimgediterase, ImageView btnimgeditflip, ImageView btnimgsticker, ColorSlider colorHpicker, MyRoboto_RegularTextView contrastSbTxt, ImageView fontClose, LinearLayout fontlay, StickerView imgStckview, LinearLayout imgadjstlay, RelativeLayout imgedtlay, RelativeLayout mainRel, ImageView mainbgedit, ImageView mainimgedit, MyRoboto_RegularTextView saturationSbTxt, SeekBar sbBright, SeekBar sbContrast, SeekBar sbOpalpha, SeekBar sbSaturation, RecyclerView stickerdisplayview, LinearLayout stickerlay, RecyclerView typefaceView) {
        this.root = root;
        this.opacitySbTxt = opacitySbTxt;
        this.adjustBrightnessSeekLay = adjustBrightnessSeekLay;
        this.adjustBrightnessTxt = adjustBrightnessTxt;
        this.adjustBrightnessindicator = adjustBrightnessindicator;
        this.adjustClose = adjustClose;
        this.adjustContrastSeekLay = adjustContrastSeekLay;
        this.adjustContrastTxt = adjustContrastTxt;
        this.adjustContrastindicator = adjustContrastindicator;
        this.adjustOpacitySeekLay = adjustOpacitySeekLay;
        this.adjustOpacityTxt = adjustOpacityTxt;
        this.adjustOpacityindicator = adjustOpacityindicator;
        this.adjustSaturationSeekLay = adjustSaturationSeekLay;
        this.adjustSaturationTxt = adjustSaturationTxt;
        this.adjustSaturationindicator = adjustSaturationindicator;
        this.brightnessSbTxt = brightnessSbTxt;
        this.btnimgadjust = btnimgadjust;
        this.btnimgbackgroung = btnimgbackgroung;
        this.btnimgcolor = btnimgcolor;
        this.btnimgedit = btnimgedit;
        this.btnimgeditback = btnimgeditback;
        this.btnimgeditcut = btnimgeditcut;
        this.btnimgeditdone = btnimgeditdone;
        this.btnimgediterase = btnimgediterase;
        this.btnimgeditflip = btnimgeditflip;
        this.btnimgsticker = btnimgsticker;
        this.colorHpicker = colorHpicker;
        this.contrastSbTxt = contrastSbTxt;
        this.fontClose = fontClose;
        this.fontlay = fontlay;
        this.imgStckview = imgStckview;
        this.imgadjstlay = imgadjstlay;
        this.imgedtlay = imgedtlay;
        this.mainRel = mainRel;
        this.mainbgedit = mainbgedit;
        this.mainimgedit = mainimgedit;
        this.saturationSbTxt = saturationSbTxt;
        this.sbBright = sbBright;
        this.sbContrast = sbContrast;
        this.sbOpalpha = sbOpalpha;
        this.sbSaturation = sbSaturation;
        this.stickerdisplayview = stickerdisplayview;
        this.stickerlay = stickerlay;
        this.typefaceView = typefaceView;
        // The aliases are taken from the parameters, not read back from other fields, so they
        // match those fields by construction.
        this.photoView = mainimgedit;
        this.resultView = mainimgedit;
        this.backgroundView = mainbgedit;
        this.stickerView = imgStckview;
        this.textControlsLayout = fontlay;
        // Level, size and radius map to the first, second and fourth slider; sbOpalpha, the third,
        // has no alias.
        this.levelSeekBar = sbBright;
        this.sizeSeekBar = sbContrast;
        this.radiusSeekBar = sbSaturation;
    }
}
