package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of car_freehandcut_screen. The screen's helpers read some of them under other names; those
 * names are the same views, set in the constructor.
 */
public final class CarFreehandcutScreenBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout autodialogmain;
    public final ImageView autocropBtn;
    public final ImageView bitimgview;
    public final ImageView btncutingback;
    public final ImageView btncuttingdone;
    public final ImageView btncuttingflip;
    public final ImageView btncuttingrotate;
    public final ImageView cutimageview;
    public final LinearLayout dialogmain;
    public final ImageView handanimationimg;
    public final ImageView manualcropBtn;
    public final RelativeLayout relahandimg;
    public final RelativeLayout relaimg;
    public final ImageView zoompaintview;

    // The drawing area (relaimg): the photo, the tracing view and the cut's snapshot.
    public final RelativeLayout container;
    public final RelativeLayout drawingLayout;
    public final RelativeLayout cropContainer;
    // The image view that shows the photo or the auto cut (cutimageview).
    public final ImageView previewImage;
    public final ImageView imageView;
    // Done (btncuttingdone): disabled when a photo loads, enabled by an outline or an auto cut.
    public final ImageView doneButton;
    public final ImageView actionButton;
    public final ImageView autoCropButton;
    public final ImageView manualCropButton;
    public final ImageView zoomView;
    // The manual-cut instructions (dialogmain) and the auto-cut instructions (autodialogmain).
    public final LinearLayout touchHint;
    public final LinearLayout introHint;
    // Hidden in auto mode: the manual-cut instructions and the hand hint.
    public final LinearLayout manualCropPanel;
    public final RelativeLayout bottomBar;
    // Hidden when the photo comes back from the first editing screen: the auto-cut instructions
    // and the placeholder shown before a photo loads.
    public final LinearLayout pickLayout;
    public final ImageView pickButton;
    // Once a photo is loaded the placeholder goes and the hand hint area shows.
    public final ImageView startLayout;
    public final ImageView startButton;
    public final RelativeLayout toolsLayout;

    public CarFreehandcutScreenBinding(ConstraintLayout rootView, LinearLayout autodialogmain,
                                       ImageView autocropBtn, ImageView bitimgview,
                                       ImageView btncutingback, ImageView btncuttingdone,
                                       ImageView btncuttingflip, ImageView btncuttingrotate,
                                       ImageView cutimageview, LinearLayout dialogmain,
                                       ImageView handanimationimg, ImageView manualcropBtn,
                                       RelativeLayout relahandimg, RelativeLayout relaimg,
                                       ImageView zoompaintview) {
        this.rootView = rootView;
        this.autodialogmain = autodialogmain;
        this.autocropBtn = autocropBtn;
        this.bitimgview = bitimgview;
        this.btncutingback = btncutingback;
        this.btncuttingdone = btncuttingdone;
        this.btncuttingflip = btncuttingflip;
        this.btncuttingrotate = btncuttingrotate;
        this.cutimageview = cutimageview;
        this.dialogmain = dialogmain;
        this.handanimationimg = handanimationimg;
        this.manualcropBtn = manualcropBtn;
        this.relahandimg = relahandimg;
        this.relaimg = relaimg;
        this.zoompaintview = zoompaintview;

        this.container = relaimg;
        this.drawingLayout = relaimg;
        this.cropContainer = relaimg;
        this.previewImage = cutimageview;
        this.imageView = cutimageview;
        this.doneButton = btncuttingdone;
        this.actionButton = btncuttingdone;
        this.autoCropButton = autocropBtn;
        this.manualCropButton = manualcropBtn;
        this.zoomView = zoompaintview;
        this.touchHint = dialogmain;
        this.introHint = autodialogmain;
        this.manualCropPanel = dialogmain;
        this.bottomBar = relahandimg;
        this.pickLayout = autodialogmain;
        this.pickButton = bitimgview;
        this.startLayout = bitimgview;
        this.startButton = bitimgview;
        this.toolsLayout = relahandimg;
    }
}
