/*
 * Starts a media store scan of one file's absolute path from its constructor. The scan runs in the
 * background with no MIME type and no completion callback, so creating the object is the whole
 * call.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Has the media store scan one file, so the gallery shows it when it was written and leaves it
 * out when it was deleted.
 */
public class MediaScanner {

    /** Asks the media store to scan file. */
    public MediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
    }
}
