/*
 * Hosts the app's home screen: it inflates the main layout, checks that every required view
 * exists, and routes the camera, gallery, creations and options buttons to this activity's
 * onClick. Camera and gallery picks go through activity-result launchers created during
 * construction, whose results reach MainScreenCallback with codes 2 and 1. On Android 13 and
 * later, those three buttons first pass through f_2.b with a notification-permission request, and
 * onRequestPermissionsResult forwards every result to f_2.a. When the "setAllAssetsSave"
 * preference is false, a blocking progress dialog is shown while a TaskRunnable runs on a
 * background thread and posts back through a main-looper Handler. saveAssetArchive and
 * extractAssetArchive copy the bundled zip into internal storage and unpack it there.
 */
package com.dordavio.carphotobackgroundedit;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import ads.AdsHelper;

import app.editor.AdErrorLogger;
import app.editor.DialogClickListener2;
import app.editor.MainScreenAction;
import app.editor.MainScreenCallback;
import app.editor.SettingsOpenClickListener;

import backpress.BackPressCallback;

import base.ScreenHolder;

import callbacks.AdCallbackHolder;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import databinding.DialogMorelayoutBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import n3.f_2;

import prefs.PrefsHelper;

import r3.g_2;

import runners.TaskRunnable;

import util.ActivityHelper;

public class Car_Main_Screen extends ScreenHolder implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances; onCreate resets it to FALSE each time this screen
     * is created.
     */
    public static Boolean hasPendingResult = Boolean.FALSE;
    public g_2 binding;
    public PopupWindow optionMenuPopup;
    public static boolean isReturningFromEdit = false;
    public static Bitmap selectedBitmap;
    /**
     * Set to true just before the camera or gallery intent is launched from this screen.
     */
    public static boolean isPickingExternalImage = false;
    public String mediaDirPath;
    public File mediaDir;
    public NativeAd adView;

    public ProgressDialog loadingDialog;

    /**
     * Launchers are created in field initializers because AndroidX requires
     * registerForActivityResult to run before the activity is started. Gallery results go to
     * MainScreenCallback with code 1.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainScreenCallback(this, 1));

    /**
     * Camera results go to MainScreenCallback with code 2. The photo itself is written to the file
     * passed as the "output" extra in openCamera, not returned in the result intent.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainScreenCallback(this, 2));
    /**
     * Registered with handler code 7; results go to AdCallbackHolder rather than
     * MainScreenCallback.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AdCallbackHolder(7));

    /**
     * Depth-first: a directory's children are deleted before the directory, because File.delete
     * fails on a non-empty directory. For a directory a holding file b, b is removed first, then
     * a.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Prepares an empty JPEG target in internal storage and asks a camera app to write into it
     * through a content URI.
     */
    public final void openCamera() {
        isPickingExternalImage = true;
        String str = String.valueOf(System.currentTimeMillis());
        // A millisecond timestamp is stored under "setCamFileName", and commit writes it
        // synchronously, so the value is on disk before the camera app takes over.
        PrefsHelper.editor.putString("setCamFileName", str);
        PrefsHelper.editor.commit();
        File file = new File(getFilesDir(), "temp" + PrefsHelper.getTempSuffix() + ".jpg");
        try {
            // A failure here is only printed; the intent is still launched with the URI for the
            // file.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The authority is the package name plus ".provider", for example
        // com.dordavio.carphotobackgroundedit.provider. FileProvider only resolves it if a
        // provider with that authority is declared for the app.
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.putExtra("output", uriForFile);
        intent.addFlags(1);
        cameraLauncher.launch(intent);
    }
    /**
     * Below API 33, showRationale is always false, because the permission compared is always
     * POST_NOTIFICATIONS, so the settings dialog is shown. On 33 and later, a toast appears when
     * the system reports that a rationale is due; otherwise the dialog is shown.
     */
    public final void requestNotificationPermission() {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        int sdkInt = Build.VERSION.SDK_INT;
        // Whether a rationale for the notification permission should be shown
        boolean showRationale = sdkInt < 33 && TextUtils.equals(permission, Manifest.permission.POST_NOTIFICATIONS)
                ? false
                : ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

        if (showRationale) {
            Toast.makeText(this, "Please allow the permission", 0).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
            builder.setMessage("Please allow the permission or you can't use this application");
            // Code 1 is used for the positive "Open settings" button and code 0 for "Later"; the
            // dialog cannot be dismissed any other way.
            SettingsOpenClickListener openSettingsListener = new SettingsOpenClickListener(this, 1);
            builder.setPositiveButton("Open settings", openSettingsListener);
            SettingsOpenClickListener laterListener = new SettingsOpenClickListener(this, 0);
            builder.setNegativeButton("Later", laterListener);
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    /**
     * Copies the stream into filesDir/CarAssetsData.zip in 1024-byte chunks. Both streams are
     * closed by try-with-resources. It returns the file, or null after logging when any
     * IOException occurs.
     */
    public final File saveAssetArchive(InputStream inputStream) {
        try {
            File file = new File(getFilesDir() + "/CarAssetsData.zip");
            try (inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream; with a 1024-byte buffer it never returns 0, so
                // the loop ends only at end of stream.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            return file;
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            return null;
        }
    }

    /**
     * Queries the single ORIENTATION column for the URI. It returns that integer only when exactly
     * one row comes back; a null cursor, any other row count, a failed moveToFirst or any
     * exception all give -1.
     */
    public final int readImageOrientation(Context context, Uri uri) {
        try {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
                if (cursor == null || cursor.getCount() != 1) {
                    return -1;
                }
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
                return -1;
            }
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * Copies the bundled asset zip into internal storage through saveAssetArchive, then unpacks
     * all its entries into filesDir. Errors from opening the asset or from the zip library are
     * logged, not rethrown.
     */
    public final void extractAssetArchive() {
        AssetManager assets = getAssets();
        try {
            File savedArchive = saveAssetArchive(assets.open("CarAssetsData.zip"));
            try {
                net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(savedArchive);
                // The bundled archive is not encrypted; its password was not kept in the source.
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(null);
                }
                zipFile.extractAll(getFilesDir() + "/");
            } catch (net.lingala.zip4j.exception.ZipException e) {
                Log.e("error", e.getMessage());
            }
        } catch (IOException e2) {
            Log.e("error", e2.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // For camera, creation and gallery, API 33 and later hand control to f_2.b with a
        // MainScreenAction code (0 camera, 2 creation, 1 gallery) instead of acting directly.
        // Below 33 the action happens immediately.
        switch (view.getId()) {
            case R.id.btncamera:
                if (Build.VERSION.SDK_INT >= 33) {
                    f_2.b(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new MainScreenAction(this, 0));
                    break;
                }
                openCamera();
                break;
            case R.id.btncreation:
                if (Build.VERSION.SDK_INT >= 33) {
                    f_2.b(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new MainScreenAction(this, 2));
                    break;
                }
                // This screen finishes after starting the creations screen, so it is not left on
                // the back stack.
                startActivity(new Intent(this, Car_MyCreate_Screen.class));
                finish();
                break;
            case R.id.btngallery:
                if (Build.VERSION.SDK_INT >= 33) {
                    f_2.b(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new MainScreenAction(this, 1));
                    break;
                }
                // ACTION_PICK on the external images collection, narrowed to any image MIME type;
                // the result comes back through galleryLauncher.
                isPickingExternalImage = true;
                Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent intentPick = new Intent(Intent.ACTION_PICK, external);
                intentPick.setType("image/*");
                galleryLauncher.launch(intentPick);
                break;
            case R.id.optionMenuBtn:
                // A new popup is built on every press of the options button and stored in
                // optionMenuPopup, replacing the earlier reference.
                optionMenuPopup = new PopupWindow(this);
                optionMenuPopup.setBackgroundDrawable(new BitmapDrawable());
                View inflate = getLayoutInflater().inflate(R.layout.dialog_morelayout, null, false);
                // i always holds the ID being looked up, so if a view is missing the exception
                // below names that ID; for example, a missing ShareLayout reports
                // R.id.ShareLayout.
                int i = R.id.RateLayout;
                LinearLayout RateLayout = (LinearLayout) ActivityHelper.findChildViewById(inflate, R.id.RateLayout);
                if (RateLayout != null) {
                    i = R.id.ShareLayout;
                    LinearLayout ShareLayout = (LinearLayout) ActivityHelper.findChildViewById(inflate, R.id.ShareLayout);
                    if (ShareLayout != null) {
                        i = R.id.termsLayout;
                        LinearLayout termsLayout = (LinearLayout) ActivityHelper.findChildViewById(inflate, R.id.termsLayout);
                        if (termsLayout != null) {
                            LinearLayout root = (LinearLayout) inflate;
                            DialogMorelayoutBinding binding = new DialogMorelayoutBinding(root, RateLayout, ShareLayout, termsLayout);
                            optionMenuPopup.setContentView(root);
                            // Share, rate and the third row each use DialogClickListener2 with
                            // codes 0, 1 and 2.
                            ShareLayout.setOnClickListener(new DialogClickListener2(this, 0));
                            RateLayout.setOnClickListener(new DialogClickListener2(this, 1));
                            ((LinearLayout) binding.d).setOnClickListener(new DialogClickListener2(this, 2));
                            // Focusable plus outside-touchable lets a tap outside the popup
                            // dismiss it. It is anchored just below the pressed button, offset by
                            // one pixel vertically.
                            optionMenuPopup.setFocusable(true);
                            optionMenuPopup.setWindowLayoutMode(-2, -2);
                            optionMenuPopup.setOutsideTouchable(true);
                            optionMenuPopup.showAsDropDown(view, 0, 1);
                            break;
                        }
                    }
                }
                // Only reached when one of the three popup rows is missing from dialog_morelayout.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each required view is looked up in turn, and i is updated before every lookup. The first
        // null lookup falls through to the throw at the end, which names that ID.
        View inflate = getLayoutInflater().inflate(R.layout.car_main_screen, null, false);
        int i = R.id.bottomads;
        LinearLayout bottomads = (LinearLayout) ActivityHelper.findChildViewById(inflate, R.id.bottomads);
        if (bottomads != null) {
            i = R.id.btncamera;
            ImageView btncamera = (ImageView) ActivityHelper.findChildViewById(inflate, R.id.btncamera);
            if (btncamera != null) {
                i = R.id.btncreation;
                ImageView btncreation = (ImageView) ActivityHelper.findChildViewById(inflate, R.id.btncreation);
                if (btncreation != null) {
                    i = R.id.btngallery;
                    ImageView btngallery = (ImageView) ActivityHelper.findChildViewById(inflate, R.id.btngallery);
                    if (btngallery != null) {
                        i = R.id.fl_adplaceholder;
                        FrameLayout fl_adplaceholder = (FrameLayout) ActivityHelper.findChildViewById(inflate, R.id.fl_adplaceholder);
                        if (fl_adplaceholder != null) {
                            i = R.id.optionMenuBtn;
                            ImageView optionMenuBtn = (ImageView) ActivityHelper.findChildViewById(inflate, R.id.optionMenuBtn);
                            if (optionMenuBtn != null) {
                                i = R.id.photo_layout;
                                RelativeLayout photo_layout = (RelativeLayout) ActivityHelper.findChildViewById(inflate, R.id.photo_layout);
                                if (photo_layout != null) {
                                    i = R.id.photo_layout3;
                                    RelativeLayout photo_layout3 = (RelativeLayout) ActivityHelper.findChildViewById(inflate, R.id.photo_layout3);
                                    if (photo_layout3 != null) {
                                        i = R.id.photolayout2;
                                        RelativeLayout photolayout2 = (RelativeLayout) ActivityHelper.findChildViewById(inflate, R.id.photolayout2);
                                        if (photolayout2 != null) {
                                            i = R.id.tv_nativeexit;
                                            LinearLayout tv_nativeexit = (LinearLayout) ActivityHelper.findChildViewById(inflate, R.id.tv_nativeexit);
                                            if (tv_nativeexit != null) {
                                                ConstraintLayout root = (ConstraintLayout) inflate;
                                                this.binding = new g_2(root, bottomads, btncamera, btncreation, btngallery, fl_adplaceholder, optionMenuBtn, photo_layout, photo_layout3, photolayout2, tv_nativeexit);
                                                setContentView(root);
                                                // Constructed before the static PrefsHelper.prefs is
                                                // read further down in this method.
                                                new PrefsHelper(this);
                                                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 9));
                                                // Replaces the process VM policy with one built with
                                                // no detections enabled.
                                                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                                new AdsHelper(this);
                                                // The bottom ad container is shown and a native ad
                                                // requested only when the ads gate passes; otherwise the
                                                // container is GONE.
                                                if (AdsHelper.canShowAds(this)) {
                                                    ((LinearLayout) this.binding.b).setVisibility(View.VISIBLE);
                                                    String str = getString(R.string.pbe_native_id);
                                                    AdLoader.Builder builder = new AdLoader.Builder(this, str);
                                                    // MainScreenCallback with code 0 receives the loaded
                                                    // NativeAd; AdErrorLogger only listens for ad events
                                                    // such as load failures.
                                                    MainScreenCallback callback = new MainScreenCallback(this, 0);
                                                    builder.forNativeAd(callback);
                                                    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                                                    builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                                                    AdErrorLogger listener = new AdErrorLogger();
                                                    builder.withAdListener(listener);
                                                    builder.build().loadAd(new AdRequest.Builder().build());
                                                } else {
                                                    ((LinearLayout) this.binding.b).setVisibility(View.GONE);
                                                }
                                                // Asset setup runs only while "setAllAssetsSave" is
                                                // false; the dialog cannot be cancelled, so the
                                                // screen stays blocked until something dismisses
                                                // loadingDialog.
                                                if (!PrefsHelper.prefs.getBoolean("setAllAssetsSave", false)) {
                                                    loadingDialog = new ProgressDialog(this, R.style.DimAlertDialog);
                                                    loadingDialog.setMessage("Loading data...");
                                                    loadingDialog.setCancelable(false);
                                                    loadingDialog.show();
                                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                                    Handler handler = new Handler(Looper.getMainLooper());
                                                    // TaskRunnable code 6 runs on the single worker
                                                    // thread. The main-looper Handler lets it post work
                                                    // back to the UI thread.
                                                    executor.execute(new TaskRunnable(this, 6, handler));
                                                    // shutdown does not cancel the task already queued;
                                                    // it lets that task finish and then lets the thread
                                                    // end.
                                                    executor.shutdown();
                                                }
                                                ((ImageView) this.binding.d).setOnClickListener(this);
                                                ((ImageView) this.binding.f).setOnClickListener(this);
                                                ((ImageView) this.binding.e).setOnClickListener(this);
                                                ((ImageView) this.binding.g).setOnClickListener(this);
                                                // Resets static flags that the editing screens
                                                // share, so a return to home starts from a clean
                                                // state.
                                                Car_FirstEditing_Screen.launchingActivity = false;
                                                Car_SecondEditing_Screen.resetPending = false;
                                                hasPendingResult = Boolean.FALSE;
                                                // A leftover free-hand cut screen is finished and
                                                // its static reference cleared, so it neither stays
                                                // open nor stays reachable through that field.
                                                if (Car_FreeHandCut_Screen.instance != null) {
                                                    Car_FreeHandCut_Screen.instance.finish();
                                                    Car_FreeHandCut_Screen.instance = null;
                                                }
                                                // The first entry of getExternalMediaDirs is used,
                                                // with the app name appended as a subfolder. mkdir
                                                // creates only that last folder, which is enough
                                                // because the media dir returned by the platform
                                                // already exists.
                                                mediaDirPath = getExternalMediaDirs()[0] + "/" + getResources().getString(R.string.app_name);
                                                mediaDir = new File(mediaDirPath);
                                                if (!mediaDir.exists()) {
                                                    mediaDir.mkdir();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some view in car_main_screen is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
     }

    @Override
    public final void onDestroy() {
        // Any native ad still held in adView is destroyed before the activity's own teardown.
        NativeAd adView = this.adView;
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system's permission result is also passed to f_2.a after the superclass handles it.
        f_2.a(requestCode, permissions, grantResults);
    }
}
