/*
 * Maps the EXIF rotation tags to clockwise degrees, and redraws a bitmap through a rotation matrix
 * to match them.
 */
package com.rensazo.recolor.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Turns an EXIF orientation into degrees and a bitmap upright.
 */
public class ExifHelper {
    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: return 90;
            case ExifInterface.ORIENTATION_ROTATE_180: return 180;
            case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            // Normal, undefined and mirrored orientations all give 0, so no rotation is applied.
            default: return 0;
        }
    }

    /** A new bitmap rotated clockwise by the degrees; the original is recycled. */
    public static Bitmap convertBitmapToCorrectOrientation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on to smooth the rotated pixels; for 90 or 270 degrees the result has its
        // width and height swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the input itself when the matrix changes nothing, e.g. at 0
        // degrees, so the input is recycled only when a new bitmap was made.
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
