package com.Solrodor.Picture.Editor.Collage.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * A folder where the editor keeps its pictures, by file name.
 */
public interface FileStore {

    /** Returns the file of that name in the folder. */
    File getFile(String name);

    /** Opens the file of that name in the folder for writing, replacing what was there. */
    OutputStream getOutputStream(String name) throws FileNotFoundException;
}
