/*
 * Stores a sticker and a position until run, then passes both to the view's placeSticker, so
 * placing can wait until the runnable is posted and run.
 */
package app.tasks;

import com.dordavio.carphotobackgroundedit.ImageStickerClass.StickerView;

import app.sticker.StickerItem;

/**
 * Places a sticker once the sticker view has been laid out.
 */
public final class StickerAddRunnable implements Runnable {
    public final StickerView stickerView;
    public final StickerItem item;
    public final int position;

    public StickerAddRunnable(StickerView stickerView, StickerItem item, int position, int kind) {
        this.stickerView = stickerView;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        stickerView.placeSticker(item, position);
    }
}
