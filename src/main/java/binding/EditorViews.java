/*
 * Holds the car_eraseimg_screen views in two sets of final fields. The constructor stores each
 * view under its layout name, then points every alias at one of those same objects, so a change
 * made through either name shows under both. Some layout views get two aliases: moveButton and
 * zoomButton are both mivZoom, floodButton and lassoButton both mivMClear, wandButton and
 * autoButton both mivAClear, photoView and canvasContainer both mflPage. A view compared against
 * either name of such a pair matches both.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;

/**
 * View binding of car_eraseimg_screen. The listeners read the same views under other names; those
 * fields hold the same view objects as the layout-named ones.
 */
public final class EditorViews {
    /**
     * Top view of the layout; it has no alias.
     */
    public final ConstraintLayout root;
    /**
     * Text fields shown by the seek bars: aClearSbTxt is also offsetAText, mClearOffsetSbTxt is
     * offsetText and mClearRadiusSbTxt is radiusText.
     */
    public final MyRoboto_RegularTextView aClearSbTxt;
    public final MyRoboto_RegularTextView mClearOffsetSbTxt;
    public final MyRoboto_RegularTextView mClearRadiusSbTxt;
    /**
     * The three close buttons and the Seek, Txt and indicator rows below have no alias and are
     * reached only by these names.
     */
    public final ImageView autoClose;
    /**
     * The three sub-layouts are the panels: autosublayout is autoPanel, erasesublayout is
     * brushPanel and magicsublayout is lassoPanel.
     */
    public final LinearLayout autosublayout;
    public final ImageView eraseClose;
    public final LinearLayout eraseFeatherSeekLay;
    public final MyPalanquin_MediumTextView eraseFeatherTxt;
    public final MyPalanquin_MediumTextView eraseFeatherindicator;
    public final LinearLayout eraseOffsetSeekLay;
    public final MyPalanquin_MediumTextView eraseOffsetTxt;
    public final MyPalanquin_MediumTextView eraseOffsetindicator;
    public final LinearLayout eraseSizeSeekLay;
    public final MyPalanquin_MediumTextView eraseSizeTxt;
    public final MyPalanquin_MediumTextView eraseSizeindicator;
    public final LinearLayout erasesublayout;
    public final MyRoboto_RegularTextView featherSbTxt;
    public final ImageView magicClose;
    public final LinearLayout magicOffsetSeekLay;
    public final MyPalanquin_MediumTextView magicOffsetTxt;
    public final MyPalanquin_MediumTextView magicOffsetindicator;
    public final LinearLayout magicRadiusSeekLay;
    public final MyPalanquin_MediumTextView magicRadiusTxt;
    public final MyPalanquin_MediumTextView magicRadiusindicator;
    public final LinearLayout magicsublayout;
    /**
     * The page both photoView and canvasContainer refer to.
     */
    public final FrameLayout mflPage;
    /**
     * mivAClear serves as both wandButton and autoButton; mivMClear as both floodButton and
     * lassoButton.
     */
    public final ImageView mivAClear;
    public final ImageView mivBack;
    public final ImageView mivErase;
    public final ImageView mivFinish;
    public final ImageView mivMClear;
    public final ImageView mivRedo;
    public final ImageView mivReset;
    public final ImageView mivRestore;
    public final ImageView mivUndo;
    /**
     * Serves as both moveButton and zoomButton.
     */
    public final ImageView mivZoom;
    /**
     * Seek bars behind the aliases: msbAClear is offsetASeekBar, msbMClearOffset offsetSeekBar,
     * msbMClearRadius radiusSeekBar, msbOffset eraseSizeSeekBar, msbSize brushSizeSeekBar and
     * msbfeather shadowSeekBar.
     */
    public final SeekBar msbAClear;
    public final SeekBar msbMClearOffset;
    public final SeekBar msbMClearRadius;
    public final SeekBar msbOffset;
    public final SeekBar msbSize;
    public final SeekBar msbfeather;
    /**
     * offsetSbTxt is eraseSizeText and sizeSbTxt is brushSizeText.
     */
    public final MyRoboto_RegularTextView offsetSbTxt;
    public final MyRoboto_RegularTextView sizeSbTxt;

    // Names used by EraseView, EraseLayoutListener, ToolbarClickListener and EditSeekBarListener
    public final FrameLayout photoView;
    /**
     * Same object as photoView, so either name reaches the one page.
     */
    public final FrameLayout canvasContainer;
    /**
     * Same button as zoomButton.
     */
    public final ImageView moveButton;
    public final ImageView zoomButton;
    public final ImageView eraseButton;
    public final ImageView restoreButton;
    /**
     * Same button as lassoButton.
     */
    public final ImageView floodButton;
    public final ImageView lassoButton;
    /**
     * Same button as autoButton.
     */
    public final ImageView wandButton;
    public final ImageView autoButton;
    public final ImageView backButton;
    public final ImageView doneButton;
    public final ImageView resetButton;
    public final ImageView undoButton;
    public final ImageView redoButton;
    /**
     * The panels are typed as plain View, so code using these names gets only View methods without
     * a cast.
     */
    public final View brushPanel;
    public final View autoPanel;
    public final View lassoPanel;
    /**
     * Paired with brushSizeText; both come from msbSize and sizeSbTxt.
     */
    public final SeekBar brushSizeSeekBar;
    public final MyRoboto_RegularTextView brushSizeText;
    /**
     * Holds msbOffset and its text offsetSbTxt, not msbSize.
     */
    public final SeekBar eraseSizeSeekBar;
    public final MyRoboto_RegularTextView eraseSizeText;
    /**
     * radiusSeekBar, offsetSeekBar and offsetASeekBar hold msbMClearRadius, msbMClearOffset and
     * msbAClear, each beside its own text field.
     */
    public final SeekBar radiusSeekBar;
    public final MyRoboto_RegularTextView radiusText;
    public final SeekBar offsetSeekBar;
    public final MyRoboto_RegularTextView offsetText;
    public final SeekBar offsetASeekBar;
    public final MyRoboto_RegularTextView offsetAText;
    /**
     * shadowSeekBar holds msbfeather and shadowText holds featherSbTxt.
     */
    public final SeekBar shadowSeekBar;
    public final MyRoboto_RegularTextView shadowText;

    /**
     * Takes only the layout views. Several parameters share a type, so passing two of them in
     * swapped order still compiles but stores them under each other's names, and the aliases
     * follow that mix-up.
     */
    public EditorViews(ConstraintLayout root, MyRoboto_RegularTextView aClearSbTxt, MyRoboto_RegularTextView mClearOffsetSbTxt,
                       MyRoboto_RegularTextView mClearRadiusSbTxt, ImageView autoClose, LinearLayout autosublayout,
                       ImageView eraseClose, LinearLayout eraseFeatherSeekLay, MyPalanquin_MediumTextView eraseFeatherTxt,
                       MyPalanquin_MediumTextView eraseFeatherindicator, LinearLayout eraseOffsetSeekLay,
                       MyPalanquin_MediumTextView eraseOffsetTxt, MyPalanquin_MediumTextView eraseOffsetindicator,
                       LinearLayout eraseSizeSeekLay, MyPalanquin_MediumTextView eraseSizeTxt,
                       MyPalanquin_MediumTextView eraseSizeindicator, LinearLayout erasesublayout,
                       MyRoboto_RegularTextView featherSbTxt, ImageView magicClose, LinearLayout magicOffsetSeekLay,
                       MyPalanquin_MediumTextView magicOffsetTxt, MyPalanquin_MediumTextView magicOffsetindicator,
                       LinearLayout magicRadiusSeekLay, MyPalanquin_MediumTextView magicRadiusTxt,
                       MyPalanquin_MediumTextView magicRadiusindicator, LinearLayout magicsublayout, FrameLayout mflPage,
                       ImageView mivAClear, ImageView mivBack, ImageView mivErase, ImageView mivFinish, ImageView mivMClear,
                       ImageView mivRedo, ImageView mivReset, ImageView mivRestore, ImageView mivUndo, ImageView mivZoom,
                       SeekBar msbAClear, SeekBar msbMClearOffset, SeekBar msbMClearRadius, SeekBar msbOffset,
                       SeekBar msbSize, SeekBar msbfeather, MyRoboto_RegularTextView offsetSbTxt,
                       MyRoboto_RegularTextView sizeSbTxt) {
        this.root = root;
        this.aClearSbTxt = aClearSbTxt;
        this.mClearOffsetSbTxt = mClearOffsetSbTxt;
        this.mClearRadiusSbTxt = mClearRadiusSbTxt;
        this.autoClose = autoClose;
        this.autosublayout = autosublayout;
        this.eraseClose = eraseClose;
        this.eraseFeatherSeekLay = eraseFeatherSeekLay;
        this.eraseFeatherTxt = eraseFeatherTxt;
        this.eraseFeatherindicator = eraseFeatherindicator;
        this.eraseOffsetSeekLay = eraseOffsetSeekLay;
        this.eraseOffsetTxt = eraseOffsetTxt;
        this.eraseOffsetindicator = eraseOffsetindicator;
        this.eraseSizeSeekLay = eraseSizeSeekLay;
        this.eraseSizeTxt = eraseSizeTxt;
        this.eraseSizeindicator = eraseSizeindicator;
        this.erasesublayout = erasesublayout;
        this.featherSbTxt = featherSbTxt;
        this.magicClose = magicClose;
        this.magicOffsetSeekLay = magicOffsetSeekLay;
        this.magicOffsetTxt = magicOffsetTxt;
        this.magicOffsetindicator = magicOffsetindicator;
        this.magicRadiusSeekLay = magicRadiusSeekLay;
        this.magicRadiusTxt = magicRadiusTxt;
        this.magicRadiusindicator = magicRadiusindicator;
        this.magicsublayout = magicsublayout;
        this.mflPage = mflPage;
        this.mivAClear = mivAClear;
        this.mivBack = mivBack;
        this.mivErase = mivErase;
        this.mivFinish = mivFinish;
        this.mivMClear = mivMClear;
        this.mivRedo = mivRedo;
        this.mivReset = mivReset;
        this.mivRestore = mivRestore;
        this.mivUndo = mivUndo;
        this.mivZoom = mivZoom;
        this.msbAClear = msbAClear;
        this.msbMClearOffset = msbMClearOffset;
        this.msbMClearRadius = msbMClearRadius;
        this.msbOffset = msbOffset;
        this.msbSize = msbSize;
        this.msbfeather = msbfeather;
        this.offsetSbTxt = offsetSbTxt;
        this.sizeSbTxt = sizeSbTxt;

        // Each alias copies a parameter rather than reading a field, so this block could run in
        // any order after the fields above.
        this.photoView = mflPage;
        this.canvasContainer = mflPage;
        this.moveButton = mivZoom;
        this.zoomButton = mivZoom;
        this.eraseButton = mivErase;
        this.restoreButton = mivRestore;
        this.floodButton = mivMClear;
        this.lassoButton = mivMClear;
        this.wandButton = mivAClear;
        this.autoButton = mivAClear;
        this.backButton = mivBack;
        this.doneButton = mivFinish;
        this.resetButton = mivReset;
        this.undoButton = mivUndo;
        this.redoButton = mivRedo;
        this.brushPanel = erasesublayout;
        this.autoPanel = autosublayout;
        this.lassoPanel = magicsublayout;
        this.brushSizeSeekBar = msbSize;
        this.brushSizeText = sizeSbTxt;
        this.eraseSizeSeekBar = msbOffset;
        this.eraseSizeText = offsetSbTxt;
        this.radiusSeekBar = msbMClearRadius;
        this.radiusText = mClearRadiusSbTxt;
        this.offsetSeekBar = msbMClearOffset;
        this.offsetText = mClearOffsetSbTxt;
        this.offsetASeekBar = msbAClear;
        this.offsetAText = aClearSbTxt;
        this.shadowSeekBar = msbfeather;
        this.shadowText = featherSbTxt;
    }
}
