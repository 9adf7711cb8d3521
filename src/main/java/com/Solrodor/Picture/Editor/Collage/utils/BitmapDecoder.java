/*
 * Decodes in two passes. A bounds-only decode reads the picture's size, sampleSize picks the
 * subsampling factor from that size, and a second decode builds the bitmap with that factor.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures subsampled to no more than the given bounds need.
 */
public class BitmapDecoder {

    /**
     * Decodes the file at path with the largest power-of-two sample size that keeps both sides
     * at least maxWidth x maxHeight; null when the file can't be decoded.
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Uses outWidth and outHeight from the bounds pass.
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the bundled picture at path under assets/ as decodeFile does; null when it can't be
     * opened or decoded.
     */
    public static Bitmap decodeFromContext(Context context, String path, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first decode reads this stream, so the asset is opened again for the real
            // decode.
            InputStream in = context.getAssets().open(path);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A failed open or close of the asset gives null instead of an exception.
            return null;
        }
    }

    /** Largest power of two s with outWidth / s >= maxWidth and outHeight / s >= maxHeight, at least 1. */
    private static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int size = 1;
        // Doubles the size while the next halving still meets both bounds. A 4000x3000 picture
        // with bounds of 1000x1000 allows 2 (2000x1500), but 4 would give 1000x750, so the size
        // stays 2.
        while (options.outWidth / (size * 2) >= maxWidth && options.outHeight / (size * 2) >= maxHeight) {
            size *= 2;
        }
        return size;
    }
}
