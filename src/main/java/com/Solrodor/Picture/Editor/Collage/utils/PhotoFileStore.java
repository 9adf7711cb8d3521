/*
 * Fixes one folder when it is constructed and resolves every name inside it, for both reading and
 * writing.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Keeps files in the app's own folder, named after its package, under the public Pictures folder
 * on external storage, made when missing.
 */
public class PhotoFileStore implements FileStore {
    private final File folder;

    public PhotoFileStore(Context context) {
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
        // mkdirs also makes any missing parent folders, and changes nothing when the folder
        // already exists.
        folder.mkdirs();
    }

    /** Returns the file of that name in the app's picture folder. */
    @Override
    public File getFile(String name) {
        return new File(folder, name);
    }

    /** Opens the file of that name in the app's picture folder for writing. */
    @Override
    public OutputStream getOutputStream(String name) throws FileNotFoundException {
        // FileOutputStream empties an existing file before writing. It throws
        // FileNotFoundException when the file can't be opened.
        return new FileOutputStream(getFile(name));
    }
}
