/*
 * Every filter goes through one per-pixel path. pixels copies the source into an ARGB int array,
 * map hands each pixel's red, green and blue to a PixelRule and puts the original alpha back, and
 * bitmap writes the array into a new bitmap. The rules build their output with rgb, which rounds
 * and clamps each channel, so no channel can spill into its neighbour. applyEmboss works on the
 * same arrays but reads a 3x3 neighbourhood for each pixel.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.graphics.Bitmap;

/**
 * The editor's colour filters. Each returns a new ARGB_8888 bitmap of the source's size,
 * computed pixel by pixel from it; the source is left untouched. Every result channel is
 * rounded to the nearest whole number and clamped to 0..255, and each pixel keeps its alpha.
 */
public class ImageFilters {
    /** Factor applyContrast stretches each channel's distance from 128 by. */
    static final double CONTRAST = 1.5;

    /** Weights of red, green and blue in the grey value. */
    private static final double GREY_R = 0.299;
    /**
     * The three weights add up to 1, so grey stays within 0..255 for any pixel.
     */
    private static final double GREY_G = 0.587;
    private static final double GREY_B = 0.114;

    /** Emboss kernel of applyEmboss, rows top to bottom. */
    private static final int[][] EMBOSS = {
        {-1, -1, 0},
        {-1, 0, 1},
        {0, 1, 1},
    };

    /** Maps one pixel's red, green and blue to a new colour packed as 0xRRGGBB. */
    private interface PixelRule {
        /**
         * The result has no alpha; map adds the source pixel's alpha.
         */
        int apply(int r, int g, int b);
    }

    /** Greyscale: each channel becomes 0.299 r + 0.587 g + 0.114 b. */
    public static Bitmap applyGreyscale(Bitmap src) {
        // Pure red (255, 0, 0) gives grey 76.245, so the pixel becomes (76, 76, 76).
        return map(src, (r, g, b) -> {
            double grey = grey(r, g, b);
            return rgb(grey, grey, grey);
        });
    }

    /** Brightness: value is added to red, green and blue. */
    public static Bitmap applyBrightness(Bitmap src, double value) {
        // A negative value darkens the pixel. Channels saturate: 250 + 10 becomes 255.
        return map(src, (r, g, b) -> rgb(r + value, g + value, b + value));
    }

    /** Contrast: each channel becomes (c - 128) * CONTRAST + 128. */
    public static Bitmap applyContrast(Bitmap src) {
        // Values away from 128 spread further: 200 becomes 236 and 50 becomes 11.
        return map(src, (r, g, b) -> rgb((r - 128) * CONTRAST + 128, (g - 128) * CONTRAST + 128,
                (b - 128) * CONTRAST + 128));
    }

    /**
     * Sepia: r' = .393r + .769g + .189b, g' = .349r + .686g + .168b, b' = .272r + .534g + .131b.
     */
    public static Bitmap applyTone(Bitmap src) {
        // The weights of each row add up to more than 1 for red and green, so bright pixels clip.
        // White gives about 344 red and 306 green, both clamped to 255.
        return map(src, (r, g, b) -> rgb(0.393 * r + 0.769 * g + 0.189 * b,
                0.349 * r + 0.686 * g + 0.168 * b,
                0.272 * r + 0.534 * g + 0.131 * b));
    }

    /** Gamma per channel: c' = 255 * (c / 255)^(1 / gamma), with red, green and blue gammas. */
    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
        // A gamma above 1 brightens midtones: c 64 with gamma 2 gives 127.8, rounded to 128.
        // Channels at 0 and 255 stay where they are.
        return map(src, (r, g, b) -> rgb(gamma(r, red), gamma(g, green), gamma(b, blue)));
    }

    /** Tint by factors: each channel is multiplied by its factor. */
    public static Bitmap applyTint(Bitmap src, double red, double green, double blue) {
        return map(src, (r, g, b) -> rgb(r * red, g * green, b * blue));
    }

    /** Posterise: each channel is rounded to the nearest multiple of 2^n. */
    public static Bitmap applyPosterise(Bitmap src, int n) {
        // With n 6 the step is 64: 100 becomes 128, and 250 rounds to 256, which is clamped to
        // 255.
        double step = 1 << n;
        return map(src, (r, g, b) -> rgb(Math.round(r / step) * step, Math.round(g / step) * step,
                Math.round(b / step) * step));
    }

    /** Tint by a colour: each channel becomes c * colour's channel / 255. */
    public static Bitmap applyTint(Bitmap src, int color) {
        // Only the red, green and blue bytes of color are read; its alpha byte plays no part.
        int cr = (color >> 16) & 0xFF;
        int cg = (color >> 8) & 0xFF;
        int cb = color & 0xFF;
        // With colour 0xFF8000, a green of 200 becomes 200 * 128 / 255 = 100.4, rounded to 100,
        // and blue becomes 0.
        return map(src, (r, g, b) -> rgb(r * cr / 255.0, g * cg / 255.0, b * cb / 255.0));
    }

    /**
     * Channel boost: the channel (1 red, 2 green, 3 blue) becomes c * (1 + percent); the others
     * stay.
     */
    public static Bitmap applyChannelBoost(Bitmap src, int channel, float percent) {
        // percent is a fraction: 0.5 multiplies the channel by 1.5. A channel number other than 1,
        // 2 or 3 leaves every pixel as it was.
        double factor = 1 + percent;
        return map(src, (r, g, b) -> rgb(channel == 1 ? r * factor : r, channel == 2 ? g * factor : g,
                channel == 3 ? b * factor : b));
    }

    /**
     * Saturation: each channel's distance from the grey value is stretched by (1 + level / 100),
     * c' = grey + (c - grey) * (1 + level / 100).
     */
    public static Bitmap applySaturation(Bitmap src, int level) {
        // A level of -100 gives factor 0, which is pure grey. A level of 0 leaves the pixel as it
        // was, and 100 doubles each channel's distance from grey.
        double factor = 1 + level / 100.0;
        return map(src, (r, g, b) -> {
            double grey = grey(r, g, b);
            return rgb(grey + (r - grey) * factor, grey + (g - grey) * factor,
                    grey + (b - grey) * factor);
        });
    }

    /** Toning: each channel becomes the grey value plus depth times that channel's amount. */
    public static Bitmap applyGreyToning(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, (r, g, b) -> {
            double grey = grey(r, g, b);
            // The pixel's own colour is dropped; only its grey value remains, shifted by a fixed
            // amount per channel.
            return rgb(grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /**
     * Emboss: each channel becomes 128 plus the sum of the 3x3 neighbourhood weighted by
     * {-1,-1,0 / -1,0,1 / 0,1,1}, pixels beyond the edge taken from the nearest edge pixel.
     */
    public static Bitmap applyEmboss(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = pixels(src);
        // The results go to a separate array, so every neighbourhood is read from the source
        // pixels and never from pixels already changed.
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 128;
                double g = 128;
                double b = 128;
                for (int ky = 0; ky < 3; ky++) {
                    for (int kx = 0; kx < 3; kx++) {
                        // Clamping the coordinates repeats the edge pixels, so the kernel never
                        // reads outside the picture.
                        int sx = Math.min(w - 1, Math.max(0, x + kx - 1));
                        int sy = Math.min(h - 1, Math.max(0, y + ky - 1));
                        int p = in[sy * w + sx];
                        // The weights add up to 0, so a flat area sums to 0 and comes out as grey
                        // 128.
                        int k = EMBOSS[ky][kx];
                        r += k * ((p >> 16) & 0xFF);
                        g += k * ((p >> 8) & 0xFF);
                        b += k * (p & 0xFF);
                    }
                }
                // Keeps the alpha of the centre pixel only.
                out[y * w + x] = (in[y * w + x] & 0xFF000000) | rgb(r, g, b);
            }
        }
        return bitmap(out, w, h);
    }

    /** Invert: each channel becomes 255 - c. */
    public static Bitmap applyInvert(Bitmap src) {
        return map(src, (r, g, b) -> rgb(255 - r, 255 - g, 255 - b));
    }

    /** Applies rule to every pixel of src, keeping each pixel's alpha. */
    private static Bitmap map(Bitmap src, PixelRule rule) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // Splits the packed ARGB int into its 0..255 channels; the mask keeps only the top
            // byte, alpha.
            p[i] = (c & 0xFF000000) | rule.apply((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
        }
        return bitmap(p, src.getWidth(), src.getHeight());
    }

    private static int[] pixels(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] p = new int[w * h];
        // A stride of w packs the rows back to back with no gaps.
        src.getPixels(p, 0, w, 0, 0, w, h);
        return p;
    }

    private static Bitmap bitmap(int[] p, int w, int h) {
        // The output is always ARGB_8888, whatever the source's config.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    private static double grey(int r, int g, int b) {
        return GREY_R * r + GREY_G * g + GREY_B * b;
    }

    private static double gamma(int c, double gamma) {
        // A gamma of 1 leaves the channel as it is.
        return 255 * Math.pow(c / 255.0, 1 / gamma);
    }

    /** Packs red, green and blue as 0xRRGGBB, each rounded and clamped to 0..255. */
    private static int rgb(double r, double g, double b) {
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(double v) {
        // Math.round rounds halves up, so 127.5 becomes 128. Clamping happens before the cast to
        // int.
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
