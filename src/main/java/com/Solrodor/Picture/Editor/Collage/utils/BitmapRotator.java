/*
 * Reads the file's EXIF orientation tag and, for a pure rotation, draws the bitmap through a
 * rotation matrix into a new bitmap.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo upright by its file's EXIF orientation.
 */
public class BitmapRotator {

    /**
     * Returns a new bitmap turned by 90, 180 or 270 degrees as the EXIF orientation of the file
     * at path says; bitmap itself when there is no such tag or it can't be read; null for null.
     */
    public static Bitmap rotateIfNeeded(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int orientation;
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and returns the bitmap as it is.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        int degrees;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        } else {
            // Every other value, including the mirrored orientations, leaves the bitmap unchanged.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Turning by 90 or 270 degrees swaps width and height. The true flag filters pixels while
        // they are turned.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
