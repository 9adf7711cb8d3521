/*
 * Checks BitmapRotator.rotateIfNeeded on JPEGs written from one 40x20 bitmap into a per-test
 * folder. An EXIF rotate-90 tag should turn the bitmap. A file without a tag, a missing file or a
 * null bitmap should come back exactly as passed in.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BitmapRotatorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The bitmap is not square, so a quarter turn shows up as swapped sides: 40x20 becomes 20x40.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);

    private String jpeg(String name) throws Exception {
        File f = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void exifRotate90TurnsBitmap() throws Exception {
        String path = jpeg("r.jpg");
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Writes the tag into the file on disk, where rotateIfNeeded reads it from the path.
        exif.saveAttributes();
        Bitmap out = BitmapRotator.rotateIfNeeded(path, bitmap);
        assertEquals(20, out.getWidth());
        assertEquals(40, out.getHeight());
    }

    @Test
    public void untaggedOrUnreadableKeepsBitmapAndNullStaysNull() throws Exception {
        // assertSame requires the very same object, not an equal copy.
        assertSame(bitmap, BitmapRotator.rotateIfNeeded(jpeg("u.jpg"), bitmap));
        assertSame(bitmap, BitmapRotator.rotateIfNeeded(new File(dir.getRoot(), "none.jpg").getPath(), bitmap));
        assertNull(BitmapRotator.rotateIfNeeded(jpeg("n.jpg"), null));
    }
}
