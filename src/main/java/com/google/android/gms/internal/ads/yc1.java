/*
 * Reads a photo file's EXIF orientation tag and returns a bitmap rotated or mirrored to match, or
 * the input bitmap itself when no change applies or the tag can't be read.
 */
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * The app's camera-photo helper that the build placed under this name.
 */
public final class yc1 {

    /** Turns a bitmap decoded from file upright, after the EXIF orientation stored in the file. */
    public static Bitmap a(File file, Bitmap bitmap) {
        int orientation;
        try {
            // A missing tag counts as normal, which the switch sends to default.
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Only the five listed orientations are handled; the transposed ones fall through to
        // default and come back unturned.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            default:
                return bitmap;
        }
        // For a quarter turn the width and height swap, e.g. 4000×3000 comes back 3000×4000; true
        // filters the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
