/*
 * Serves the main screen in two roles. As an activity-result callback it turns a result into a
 * bitmap held in Car_Main_Screen's static selectedBitmap, then moves on to Car_FreeHandCut_Screen
 * and finishes. As a native ad listener it fills an inflated ad layout and places it in the
 * fl_adplaceholder frame. The mode picks the result path: 1 decodes a picked content URI, and any
 * other value reads a temp file named with PrefsHelper's temp id. The screen's adView field holds
 * the current native ad, and this class both destroys the old ad and stores the new one there.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.yc1;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import prefs.PrefsHelper;

import java.io.File;

public final class MainScreenCallback implements NativeAd.OnNativeAdLoadedListener, ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final Car_Main_Screen screen;

    public MainScreenCallback(
            Car_Main_Screen activity, int mode) {
        this.mode = mode;
        this.screen = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        File file;
        // The default label comes first but is taken only for modes other than 1, because label
        // order does not affect matching.
        switch (this.mode) {
        default:
            // Loads the photo that was written to a temporary file.
            ActivityResult result = (ActivityResult) obj;
            // -1 is Activity.RESULT_OK, and any other result code does nothing.
            if (result.getResultCode() == -1) {
                // The flag is set before decoding, so it stays true even when decoding fails and
                // the toast is shown.
                Car_Main_Screen.hasPendingResult = true;
                // A temp id of 7, for example, gives "temp7.jpg" in getFilesDir().
                file = new File(screen.getFilesDir(), "temp" + PrefsHelper.getTempId() + ".jpg");
                try {
                    // decodeFile returns null for a missing or unreadable file. The getWidth call
                    // below then throws, and the catch shows the toast.
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Car_Main_Screen.selectedBitmap = decodedBitmap;
                    // Both sides are halved without filtering, always. For example, 4000x3000
                    // becomes 2000x1500 and an odd 4001 rounds down to 2000. The gallery path
                    // halves only above 2500.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth() / 2, decodedBitmap.getHeight() / 2, false);
                    Car_Main_Screen.selectedBitmap = scaledBitmap;
                    // Each step overwrites selectedBitmap, and the value kept is whatever yc1.a
                    // returns for the file and the scaled bitmap.
                    Car_Main_Screen.selectedBitmap = yc1.a(file, scaledBitmap);
                    screen.startActivity(new Intent(screen, Car_FreeHandCut_Screen.class));
                    screen.finish();
                } catch (Exception unused2) {
                    Toast.makeText(screen, "Invalid photo", Toast.LENGTH_SHORT).show();
                }
                // The delete runs after both success and failure, so any RESULT_OK result removes
                // the temp file.
                file.delete();
            }
            return;

        case 1:
            // Loads the picked image and applies its stored rotation.
            ActivityResult activityResult = (ActivityResult) obj;
            if (activityResult.getResultCode() == -1) {
                Uri data = activityResult.getData().getData();
                try {
                    // The value is used as degrees for postRotate, and only positive values
                    // rotate. For example, 90 turns a 3000x4000 image into 4000x3000.
                    int i = screen.readImageOrientation(screen.getApplicationContext(), data);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(screen.getContentResolver(), data);
                    if (i > 0) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postRotate((float) i);
                            // Any exception while rotating nulls the bitmap, so the user gets the
                            // unsupported toast and not the unrotated image.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        } catch (Exception unused) {
                            bitmap = null;
                        }
                    }
                    // A null here comes from a failed rotation or from a decode that returned no
                    // bitmap.
                    if (bitmap == null) {
                        Toast.makeText(screen, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                    } else {
                        // Very large photos are halved in size.
                        Car_Main_Screen.selectedBitmap = bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500
                                ? Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false)
                                : bitmap;
                        // The flag is raised only after selectedBitmap is set. With the 2500 limit
                        // on either side, 3000x2000 is stored as 1500x1000 and 2500x2500 is kept
                        // unchanged.
                        Car_Main_Screen.hasPendingResult = true;
                        screen.startActivity(new Intent(screen, Car_FreeHandCut_Screen.class));
                        screen.finish();
                    }
                } catch (Exception unused2) {
                    // Catches failures to read the orientation or decode the URI, such as a URI
                    // the content resolver cannot open.
                    Toast.makeText(screen, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                }
            }
            return;

        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LinearLayout linearLayout = (LinearLayout) screen.binding.adLoadingLayout;
        // 8 is View.GONE, so the loading layout is hidden whether or not the ad is then attached.
        linearLayout.setVisibility(8);
        // While the screen is going away, the new ad is only destroyed and is never attached.
        if (screen.isDestroyed() || screen.isFinishing() || screen.isChangingConfigurations()) {
            nativeAd.destroy();
        } else {
            // The ad already held is destroyed before the new one replaces it.
            NativeAd previousAd = screen.adView;
            if (previousAd != null) {
                previousAd.destroy();
            }
            screen.adView = nativeAd;
            ViewGroup frameLayout = (FrameLayout) screen.findViewById(R.id.fl_adplaceholder);
            LayoutInflater layoutInflater = screen.getLayoutInflater();
            // advertiser stays null unless the later advertiser read succeeds.
            String advertiser = null;
            // The view is inflated with no parent, so it gets layout params only when it is added
            // to the frame at the end.
            NativeAdView nativeAdView = (NativeAdView) layoutInflater.inflate(R.layout.ad_unified, null);
            // Each asset view is registered with the NativeAdView before setNativeAd, so the SDK
            // knows which views belong to the ad.
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Lexend-Regular.ttf");
            ((Button) nativeAdView.findViewById(R.id.ad_call_to_action)).setTypeface(typeface);
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
            TextView headlineView = (TextView) nativeAdView.getHeadlineView();
            String headline;
            // Every field read below follows the same rule: a runtime failure is logged and the
            // field is treated as absent.
            try {
                headline = nativeAd.getHeadline();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                headline = null;
            }
            // A null headline just leaves the view empty. Unlike the other text fields, the
            // headline view is never hidden.
            headlineView.setText(headline);
            MediaView mediaView = nativeAdView.getMediaView();
            MediaContent mediaContent;
            try {
                mediaContent = nativeAd.getMediaContent();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                mediaContent = null;
            }
            mediaView.setMediaContent(mediaContent);
            String body;
            try {
                body = nativeAd.getBody();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                body = null;
            }
            if (body == null) {
                // 4 is View.INVISIBLE, which keeps the view's space so the layout does not shift.
                // Only the icon uses GONE.
                nativeAdView.getBodyView().setVisibility(4);
            } else {
                nativeAdView.getBodyView().setVisibility(0);
                TextView bodyView = (TextView) nativeAdView.getBodyView();
                String bodyText;
                try {
                    // The body is read a second time instead of reusing body. If this read fails
                    // the text is set to null, while the view stays visible.
                    bodyText = nativeAd.getBody();
                } catch (RuntimeException e) {
                    Log.w("MainScreenCallback", "", e);
                    bodyText = null;
                }
                bodyView.setText(bodyText);
            }
            String callToAction;
            try {
                callToAction = nativeAd.getCallToAction();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                callToAction = null;
            }
            if (callToAction == null) {
                nativeAdView.getCallToActionView().setVisibility(4);
            } else {
                nativeAdView.getCallToActionView().setVisibility(0);
                Button callToActionButton = (Button) nativeAdView.getCallToActionView();
                String callToActionText;
                try {
                    // The same second-read pattern applies. A failure here leaves a visible button
                    // with no text.
                    callToActionText = nativeAd.getCallToAction();
                } catch (RuntimeException e) {
                    Log.w("MainScreenCallback", "", e);
                    callToActionText = null;
                }
                callToActionButton.setText(callToActionText);
            }
            // The icon read has no try/catch, unlike the other fields. A missing icon is GONE and
            // frees its space.
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                nativeAdView.getIconView().setVisibility(8);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                nativeAdView.getIconView().setVisibility(0);
            }
            String price;
            try {
                price = nativeAd.getPrice();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                price = null;
            }
            if (price == null) {
                nativeAdView.getPriceView().setVisibility(4);
            } else {
                nativeAdView.getPriceView().setVisibility(0);
                TextView priceView = (TextView) nativeAdView.getPriceView();
                String priceText;
                try {
                    // The price is read again for the text, and a failure here blanks it while the
                    // view stays visible.
                    priceText = nativeAd.getPrice();
                } catch (RuntimeException e) {
                    Log.w("MainScreenCallback", "", e);
                    priceText = null;
                }
                priceView.setText(priceText);
            }
            String store;
            try {
                store = nativeAd.getStore();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                store = null;
            }
            if (store == null) {
                nativeAdView.getStoreView().setVisibility(4);
            } else {
                nativeAdView.getStoreView().setVisibility(0);
                TextView storeView = (TextView) nativeAdView.getStoreView();
                String storeText;
                try {
                    storeText = nativeAd.getStore();
                } catch (RuntimeException e) {
                    Log.w("MainScreenCallback", "", e);
                    storeText = null;
                }
                storeView.setText(storeText);
            }
            // A null rating means the ad has none.
            Double rating;
            try {
                // Any value, including 0, counts as a rating.
                rating = nativeAd.getStarRating();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                rating = null;
            }
            // A null rating, whether absent or from a failed read, hides the bar with INVISIBLE.
            if (rating == null) {
                nativeAdView.getStarRatingView().setVisibility(4);
            } else {
                RatingBar ratingBar = (RatingBar) nativeAdView.getStarRatingView();
                Double ratingValue;
                try {
                    ratingValue = nativeAd.getStarRating();
                } catch (RuntimeException e) {
                    Log.w("MainScreenCallback", "", e);
                    ratingValue = null;
                }
                // The Double is narrowed to float for the RatingBar; for example, 4.5 becomes
                // 4.5f.
                ratingBar.setRating(ratingValue.floatValue());
                // The bar is made visible only after its rating is set.
                nativeAdView.getStarRatingView().setVisibility(0);
            }
            String advertiserName;
            try {
                advertiserName = nativeAd.getAdvertiser();
            } catch (RuntimeException e) {
                Log.w("MainScreenCallback", "", e);
                advertiserName = null;
            }
            if (advertiserName == null) {
                nativeAdView.getAdvertiserView().setVisibility(4);
            } else {
                TextView advertiserView = (TextView) nativeAdView.getAdvertiserView();
                try {
                    // This read writes the outer advertiser variable. If it fails, the variable
                    // stays null and the view shows no text.
                    advertiser = nativeAd.getAdvertiser();
                } catch (RuntimeException e) {
                    Log.w("MainScreenCallback", "", e);
                }
                advertiserView.setText(advertiser);
                nativeAdView.getAdvertiserView().setVisibility(0);
            }
            // setNativeAd is called after every asset view has been registered and filled, which
            // binds the ad to those views.
            nativeAdView.setNativeAd(nativeAd);
            // Clearing the frame first means the placeholder holds only the newest ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
        }
    }
}
