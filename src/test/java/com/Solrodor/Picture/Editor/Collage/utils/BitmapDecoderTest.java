/*
 * Checks BitmapDecoder's two entry points against encoded JPEGs. decodeFile reads files written
 * into a per-test TemporaryFolder, and decodeFromContext reads a picture by a path under custom/.
 * The expected sizes follow one rule: the source is divided by the largest power of two that keeps
 * both sides at or above the requested bounds.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static void assertSize(int w, int h, Bitmap b) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void decodeFileSubsamplesByPowerOfTwoWithinBounds() throws Exception {
        File f = dir.newFile("p.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // From 400x300, a factor of 4 gives exactly 100x75. For 50x150, only a factor of 2 keeps
        // the height at or above 150, which gives 200x150. Bounds of 1000x1000 need no reduction.
        assertSize(100, 75, BitmapDecoder.decodeFile(f.getPath(), 100, 75));
        assertSize(200, 150, BitmapDecoder.decodeFile(f.getPath(), 50, 150));
        assertSize(400, 300, BitmapDecoder.decodeFile(f.getPath(), 1000, 1000));
    }

    @Test
    public void unreadableFileOrAssetGivesNull() throws Exception {
        // Robolectric normally decodes any bytes into a placeholder bitmap. Turning that off makes
        // the text bytes fail to decode, so the null result can be observed.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File f = dir.newFile("bad.jpg");
        Files.write(f.toPath(), "not a picture".getBytes());
        assertNull(BitmapDecoder.decodeFile(f.getPath(), 10, 10));
        // A path that does not exist is expected to give null rather than throw.
        assertNull(BitmapDecoder.decodeFile(new File(dir.getRoot(), "none.jpg").getPath(), 10, 10));
        assertNull(BitmapDecoder.decodeFromContext(RuntimeEnvironment.getApplication(), "custom/none.jpg", 10, 10));
    }

    @Test
    public void decodeFromContextSubsamplesBundledPicture() {
        assertSize(160, 120, BitmapDecoder.decodeFromContext(RuntimeEnvironment.getApplication(),
                "custom/sample1.jpg", 160, 120));
    }
}
