/*
 * Pins each ImageFilters colour rule to exact output on two known pixels. It also checks that
 * every filter returns a new bitmap of the source's size, keeps each pixel's alpha and leaves the
 * source unchanged.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /**
     * A has alpha 0x80 and B is opaque, so alpha keeping is checked on both a partly transparent
     * pixel and a solid one.
     */
    private static final int A = 0x80C86432;
    private static final int B = 0xFF1478EB;

    private static Bitmap bitmap(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(colors, 0, w, 0, 0, w, h);
        return b;
    }

    /** out is a new bitmap of src's size whose pixels are src's alphas with rgb. */
    private static void check(Bitmap src, Bitmap out, int... rgb) {
        assertNotSame(src, out);
        assertEquals(src.getWidth(), out.getWidth());
        assertEquals(src.getHeight(), out.getHeight());
        // Only as many pixels as there are rgb values are compared, in row-major order.
        for (int i = 0; i < rgb.length; i++) {
            int x = i % src.getWidth();
            int y = i / src.getWidth();
            // Comparing hex strings makes a failure show readable colours. The expected value is
            // the source pixel's alpha combined with the given rgb.
            assertEquals(Integer.toHexString(src.getPixel(x, y) & 0xFF000000 | rgb[i]),
                    Integer.toHexString(out.getPixel(x, y)));
        }
    }

    @Test
    public void colourRulesOnKnownPixelsKeepAlphaAndSource() {
        Bitmap s = bitmap(2, 1, A, B);
        // These values fit the 0.299/0.587/0.114 weights. For A, 200, 100 and 50 give 124.2, which
        // is 0x7C. For B, 20, 120 and 235 give 103.2, which is 0x67.
        check(s, ImageFilters.applyGreyscale(s), 0x7C7C7C, 0x676767);
        // Adding 80 to A's channels 200, 100 and 50 gives 280, clamped to 255, then 180 and 130,
        // so 0xFFB482.
        check(s, ImageFilters.applyBrightness(s, 80.0), 0xFFB482, 0x64C8FF);
        check(s, ImageFilters.applyContrast(s), 0xEC560B, 0x0074FF);
        check(s, ImageFilters.applyTone(s), 0xA59372, 0x918164);
        check(s, ImageFilters.applyGamma(s, 0.5, 1, 2), 0x9D6471, 0x0278F5);
        check(s, ImageFilters.applyTint(s, 0.5, 1, 1.5), 0x64644B, 0x0A78FF);
        check(s, ImageFilters.applyPosterise(s, 5), 0xC06040, 0x2080E0);
        check(s, ImageFilters.applyTint(s, 0xFFFF8000), 0xC83200, 0x143C00);
        check(s, ImageFilters.applyChannelBoost(s, 2, 0.5f), 0xC89632, 0x14B4EB);
        check(s, ImageFilters.applySaturation(s, 50), 0xEE580D, 0x0080FF);
        check(s, ImageFilters.applyGreyToning(s, 2, 10, -20, 30), 0x9054B8, 0x7B3FA3);
        // Each channel becomes 255 minus itself: for A, 0xC8 becomes 0x37, 0x64 becomes 0x9B and
        // 0x32 becomes 0xCD.
        check(s, ImageFilters.applyInvert(s), 0x379BCD, 0xEB8714);
        // The source pixels are unchanged after all twelve filters.
        assertEquals(A, s.getPixel(0, 0));
        assertEquals(B, s.getPixel(1, 0));
    }

    @Test
    public void embossOfFlatAreaIsMidGrey() {
        int[] flat = new int[9];
        java.util.Arrays.fill(flat, 0x40336699);
        Bitmap s = bitmap(3, 3, flat);
        int[] grey = new int[9];
        java.util.Arrays.fill(grey, 0x808080);
        // All nine pixels are compared, so the edge pixels must come out mid grey as well as the
        // centre, each keeping alpha 0x40.
        check(s, ImageFilters.applyEmboss(s), grey);
        assertEquals(0x40336699, s.getPixel(1, 1));
    }
}
