/*
 * One click listener shared by several adapters, where kind says how to cast target and what a tap
 * at position does. Kind 0 returns a chosen background path, and kind 1 applies a font to the
 * active text sticker. Kind 2 adds an image sticker, kind 3 either toggles selection or opens a
 * saved creation, and kind 4 shows or clears an overlay image. Results mostly pass through static
 * fields of the screens, such as Car_Background_Screen.chosenPath and
 * Car_FirstEditing_Screen.binding, rather than through intents. A kind outside 0 to 4 does
 * nothing.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.sticker.StickerItem;
import app.tasks.StickerAddRunnable;

import com.dordavio.carphotobackgroundedit.Car_Background_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.Car_OverLay_Screen;
import com.dordavio.carphotobackgroundedit.Car_Preview_Screen;
import com.dordavio.carphotobackgroundedit.ImageStickerClass.StickerView;
import com.dordavio.carphotobackgroundedit.R;

public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ItemClickHandler(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int p = position;
        Object self = target;
        switch (kind) {
            case 0:
                {
                    BackgroundAdapter adapter = (BackgroundAdapter) self;
                    // The path goes into a static field and the result intent carries no data, so
                    // the caller has to read chosenPath after RESULT_OK.
                    Car_Background_Screen.chosenPath = ((String) adapter.items.get(p)).toString();
                    Intent resultIntent = new Intent();
                    Activity act = adapter.screen;
                    act.setResult(Activity.RESULT_OK, resultIntent);
                    act.finish();
                    break;
                }
            case 1:
                {
                    ItemAdapter adapter = (ItemAdapter) self;
                    Car_FirstEditing_Screen target = (Car_FirstEditing_Screen) adapter.host;
                    target.selectedItem = p;
                    // selectedItem is stored even when no text view is active; the typeface is
                    // applied only when one is.
                    if (Car_FirstEditing_Screen.activeTextView != null) {
                        Typeface font = (Typeface) adapter.items.get(p);
                        Car_FirstEditing_Screen.activeTextView.textView.setTypeface(font);
                        Car_FirstEditing_Screen.activeTextView.setfontstyleposition(p);
                    }
                    adapter.c();
                    break;
                }
            case 2:
                {
                    ItemAdapter adapter = (ItemAdapter) self;
                    Bitmap bitmap = BitmapFactory.decodeFile(((String) adapter.items.get(p)).toString());
                    BitmapDrawable sticker = new BitmapDrawable(bitmap);
                    StickerItem item = new StickerItem(sticker);
                    StickerView stickerView = Car_FirstEditing_Screen.binding.stickerView;
                    Log.e("Sticker", "addSticker");
                    // Before the sticker view has been laid out its size is not yet known, so
                    // placement is posted to run later on the UI thread; otherwise it happens at
                    // once.
                    boolean laidOut = stickerView.isLaidOut();
                    if (laidOut) {
                        stickerView.placeSticker(item, 1);
                    } else {
                        stickerView.post(new StickerAddRunnable(stickerView, item, 1, 8));
                    }
                    ((Car_FirstEditing_Screen) adapter.host).itemList.add(Car_FirstEditing_Screen.binding.stickerView);
                    Car_FirstEditing_Screen.binding.stickerView.bringToFront();
                    adapter.c();
                    break;
                }
            case 3:
                {
                    MyCreateAdapter adapter = (MyCreateAdapter) self;
                    Car_MyCreate_Screen target = adapter.screen;
                    // flag marks selection mode, where taps toggle a row's selected state instead
                    // of opening it.
                    boolean flag = target.flag;
                    Car_MyCreate_Screen target2 = adapter.screen;
                    if (flag) {
                        boolean nowSelected = ((Boolean) target.selectedFlags.get(p)).booleanValue();
                        if (nowSelected) {
                            target2.selectedFlags.set(p, Boolean.FALSE);
                        } else {
                            target2.selectedFlags.set(p, Boolean.TRUE);
                        }
                        // The scan stops at the first unselected entry. For flags [true, false,
                        // true] it sets allSelected true at index 0, then false with the plain
                        // tick icon at index 1, and breaks. Only when every entry is true does the
                        // select-all icon end on the selected tick; an empty list leaves both as
                        // they were.
                        for (int i = 0; i < target2.selectedFlags.size(); i++) {
                            boolean allSel = ((Boolean) target2.selectedFlags.get(i)).booleanValue();
                            if (!allSel) {
                                target2.allSelected = false;
                                target2.selectAllButton.setImageResource(R.drawable.top_tick_circle);
                                break;
                            } else {
                                target2.allSelected = true;
                                target2.selectAllButton.setImageResource(R.drawable.top_tick_select);
                            }
                        }
                        target2.imageAdapter.notifyDataSetChanged();
                    } else {
                        long now = SystemClock.elapsedRealtime();
                        long lastClick = target2.lastClickTime;
                        // lastClickTime is updated even when the tap is rejected. With lastClick
                        // 5000 and now 5600, the gap of 600 is under 1000, so nothing opens, and
                        // the next tap is measured from 5600.
                        target2.lastClickTime = SystemClock.elapsedRealtime();
                        // A second tap within a second opens nothing more.
                        if (now - lastClick < 1000) {
                            break;
                        }
                        Intent intent = new Intent(target2, Car_Preview_Screen.class);
                        intent.putExtra("from", "adpt");
                        // The preview screen reads this imgPath extra, as DeleteConfirmListener
                        // does.
                        intent.putExtra("imgPath", target2.alDisplayImg.get(p));
                        target2.startActivity(intent);
                        target2.finish();
                    }
                    break;
                }
            case 4:
                {
                    ItemAdapter adapter = (ItemAdapter) self;
                    Car_OverLay_Screen target = (Car_OverLay_Screen) adapter.host;
                    // The tapped position is kept in target.opacity.
                    target.opacity = p;
                    Object host = adapter.host;
                    // Position 0 removes the overlay: the image is cleared and the opacity
                    // controls are hidden with 8 (View.GONE). Any other position shows them with 0
                    // (View.VISIBLE).
                    if (p == 0) {
                        ImageView imgView = (ImageView) target.binding.overlayImage;
                        Bitmap nullBmp = null;
                        imgView.setImageBitmap(nullBmp);
                        LinearLayout layout = (LinearLayout) ((Car_OverLay_Screen) host).binding.opacityLayout;
                        layout.setVisibility(8);
                    } else {
                        LinearLayout layout = (LinearLayout) target.binding.opacityLayout;
                        layout.setVisibility(0);
                        Bitmap alphaBmp = BitmapFactory.decodeFile(((String) adapter.items.get(p)).toString());
                        ImageView imgView = (ImageView) ((Car_OverLay_Screen) host).binding.overlayImage;
                        // The overlay takes the screen's current opacityProgress as its alpha
                        // before the new bitmap is set.
                        imgView.setAlpha(((Car_OverLay_Screen) host).opacityProgress);
                        imgView = (ImageView) ((Car_OverLay_Screen) host).binding.overlayImage;
                        imgView.setImageBitmap(alphaBmp);
                    }
                    adapter.c();
                    break;
                }
        }
    }
}
