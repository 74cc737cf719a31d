/*
 * Shows one cut-out image as many copies at once, some of them faded, inside twelve alternative
 * mirrorEffect layers, of which one is shown at a time. onCreate copies
 * Car_FreeHandCut_Screen.cutBitmap into the static currentBitmap, builds two layouts, fills every
 * copy through refreshImages and overlays an instruction prompt anchored on the lock button.
 * onClick handles the tool buttons by view id, while OnClickmirror switches the visible layer by
 * the tapped thumbnail's id. Any change to currentBitmap, as flip makes, has to be followed by
 * refreshImages before the copies show it. Done captures touchableView, trims the fully zero
 * edges, stores the result back in currentBitmap and finishes with RESULT_OK.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.Car_EchoMirrorView;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.material.appbar.AppBarLayout;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import base.ScreenHolder;

import app.editor.EchoPromptListener;

import bindings.ViewBundle;

import prompt.PromptView;

import util.ActivityHelper;

import callback.ResultCallbackListener;

import backpress.BackPressCallback;

/**
 * An activity that is its own click listener, so the tool buttons wired in onCreate all arrive at
 * the single onClick below. The frame thumbnails have no branch there; their ids are handled by
 * OnClickmirror.
 */
public class Car_EchoImg_Screen extends ScreenHolder implements View.OnClickListener {
    /**
     * The image being edited is passed through this static field, not through an Intent. It is set
     * from Car_FreeHandCut_Screen.cutBitmap on create, replaced by flip and by the trimmed capture
     * on done, and read by refreshImages. Being static, it outlives this activity instance and
     * holds whatever was written to it last.
     */
    public static Bitmap currentBitmap;
    /**
     * Static flag set to true just before the erase screen is launched and set back to false when
     * done is tapped.
     */
    public static boolean eraseLaunched = false;

    /**
     * Holds the inflated root and the four required views found in onCreate; it is only assigned
     * once all four lookups succeed, so it stays null if onCreate throws.
     */
    public ViewBundle binding;
    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the activity is started; the erase button is the only user, and results go to the
     * ResultCallbackListener built here with this activity.
     */
    public final ActivityResultLauncher<Intent> eraseResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultCallbackListener(2, this)
    );

    /**
     * The mirrorEffect layer last chosen in OnClickmirror. It is null until the first thumbnail is
     * handled, even though mirrorEffect1 starts visible.
     */
    public RelativeLayout selectedFrame;
    /**
     * The imageXx views, in letter groups A to L, all show the same currentBitmap; alongside them
     * are the tool buttons and the twelve thumbnails frame1 to frame12, whose press or normal
     * drawables mark the chosen layer.
     */
    public ImageView mirrorButton, imageAa, imageAb, imageAc, imageAd, imageAe, imageAf, imageBa, imageBb, imageBc, imageBd, imageBe, imageBf, imageCa, imageCb, imageCc, imageCd, imageCe, imageDa, imageDb, imageDc, imageDd, imageDe, imageEa, imageEb, imageEc, imageEd, imageEe, imageEf, imageEg, imageEh, imageEi, imageFa, imageFb, imageFc, imageGa, imageGb, imageGc,
            imageHa, imageHb, imageHc, imageHd, imageHe, imageHf, imageHg, imageHh, imageHi, imageIa, imageIb, imageIc, imageId, imageIe, imageIf, imageJa, imageJb, imageJc, imageJd, imageJe, imageJf, imageKa, imageKb, imageKc, imageKd, imageKe, imageKf, imageKg, imageKh, imageKi,
            imageLa, imageLb, imageLc, imageLd, imageLe, imageLf, imageLg, imageLh, imageLi, flipButton, eraseButton, frame1, frame2, frame3, frame4, frame5, frame6, frame7,
            frame8, frame9, frame10, frame11, frame12, lockButton;
    /**
     * touchableView is the area captured on done; framesScroll is the thumbnail strip the mirror
     * button shows and hides; mirrorEffect1 to mirrorEffect12 are the alternative layers, and
     * after OnClickmirror runs exactly one of them is visible.
     */
    public RelativeLayout touchableView, framesScroll, mirrorEffect1, mirrorEffect2, mirrorEffect3, mirrorEffect4, mirrorEffect5, mirrorEffect6, mirrorEffect7, mirrorEffect8, mirrorEffect9, mirrorEffect10, mirrorEffect11, mirrorEffect12;
    // Despite its name, true while the lock button is pressed: the images are then unlocked and
    // can be dragged, pinched and rotated. On entry they are locked and stay put.
    public boolean imageLocked = false;

    /**
     * The four views looked up first are required: a failed lookup falls out of the nested ifs to
     * the throw at the end. id is updated before each lookup so the exception names the view that
     * was missing; for example, if the back and done buttons are found but tagLayout is not, id
     * still holds R.id.tagLayout when control falls through.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attached only by setContentView below, so these lookups
        // search a detached tree.
        View binding_screen = getLayoutInflater().inflate(R.layout.car_echoimg_screen, null, false);
        Car_EchoImg_Screen car_echoimg_screen = this;
        int id = R.id.btnechoback;
        ImageView back = (ImageView) ActivityHelper.findChildView(binding_screen, R.id.btnechoback);
        if (back != null) {
            id = R.id.btnechomirrordone;
            ImageView done = (ImageView) ActivityHelper.findChildView(binding_screen, R.id.btnechomirrordone);
            if (done != null) {
                id = R.id.tagLayout;
                Car_EchoMirrorView topbar = (Car_EchoMirrorView) ActivityHelper.findChildView(binding_screen, R.id.tagLayout);
                if (topbar != null) {
                    id = R.id.top_echomirror;
                    AppBarLayout appbar = (AppBarLayout) ActivityHelper.findChildView(binding_screen, R.id.top_echomirror);
                    if (appbar != null) {
                        // Reached only after every lookup returned a view, so the bundle is never
                        // built with a null member.
                        this.binding = new ViewBundle((ConstraintLayout) binding_screen, back, done, topbar, appbar);
                        ConstraintLayout main_screen = (ConstraintLayout) binding.root;
                        setContentView(main_screen);

                        // Registers the back handler with this activity as the owner passed to
                        // addCallback; the toolbar back button in onClick hands its tap to
                        // backDispatcher() too.
                        backDispatcher().addCallback(this, new BackPressCallback(car_echoimg_screen, true, 5));

                        // Takes the image produced by the cut screen. refreshImages below and the
                        // flip branch both use it, and flip calls getWidth on it, so it must not
                        // be null there.
                        currentBitmap = Car_FreeHandCut_Screen.cutBitmap;

                        // A second layout holding the mirror layers, thumbnails and tool buttons.
                        // Its views are looked up and filled while it is still detached, and only
                        // then is it added into the Car_EchoMirrorView from the binding.
                        View echo_landdata = getLayoutInflater().inflate(R.layout.car_echocreateview, null, false);
                        touchableView = echo_landdata.findViewById(R.id.touchable_view);
                        RelativeLayout main = echo_landdata.findViewById(R.id.main);
                        framesScroll = echo_landdata.findViewById(R.id.Frames_Scroll);
                        RelativeLayout rootRelative = echo_landdata.findViewById(R.id.rootRelative);
                        mirrorEffect1 = echo_landdata.findViewById(R.id.relmirrorEffe1);
                        mirrorEffect2 = echo_landdata.findViewById(R.id.relmirrorEffe2);
                        mirrorEffect3 = echo_landdata.findViewById(R.id.relmirrorEffe3);
                        mirrorEffect4 = echo_landdata.findViewById(R.id.relmirrorEffe4);
                        mirrorEffect5 = echo_landdata.findViewById(R.id.relmirrorEffe5);
                        mirrorEffect6 = echo_landdata.findViewById(R.id.relmirrorEffe6);
                        mirrorEffect7 = echo_landdata.findViewById(R.id.relmirrorEffe7);
                        mirrorEffect8 = echo_landdata.findViewById(R.id.relmirrorEffe8);
                        mirrorEffect9 = echo_landdata.findViewById(R.id.relmirrorEffe9);
                        mirrorEffect10 = echo_landdata.findViewById(R.id.relmirrorEffe10);
                        mirrorEffect11 = echo_landdata.findViewById(R.id.relmirrorEffe11);
                        mirrorEffect12 = echo_landdata.findViewById(R.id.relmirrorEffe12);

                        frame1 = echo_landdata.findViewById(R.id.frame1);
                        frame2 = echo_landdata.findViewById(R.id.frame2);
                        frame3 = echo_landdata.findViewById(R.id.frame3);
                        frame4 = echo_landdata.findViewById(R.id.frame4);
                        frame5 = echo_landdata.findViewById(R.id.frame5);
                        frame6 = echo_landdata.findViewById(R.id.frame6);
                        frame7 = echo_landdata.findViewById(R.id.frame7);
                        frame8 = echo_landdata.findViewById(R.id.frame8);
                        frame9 = echo_landdata.findViewById(R.id.frame9);
                        frame10 = echo_landdata.findViewById(R.id.frame10);
                        frame11 = echo_landdata.findViewById(R.id.frame11);
                        frame12 = echo_landdata.findViewById(R.id.frame12);

                        mirrorButton = echo_landdata.findViewById(R.id.btnmirror);
                        flipButton = echo_landdata.findViewById(R.id.flip);
                        eraseButton = echo_landdata.findViewById(R.id.btnmirerase);
                        lockButton = echo_landdata.findViewById(R.id.btnmovableimg);

                        // Initial state: only the first layer is shown. selectedFrame is not set
                        // here, so it remains null until OnClickmirror runs.
                        mirrorEffect1.setVisibility(View.VISIBLE);
                        mirrorEffect2.setVisibility(View.INVISIBLE);
                        mirrorEffect3.setVisibility(View.INVISIBLE);
                        mirrorEffect4.setVisibility(View.INVISIBLE);
                        mirrorEffect5.setVisibility(View.INVISIBLE);
                        mirrorEffect6.setVisibility(View.INVISIBLE);
                        mirrorEffect7.setVisibility(View.INVISIBLE);
                        mirrorEffect8.setVisibility(View.INVISIBLE);
                        mirrorEffect9.setVisibility(View.INVISIBLE);
                        mirrorEffect10.setVisibility(View.INVISIBLE);
                        mirrorEffect11.setVisibility(View.INVISIBLE);
                        mirrorEffect12.setVisibility(View.INVISIBLE);

                        // Each imageXx field must be assigned before refreshImages, which calls
                        // setImageBitmap on every one of them; an id missing from the layout
                        // leaves its field null and refreshImages would throw.
                        imageAa = echo_landdata.findViewById(R.id.imageAa);
                        imageAb = echo_landdata.findViewById(R.id.imageAb);
                        imageAc = echo_landdata.findViewById(R.id.imageAc);
                        imageAd = echo_landdata.findViewById(R.id.imageAd);
                        imageAe = echo_landdata.findViewById(R.id.imageAe);
                        imageAf = echo_landdata.findViewById(R.id.imageAf);


                        imageBa = echo_landdata.findViewById(R.id.imageBa);
                        imageBb = echo_landdata.findViewById(R.id.imageBb);
                        imageBc = echo_landdata.findViewById(R.id.imageBc);
                        imageBd = echo_landdata.findViewById(R.id.imageBd);
                        imageBe = echo_landdata.findViewById(R.id.imageBe);
                        imageBf = echo_landdata.findViewById(R.id.imageBf);


                        imageCa = echo_landdata.findViewById(R.id.imageCa);
                        imageCb = echo_landdata.findViewById(R.id.imageCb);
                        imageCc = echo_landdata.findViewById(R.id.imageCc);
                        imageCd = echo_landdata.findViewById(R.id.imageCd);
                        imageCe = echo_landdata.findViewById(R.id.imageCe);

                        imageDa = echo_landdata.findViewById(R.id.imageDa);
                        imageDb = echo_landdata.findViewById(R.id.imageDb);
                        imageDc = echo_landdata.findViewById(R.id.imageDc);
                        imageDd = echo_landdata.findViewById(R.id.imageDd);
                        imageDe = echo_landdata.findViewById(R.id.imageDe);

                        imageEa = echo_landdata.findViewById(R.id.imageEa);
                        imageEb = echo_landdata.findViewById(R.id.imageEb);
                        imageEc = echo_landdata.findViewById(R.id.imageEc);
                        imageEd = echo_landdata.findViewById(R.id.imageEd);
                        imageEe = echo_landdata.findViewById(R.id.imageEe);
                        imageEf = echo_landdata.findViewById(R.id.imageEf);
                        imageEg = echo_landdata.findViewById(R.id.imageEg);
                        imageEh = echo_landdata.findViewById(R.id.imageEh);
                        imageEi = echo_landdata.findViewById(R.id.imageEi);


                        imageFa = echo_landdata.findViewById(R.id.imageFa);
                        imageFb = echo_landdata.findViewById(R.id.imageFb);
                        imageFc = echo_landdata.findViewById(R.id.imageFc);


                        imageGa = echo_landdata.findViewById(R.id.imageGa);
                        imageGb = echo_landdata.findViewById(R.id.imageGb);
                        imageGc = echo_landdata.findViewById(R.id.imageGc);

                        imageHa = echo_landdata.findViewById(R.id.imageHa);
                        imageHb = echo_landdata.findViewById(R.id.imageHb);
                        imageHc = echo_landdata.findViewById(R.id.imageHc);
                        imageHd = echo_landdata.findViewById(R.id.imageHd);
                        imageHe = echo_landdata.findViewById(R.id.imageHe);
                        imageHf = echo_landdata.findViewById(R.id.imageHf);
                        imageHg = echo_landdata.findViewById(R.id.imageHg);
                        imageHh = echo_landdata.findViewById(R.id.imageHh);
                        imageHi = echo_landdata.findViewById(R.id.imageHi);


                        imageIa = echo_landdata.findViewById(R.id.imageIa);
                        imageIb = echo_landdata.findViewById(R.id.imageIb);
                        imageIc = echo_landdata.findViewById(R.id.imageIc);
                        imageId = echo_landdata.findViewById(R.id.imageId);
                        imageIe = echo_landdata.findViewById(R.id.imageIe);
                        imageIf = echo_landdata.findViewById(R.id.imageIf);

                        imageJa = echo_landdata.findViewById(R.id.imageJa);
                        imageJb = echo_landdata.findViewById(R.id.imageJb);
                        imageJc = echo_landdata.findViewById(R.id.imageJc);
                        imageJd = echo_landdata.findViewById(R.id.imageJd);
                        imageJe = echo_landdata.findViewById(R.id.imageJe);
                        imageJf = echo_landdata.findViewById(R.id.imageJf);

                        imageKa = echo_landdata.findViewById(R.id.imageKa);
                        imageKb = echo_landdata.findViewById(R.id.imageKb);
                        imageKc = echo_landdata.findViewById(R.id.imageKc);
                        imageKd = echo_landdata.findViewById(R.id.imageKd);
                        imageKe = echo_landdata.findViewById(R.id.imageKe);
                        imageKf = echo_landdata.findViewById(R.id.imageKf);
                        imageKg = echo_landdata.findViewById(R.id.imageKg);
                        imageKh = echo_landdata.findViewById(R.id.imageKh);
                        imageKi = echo_landdata.findViewById(R.id.imageKi);


                        imageLa = echo_landdata.findViewById(R.id.imageLa);
                        imageLb = echo_landdata.findViewById(R.id.imageLb);
                        imageLc = echo_landdata.findViewById(R.id.imageLc);
                        imageLd = echo_landdata.findViewById(R.id.imageLd);
                        imageLe = echo_landdata.findViewById(R.id.imageLe);
                        imageLf = echo_landdata.findViewById(R.id.imageLf);
                        imageLg = echo_landdata.findViewById(R.id.imageLg);
                        imageLh = echo_landdata.findViewById(R.id.imageLh);
                        imageLi = echo_landdata.findViewById(R.id.imageLi);


                        ImageView somecenter1 = echo_landdata.findViewById(R.id.somecenter1);
                        ImageView somecenter2 = echo_landdata.findViewById(R.id.somecenter2);
                        ImageView somecenter3 = echo_landdata.findViewById(R.id.somecenter3);
                        ImageView somecenter4 = echo_landdata.findViewById(R.id.somecenter4);
                        ImageView somecenter5 = echo_landdata.findViewById(R.id.somecenter5);


                        // Runs only after all image fields are bound, and fills every copy with
                        // currentBitmap and the fixed alphas before the layout is attached.
                        refreshImages();

                        Car_EchoMirrorView car_echomirror_screen = (Car_EchoMirrorView) this.binding.third;
                        // From here on the mirror layout is part of the visible content, under the
                        // view taken from the binding.
                        car_echomirror_screen.addView(echo_landdata);

                        // frame1 to frame12 are given no listener in this method; onClick has no
                        // branch for their ids.
                        mirrorButton.setOnClickListener(this);
                        flipButton.setOnClickListener(this);
                        eraseButton.setOnClickListener(this);
                        ((ImageView) binding.second).setOnClickListener(this);
                        ((ImageView) binding.first).setOnClickListener(this);
                        lockButton.setOnClickListener(this);

                        // A local that shadows the field but holds the same view; it is the anchor
                        // passed to the prompt.
                        ImageView lockButton = this.lockButton;

                        // Set as the prompt's listener below.
                        EchoPromptListener gMaterButtonClickListener = new EchoPromptListener();

                        // Instruction overlay pointing at the lock button
                        PromptView gMaterPromptView = new PromptView(this, lockButton);
                        gMaterPromptView.shapeMode = 1;
                        gMaterPromptView.gravityMode = 2;
                        gMaterPromptView.dismissMode = 1;

                        gMaterPromptView.setTitle("Instruction");
                        gMaterPromptView.setContentText("Lock : Don't move image. \nUnlock : Move image.");

                        gMaterPromptView.setTitleTextSize(18);
                        gMaterPromptView.setContentTextSize(16);

                        gMaterPromptView.listener = gMaterButtonClickListener;

                        // Sized to fill its parent and added to the window's decor view, so the
                        // overlay covers the whole window, toolbar included, not only the content
                        // view.
                        gMaterPromptView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        gMaterPromptView.setClickable(false);
                        ((ViewGroup) ((Activity) gMaterPromptView.getContext()).getWindow().getDecorView()).addView(gMaterPromptView);

                        // Fades the overlay from alpha 0 to 1 over 400 ms; fillAfter keeps the
                        // final state applied after the animation ends.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(400);
                        alphaAnimation.setFillAfter(true);
                        gMaterPromptView.startAnimation(alphaAnimation);
                        // Returning here skips the throw, which is meant only for a failed lookup.
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup failed. id holds the resource of the first view not found,
        // and getResourceName gives its full package:type/name form for the message.
        String name_format = binding_screen.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name_format));
    }

    /**
     * Pushes currentBitmap into every imageXx view and reapplies the fixed per-view alphas, so it
     * has to run after every change to currentBitmap. A null currentBitmap clears all copies.
     * Because the alphas are set to the same constants on each call, calling it again after each
     * flip does not make the fading stronger.
     */
    public final void refreshImages() {
        Bitmap bitmap = currentBitmap;
        imageAa.setImageBitmap(bitmap);
        imageAb.setImageBitmap(bitmap);
        imageAc.setImageBitmap(bitmap);
        imageAd.setImageBitmap(bitmap);
        imageAe.setImageBitmap(bitmap);
        imageAf.setImageBitmap(bitmap);
        imageBa.setImageBitmap(bitmap);
        imageBb.setImageBitmap(bitmap);
        imageBc.setImageBitmap(bitmap);
        imageBd.setImageBitmap(bitmap);
        imageBe.setImageBitmap(bitmap);
        imageBf.setImageBitmap(bitmap);
        imageCa.setImageBitmap(bitmap);
        imageCb.setImageBitmap(bitmap);
        imageCc.setImageBitmap(bitmap);
        imageCd.setImageBitmap(bitmap);
        imageCe.setImageBitmap(bitmap);
        imageDa.setImageBitmap(bitmap);
        imageDb.setImageBitmap(bitmap);
        imageDc.setImageBitmap(bitmap);
        imageDd.setImageBitmap(bitmap);
        imageDe.setImageBitmap(bitmap);
        imageEa.setImageBitmap(bitmap);
        imageEb.setImageBitmap(bitmap);
        imageEc.setImageBitmap(bitmap);
        imageEd.setImageBitmap(bitmap);
        imageEe.setImageBitmap(bitmap);
        imageEf.setImageBitmap(bitmap);
        imageEg.setImageBitmap(bitmap);
        imageEh.setImageBitmap(bitmap);
        imageEi.setImageBitmap(bitmap);
        imageEi.setImageBitmap(bitmap);
        imageFa.setImageBitmap(bitmap);
        imageFb.setImageBitmap(bitmap);
        imageFc.setImageBitmap(bitmap);

        imageGa.setImageBitmap(bitmap);
        imageGb.setImageBitmap(bitmap);
        imageGc.setImageBitmap(bitmap);

        imageHa.setImageBitmap(bitmap);
        imageHb.setImageBitmap(bitmap);
        imageHc.setImageBitmap(bitmap);
        imageHd.setImageBitmap(bitmap);
        imageHe.setImageBitmap(bitmap);
        imageHf.setImageBitmap(bitmap);
        imageHg.setImageBitmap(bitmap);
        imageHh.setImageBitmap(bitmap);
        imageHi.setImageBitmap(bitmap);
        imageHi.setImageBitmap(bitmap);
        imageIa.setImageBitmap(bitmap);
        imageIb.setImageBitmap(bitmap);
        imageIc.setImageBitmap(bitmap);
        imageId.setImageBitmap(bitmap);
        imageIe.setImageBitmap(bitmap);
        imageIf.setImageBitmap(bitmap);
        imageJa.setImageBitmap(bitmap);
        imageJb.setImageBitmap(bitmap);
        imageJc.setImageBitmap(bitmap);
        imageJd.setImageBitmap(bitmap);
        imageJe.setImageBitmap(bitmap);
        imageJf.setImageBitmap(bitmap);
        imageKa.setImageBitmap(bitmap);
        imageKb.setImageBitmap(bitmap);
        imageKc.setImageBitmap(bitmap);
        imageKd.setImageBitmap(bitmap);
        imageKe.setImageBitmap(bitmap);
        imageKf.setImageBitmap(bitmap);
        imageKg.setImageBitmap(bitmap);
        imageKh.setImageBitmap(bitmap);
        imageKi.setImageBitmap(bitmap);
        imageLa.setImageBitmap(bitmap);
        imageLb.setImageBitmap(bitmap);
        imageLc.setImageBitmap(bitmap);
        imageLd.setImageBitmap(bitmap);
        imageLe.setImageBitmap(bitmap);
        imageLf.setImageBitmap(bitmap);
        imageLg.setImageBitmap(bitmap);
        imageLh.setImageBitmap(bitmap);
        imageLi.setImageBitmap(bitmap);

        // ImageView.setAlpha(int) takes 0 to 255 and applies to the drawn image: 210 is about 82%,
        // 167 about 65%, 127 about 50% and 100 about 39% opacity. In the A group, Aa and Ab are
        // not touched here while Ac to Af fade step by step; every view not listed keeps the alpha
        // it already had.
        imageAc.setAlpha(210);
        imageAd.setAlpha(167);
        imageAe.setAlpha(127);
        imageAf.setAlpha(100);
        imageBc.setAlpha(210);
        imageBd.setAlpha(167);
        imageBe.setAlpha(127);
        imageBf.setAlpha(127);
        imageCc.setAlpha(210);
        imageCd.setAlpha(127);
        imageCe.setAlpha(100);
        imageDc.setAlpha(210);
        imageDd.setAlpha(127);
        imageDe.setAlpha(100);
        // The E group fades the other way: Ea is the faintest at 127, Eb and Ec are at 180 (about
        // 71%), Ed and Ee at 210, and Ef to Ei are not changed here.
        imageEa.setAlpha(127);
        imageEb.setAlpha(180);
        imageEc.setAlpha(180);
        imageEd.setAlpha(210);
        imageEe.setAlpha(210);
        // In the H group, Ha to Hc are left alone and opacity drops from Hd and He at 220 (about
        // 86%) through Hf and Hg at 180 to Hh and Hi at 127.
        imageHd.setAlpha(220);
        imageHe.setAlpha(220);
        imageHf.setAlpha(180);
        imageHg.setAlpha(180);
        imageHh.setAlpha(127);
        imageHi.setAlpha(127);
    }

    /**
     * Chooses the visible mirror layer from the id of the view passed in. It first hides all
     * twelve layers; the matching case then gives that thumbnail its _press drawable and the other
     * eleven their _normal ones, stores the matching layer in selectedFrame, and the last line
     * shows it. For a frame3 tap, only mirrorEffect3 ends up visible and only frame3 highlighted.
     * An id matching no case leaves selectedFrame as it was, so the earlier layer is shown again;
     * before any frame has been handled, selectedFrame is null.
     */
    public void OnClickmirror(View v) {
        this.mirrorEffect1.setVisibility(View.INVISIBLE);
        this.mirrorEffect2.setVisibility(View.INVISIBLE);
        this.mirrorEffect3.setVisibility(View.INVISIBLE);
        this.mirrorEffect4.setVisibility(View.INVISIBLE);
        this.mirrorEffect5.setVisibility(View.INVISIBLE);
        this.mirrorEffect6.setVisibility(View.INVISIBLE);
        this.mirrorEffect7.setVisibility(View.INVISIBLE);
        this.mirrorEffect8.setVisibility(View.INVISIBLE);
        this.mirrorEffect9.setVisibility(View.INVISIBLE);
        this.mirrorEffect10.setVisibility(View.INVISIBLE);
        this.mirrorEffect11.setVisibility(View.INVISIBLE);
        this.mirrorEffect12.setVisibility(View.INVISIBLE);
        // Every case sets all twelve thumbnails, not just the old and new one, so the result does
        // not depend on which frame was highlighted before, and the order of the cases has no
        // effect.
        switch (v.getId()) {
            case R.id.frame1:
                this.frame1.setImageResource(R.drawable.ic_a_press);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect1;
                break;
            case R.id.frame10:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_press);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect10;
                break;
            case R.id.frame11:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_press);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect11;
                break;
            case R.id.frame12:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_press);
                this.selectedFrame = this.mirrorEffect12;
                break;
            case R.id.frame2:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_press);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect2;
                break;
            case R.id.frame3:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_press);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect3;
                break;
            case R.id.frame4:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_press);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect4;
                break;
            case R.id.frame5:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_press);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect5;
                break;
            case R.id.frame6:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_press);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect6;
                break;
            case R.id.frame7:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_press);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect7;
                break;
            case R.id.frame8:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_press);
                this.frame9.setImageResource(R.drawable.ic_i_normal);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect8;
                break;
            case R.id.frame9:
                this.frame1.setImageResource(R.drawable.ic_a_normal);
                this.frame2.setImageResource(R.drawable.ic_b_normal);
                this.frame3.setImageResource(R.drawable.ic_c_normal);
                this.frame4.setImageResource(R.drawable.ic_d_normal);
                this.frame5.setImageResource(R.drawable.ic_e_normal);
                this.frame6.setImageResource(R.drawable.ic_f_normal);
                this.frame7.setImageResource(R.drawable.ic_g_normal);
                this.frame8.setImageResource(R.drawable.ic_h_normal);
                this.frame9.setImageResource(R.drawable.ic_i_press);
                this.frame10.setImageResource(R.drawable.ic_j_normal);
                this.frame11.setImageResource(R.drawable.ic_k_normal);
                this.frame12.setImageResource(R.drawable.ic_l_normal);
                this.selectedFrame = this.mirrorEffect9;
                break;
        }
        // Runs after the switch for every call, including one whose id matched no case.
        this.selectedFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the tapped view's id. The branches are exclusive, so one tap triggers at most
     * one action, and an id with no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles imageLocked. A press while it is false sets it, passes the imageXx views to
        // ja1.n and gives the button the pressed drawable and colour. The next press clears it,
        // removes every image view's touch listener and restores the unpressed look.
        if (id == R.id.btnmovableimg) {
            if (!imageLocked) {
                imageLocked = true;
                ja1.n(imageAa);
                ja1.n(imageAb);
                ja1.n(imageAc);
                ja1.n(imageAd);
                ja1.n(imageAe);
                ja1.n(imageAf);
                ja1.n(imageBa);
                ja1.n(imageBb);
                ja1.n(imageBc);
                ja1.n(imageBd);
                ja1.n(imageBe);
                ja1.n(imageBf);
                ja1.n(imageCa);
                ja1.n(imageCb);
                ja1.n(imageCc);
                ja1.n(imageCd);
                ja1.n(imageCe);
                ja1.n(imageDa);
                ja1.n(imageDb);
                ja1.n(imageDc);
                ja1.n(imageDd);
                ja1.n(imageDe);
                ja1.n(imageEa);
                ja1.n(imageEb);
                ja1.n(imageEc);
                ja1.n(imageEd);
                ja1.n(imageEe);
                ja1.n(imageEf);
                ja1.n(imageEg);
                ja1.n(imageEh);
                ja1.n(imageEi);
                ja1.n(imageEi);
                ja1.n(imageFa);
                ja1.n(imageFb);
                ja1.n(imageFc);
                ja1.n(imageGa);
                ja1.n(imageGb);
                ja1.n(imageGc);
                ja1.n(imageHa);
                ja1.n(imageHb);
                ja1.n(imageHc);
                ja1.n(imageHd);
                ja1.n(imageHe);
                ja1.n(imageHf);
                ja1.n(imageHg);
                ja1.n(imageHh);
                ja1.n(imageHi);
                ja1.n(imageHi);
                ja1.n(imageIa);
                ja1.n(imageIb);
                ja1.n(imageIc);
                ja1.n(imageId);
                ja1.n(imageIe);
                ja1.n(imageIf);
                ja1.n(imageJa);
                ja1.n(imageJb);
                ja1.n(imageJc);
                ja1.n(imageJd);
                ja1.n(imageJe);
                ja1.n(imageJf);
                ja1.n(imageKa);
                ja1.n(imageKb);
                ja1.n(imageKc);
                ja1.n(imageKd);
                ja1.n(imageKe);
                ja1.n(imageKf);
                ja1.n(imageKg);
                ja1.n(imageKh);
                ja1.n(imageKi);
                ja1.n(imageLa);
                ja1.n(imageLb);
                ja1.n(imageLc);
                ja1.n(imageLd);
                ja1.n(imageLe);
                ja1.n(imageLf);
                ja1.n(imageLg);
                ja1.n(imageLh);
                ja1.n(imageLi);
                // touchableView's listener is cleared in both branches, so this class never leaves
                // one on it.
                touchableView.setOnTouchListener(null);
                // whole_presscolor is the same highlight the mirror button uses for its pressed
                // state.
                lockButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                lockButton.setImageResource(R.drawable.lock_press);
            } else {
                // Removing each listener is what stops the image views from reacting to touch; any
                // position or size they already reached is not reset here.
                imageLocked = false;
                imageAa.setOnTouchListener(null);
                imageAb.setOnTouchListener(null);
                imageAc.setOnTouchListener(null);
                imageAd.setOnTouchListener(null);
                imageAe.setOnTouchListener(null);
                imageAf.setOnTouchListener(null);
                imageBa.setOnTouchListener(null);
                imageBb.setOnTouchListener(null);
                imageBc.setOnTouchListener(null);
                imageBd.setOnTouchListener(null);
                imageBe.setOnTouchListener(null);
                imageBf.setOnTouchListener(null);
                imageCa.setOnTouchListener(null);
                imageCb.setOnTouchListener(null);
                imageCc.setOnTouchListener(null);
                imageCd.setOnTouchListener(null);
                imageCe.setOnTouchListener(null);
                imageDa.setOnTouchListener(null);
                imageDb.setOnTouchListener(null);
                imageDc.setOnTouchListener(null);
                imageDd.setOnTouchListener(null);
                imageDe.setOnTouchListener(null);
                imageEa.setOnTouchListener(null);
                imageEb.setOnTouchListener(null);
                imageEc.setOnTouchListener(null);
                imageEd.setOnTouchListener(null);
                imageEe.setOnTouchListener(null);
                imageEf.setOnTouchListener(null);
                imageEg.setOnTouchListener(null);
                imageEh.setOnTouchListener(null);
                imageEi.setOnTouchListener(null);
                imageEi.setOnTouchListener(null);
                imageFa.setOnTouchListener(null);
                imageFb.setOnTouchListener(null);
                imageFc.setOnTouchListener(null);
                imageGa.setOnTouchListener(null);
                imageGb.setOnTouchListener(null);
                imageGc.setOnTouchListener(null);
                imageHa.setOnTouchListener(null);
                imageHb.setOnTouchListener(null);
                imageHc.setOnTouchListener(null);
                imageHd.setOnTouchListener(null);
                imageHe.setOnTouchListener(null);
                imageHf.setOnTouchListener(null);
                imageHg.setOnTouchListener(null);
                imageHh.setOnTouchListener(null);
                imageHi.setOnTouchListener(null);
                imageHi.setOnTouchListener(null);
                imageIa.setOnTouchListener(null);
                imageIb.setOnTouchListener(null);
                imageIc.setOnTouchListener(null);
                imageId.setOnTouchListener(null);
                imageIe.setOnTouchListener(null);
                imageIf.setOnTouchListener(null);
                imageJa.setOnTouchListener(null);
                imageJb.setOnTouchListener(null);
                imageJc.setOnTouchListener(null);
                imageJd.setOnTouchListener(null);
                imageJe.setOnTouchListener(null);
                imageJf.setOnTouchListener(null);
                imageKa.setOnTouchListener(null);
                imageKb.setOnTouchListener(null);
                imageKc.setOnTouchListener(null);
                imageKd.setOnTouchListener(null);
                imageKe.setOnTouchListener(null);
                imageKf.setOnTouchListener(null);
                imageKg.setOnTouchListener(null);
                imageKh.setOnTouchListener(null);
                imageKi.setOnTouchListener(null);
                imageLa.setOnTouchListener(null);
                imageLb.setOnTouchListener(null);
                imageLc.setOnTouchListener(null);
                imageLd.setOnTouchListener(null);
                imageLe.setOnTouchListener(null);
                imageLf.setOnTouchListener(null);
                imageLg.setOnTouchListener(null);
                imageLh.setOnTouchListener(null);
                imageLi.setOnTouchListener(null);
                touchableView.setOnTouchListener(null);
                // Colour 0 is fully transparent, which removes the pressed highlight set in the
                // other branch.
                lockButton.setBackgroundColor(0);
                lockButton.setImageResource(R.drawable.lock_unpress);
            }
            return;
        } else if (id == R.id.btnmirerase) {
            // The flag is set before the launch, so it is already true while the erase screen
            // runs. The result comes back through the ResultCallbackListener registered with
            // eraseResultLauncher, not through this method.
            Intent intent = new Intent(this, Car_EraseImg_Screen.class);
            eraseLaunched = true;
            eraseResultLauncher.launch(intent);
            return;
        } else if (id == R.id.btnechoback) {
            // Passes the toolbar back tap to backDispatcher(), the object onCreate registered the
            // BackPressCallback with, so both back paths go through the same handler.
            backDispatcher().onBackPressed();
            return;
        } else if (id == R.id.btnmirror) {
            // 0 is View.VISIBLE. A visible strip is hidden with GONE, which also frees its layout
            // space, and the button is reset; INVISIBLE or GONE both count as hidden, so the strip
            // is shown and the button marked pressed.
            if (framesScroll.getVisibility() == 0) {
                mirrorButton.setImageResource(R.drawable.mirror_unpress);
                mirrorButton.setBackgroundColor(0);
                framesScroll.setVisibility(View.GONE);
                return;
            }
            mirrorButton.setImageResource(R.drawable.mirror_press);
            mirrorButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
            framesScroll.setVisibility(View.VISIBLE);
            return;
        } else if (id == R.id.btnechomirrordone) {
            // currentBitmap is cleared first and assigned the trimmed capture at the end of this
            // branch; the erase flag is reset along with it.
            currentBitmap = null;
            eraseLaunched = false;
            View lanscapeView = touchableView;
            // postInvalidate only queues a redraw. buildDrawingCache renders the view's current
            // content into the cache at once, and the cache is what gets captured.
            lanscapeView.postInvalidate();
            lanscapeView.setDrawingCacheEnabled(true);
            lanscapeView.buildDrawingCache();
            // The capture is taken from the cache before destroyDrawingCache runs.
            Bitmap bitmap = Bitmap.createBitmap(lanscapeView.getDrawingCache());
            lanscapeView.destroyDrawingCache();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel in ARGB form; a 1080x1920 capture needs 2,073,600 ints, about 8.3
            // MB. A pixel counts as content when its int is not 0, so only pixels whose whole ARGB
            // value is zero are trimmed.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Find the bounds of the non-transparent content to trim the capture
            int left = 0;
            // These defaults decide the no-content case. right and bottom start one past the last
            // column and row, and the crop clamps right + 1 to width with Math.min, so an all-zero
            // 100x80 capture comes back whole, 100x80 from (0, 0).
            int right = width;
            int top = 0;
            int bottom = height;
            boolean found = false;
            // Scans column by column from the left, each column top to bottom; the first column
            // holding a non-zero pixel becomes left, and the found flag breaks the outer loop as
            // well.
            for (int i = 0; i < bitmap.getWidth(); i++) {
                for (int j = 0; j < bitmap.getHeight(); j++) {
                    if (pixels[(bitmap.getWidth() * j) + i] != 0) {
                        left = i;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            found = false;
            // Scans rows from the top, but only from column left onward, since the columns before
            // left were already shown to be empty.
            for (int j = 0; j < bitmap.getHeight(); j++) {
                for (int k = left; k < bitmap.getWidth(); k++) {
                    if (pixels[(bitmap.getWidth() * j) + k] != 0) {
                        top = j;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            found = false;
            // Scans columns from the last one back to left, each from the bottom row up to top.
            // Stopping at left keeps right at or above left whenever content exists.
            for (int k = bitmap.getWidth() - 1; k >= left; k--) {
                for (int j = bitmap.getHeight() - 1; j >= top; j--) {
                    if (pixels[(bitmap.getWidth() * j) + k] != 0) {
                        right = k;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            found = false;
            // Scans rows from the bottom up to top, each row from the last column back to left;
            // the first non-zero pixel found fixes bottom.
            for (int j = bitmap.getHeight() - 1; j >= top; j--) {
                for (int k = bitmap.getWidth() - 1; k >= left; k--) {
                    if (pixels[(bitmap.getWidth() * j) + k] != 0) {
                        bottom = j;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            // Crops to the bounding box found by the four scans. For a 100x80 capture whose
            // non-zero pixels span columns 10..89 and rows 5..74, this gives left 10, top 5, right
            // 89, bottom 74, and an 80x70 bitmap starting at (10, 5).
            currentBitmap = Bitmap.createBitmap(bitmap, left, top, Math.min(right + 1, width) - left, Math.min(bottom + 1, height) - top);
            // -1 is Activity.RESULT_OK. The Intent carries no extras; the trimmed bitmap is
            // available only through the static currentBitmap.
            setResult(-1, new Intent());
            // Ends this screen right after setting the result, with currentBitmap already holding
            // the trimmed image.
            finish();
            return;
        } else if (id == R.id.flip) {
            // Needs a non-null currentBitmap, since its width and height are read. preScale(-1, 1)
            // mirrors left to right, and createBitmap with a matrix moves the result back so it
            // starts at (0, 0) with the same width and height; filter true smooths the sampling.
            // Two flips give back the original orientation.
            Bitmap bmp = currentBitmap;
            Matrix m = new Matrix();
            m.preScale(-1.0f, 1.0f);
            currentBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            // Without this call the image views would keep showing the bitmap from before the
            // flip.
            refreshImages();
        }
    }
}
