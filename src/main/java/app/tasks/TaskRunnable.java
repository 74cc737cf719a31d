package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.k_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.u_2;

import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_Preview_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;
import com.google.android.gms.internal.ads.yn1;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;

import app.ads.AdRequester;
import app.compat.RecreateCallbacks;
import app.compat.Recreator;
import app.drag.DragHelper;
import app.editor.AdFieldClearer;
import app.editor.BackgroundRemovalTask;
import app.editor.MediaScanListener;

import app.prefs.PrefsHelper;

import app.sheet.StateSettler;
import app.textfield.ClearIconDelegate;
import app.textfield.DropdownIconDelegate;

/**
 * One Runnable type shared by many posted actions; kind picks the action and target must be of the
 * type that case casts to. Any kind without its own case, such as 3 or 12, goes to the default
 * case and needs a TextInputLayout target.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    final public void run() {
        switch (this.kind) {
            case 0:
                ((SaveStepTask) this.target).invalidateOptionsMenu();
                return;
            case 1:
                DrawReportExecutor executor = (DrawReportExecutor) this.target;
                // The pending runnable runs at most once; it is cleared only after it has run.
                Runnable runnable = executor.pending;
                if (runnable != null) {
                    runnable.run();
                    executor.pending = null;
                    return;
                }
                return;
            case 2:
                FillAsyncTask.runPending((FillAsyncTask) this.target);
                return;
            case 4:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    boolean recreated = false;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate() is used; older levels first try to relaunch
                    // through the stored thread fields.
                    if (sdk >= 28) {
                        Class threadClass = Recreator.threadClass;
                        activity.recreate();
                        recreated = true;
                    } else {
                        Class threadClass = Recreator.threadClass;
                        // On API 26 and 27 this path needs relaunchMethod. On every pre-28 level
                        // it also needs at least one of the two perform-stop methods.
                        boolean legacy = sdk == 26 || sdk == 27;
                        Method relaunchMethod = Recreator.relaunchMethod;
                        if ((!legacy || relaunchMethod != null) && !(Recreator.performStopMethod == null && Recreator.performStopLegacyMethod == null)) {
                            // Relaunch through the activity thread; any failure falls back to a plain recreate
                            try {
                                Object token = Recreator.tokenField.get(activity);
                                if (token != null) {
                                    Object mainThread = Recreator.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        // The callbacks are registered before the relaunch so they
                                        // see the new instance. Their removal is posted in
                                        // finally, so it is queued even if invoke throws.
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = Recreator.mainHandler;
                                        handler.post(new k_2(callbacks, token, 2));
                                        boolean relaunch = sdk == 26 || sdk == 27;
                                        try {
                                            if (relaunch) {
                                                relaunchMethod.invoke(mainThread, token, null, null, 0, false, null, null, false, false);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new k_2(application, callbacks, 3));
                                        }
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable e) {
                                // Any failure, including a null token or main thread, leaves
                                // recreated false, and a plain recreate() follows.
                                recreated = false;
                            }
                        }
                    }
                    if (!recreated) {
                        activity.recreate();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 6:
                g0_2 processOwner = (g0_2) this.target;
                g0_2 sharedOwner = g0_2.i;
                yn1.k(processOwner, "this$0");
                int resumedCount = processOwner.b;
                u_2 registry = processOwner.f;
                if (resumedCount == 0) {
                    processOwner.c = true;
                    registry.x0(m_2.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    registry.x0(m_2.ON_STOP);
                    processOwner.d = true;
                }
                return;
            case 7:
                Car_Blur_Screen blurScreen = (Car_Blur_Screen) this.target;
                if (blurScreen.loadingDialog.isShowing()) {
                    blurScreen.loadingDialog.dismiss();
                }
                blurScreen.setResult(-1, new Intent());
                blurScreen.finish();
                return;
            case 8:
                Car_FreeHandCut_Screen cutScreen = ((BackgroundRemovalTask) this.target).screen;
                try {
                    Bitmap source = cutScreen.cutBitmap;
                    int height = source.getHeight();
                    int width = source.getWidth();
                    // Bounds of the non-transparent area
                    int left = 0;
                    for (int x = 0; x < width && left == 0; x++) {
                        for (int y = 0; y < height; y++) {
                            if (source.getPixel(x, y) != 0) {
                                left = x;
                                break;
                            }
                        }
                    }
                    int right = 0;
                    for (int x = width - 1; x >= 0 && right == 0; x--) {
                        for (int y = 0; y < height; y++) {
                            if (source.getPixel(x, y) != 0) {
                                right = x;
                                break;
                            }
                        }
                    }
                    int top = 0;
                    for (int y = 0; y < height && top == 0; y++) {
                        for (int x = 0; x < width; x++) {
                            if (source.getPixel(x, y) != 0) {
                                top = y;
                                break;
                            }
                        }
                    }
                    int bottom = 0;
                    for (int y = height - 1; y >= 0 && bottom == 0; y--) {
                        for (int x = 0; x < width; x++) {
                            if (source.getPixel(x, y) != 0) {
                                bottom = y;
                                break;
                            }
                        }
                    }
                    // A fully transparent bitmap leaves all four bounds at 0. createBitmap then
                    // throws on the zero width, and the catch shows the failure message. Example:
                    // left 10, right 110, top 20, bottom 90 gives a 100x70 crop, which passes the
                    // size check.
                    Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
                    // The crop only decides success; both sides must exceed 50 px. The image shown
                    // is the full cutBitmap.
                    if (cropped.getWidth() > 50 && cropped.getHeight() > 50) {
                        cutScreen.progressDialog.dismiss();
                        Bitmap result = cutScreen.resultBitmap = cutScreen.cutBitmap;
                        cutScreen.binding.imageView.setImageBitmap(result);
                        cutScreen.progressDialog.dismiss();
                    } else {
                        Car_FreeHandCut_Screen.showCutFailed(cutScreen);
                        cutScreen.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Car_FreeHandCut_Screen.showCutFailed(cutScreen);
                    cutScreen.progressDialog.dismiss();
                }
                return;
            case 9:
                Car_Main_Screen mainScreen = (Car_Main_Screen) this.target;
                Boolean launchFlag = Car_Main_Screen.launchFlag;
                // commit() writes synchronously, so the flag is stored before the dialog closes.
                PrefsHelper.editor.putBoolean("setAllAssetsSave", true);
                PrefsHelper.editor.commit();
                mainScreen.progressDialog.dismiss();
                return;
            case 10:
                Car_SecondEditing_Screen editScreen = (Car_SecondEditing_Screen) this.target;
                if (editScreen.saveSucceeded) {
                    // The media scan makes the saved file visible to other apps.
                    MediaScannerConnection.scanFile(editScreen, new String[]{editScreen.savedPath}, null, new MediaScanListener(1));
                    Activity cutActivity = Car_FreeHandCut_Screen.instance;
                    if (cutActivity != null) {
                        try {
                            cutActivity.finish();
                            // The static reference is cleared only after finish() succeeds.
                            Car_FreeHandCut_Screen.instance = null;
                        } catch (Exception e) {
                            Log.e("Tag", "Exception e " + e.getMessage());
                        }
                    }
                    editScreen.progressDialog.dismiss();
                    Intent intent = new Intent(editScreen, Car_Preview_Screen.class);
                    intent.putExtra("imgPath", editScreen.savedPath);
                    editScreen.startActivity(intent);
                    AdRequester adRequester = editScreen.interstitialAd;
                    if (adRequester != null) {
                        adRequester.show(editScreen);
                        // The callback is set only when an ad object exists.
                        editScreen.interstitialAd.setCallback(new AdFieldClearer(editScreen, 3));
                    }
                    editScreen.finish();
                } else {
                    editScreen.progressDialog.dismiss();
                    Toast.makeText(editScreen, "Saving failed", 0).show();
                }
                return;
            case 11:
                ((CarouselLayoutManager) this.target).l0();
                return;
            case 13:
                StateSettler settler = (StateSettler) this.target;
                // Cleared first so that a new settle can be posted while this one runs.
                settler.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settler.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, settleTo is called again with the same
                // target. Once it stops, the target state is applied only when h is 2.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    SideSheetBehavior behavior = (SideSheetBehavior) settler.behavior;
                    if (behavior.h == 2) {
                        behavior.t(settler.targetState);
                        return;
                    }
                    return;
                }
                settler.settleTo(settler.targetState);
                return;
            case 14:
                ((ClearIconDelegate) this.target).showIcon(true);
                return;
            case 15:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                boolean isPopupShowing = dropdownDelegate.autoComplete.isPopupShowing();
                // The icon is updated from the live popup state before popupShowing records it.
                dropdownDelegate.updateIconState(isPopupShowing);
                dropdownDelegate.popupShowing = isPopupShowing;
                return;
            default:
                ((TextInputLayout) this.target).d.requestLayout();
                return;
        }
    }
}
