// Stand-in for outside code: the image-filter library (cn.Ragnarok), written here pixel by pixel.
package cn.Ragnarok;

import android.graphics.Bitmap;

import java.util.Random;

/** Image filters by style number. */
public class BitmapFilter {

    /** Old-TV style. */
    public static final int TV_STYLE = 7;
    /** Pencil-sketch style. */
    public static final int SKETCH_STYLE = 17;

    /**
     * Returns a new bitmap of src's size with the style applied; src is untouched. Style 7 is an
     * old-TV look, 17 a pencil sketch; any other style gives an unchanged copy.
     */
    public static Bitmap changeStyle(Bitmap src, int style) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        if (style == TV_STYLE) {
            oldTv(px, w, h);
        } else if (style == SKETCH_STYLE) {
            sketch(px, w, h);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Grey noise on every pixel, every other row darkened as a scan line. */
    private static void oldTv(int[] px, int w, int h) {
        Random random = new Random(7);
        for (int y = 0; y < h; y++) {
            double shade = y % 2 == 1 ? 0.6 : 1.0;
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = px[i];
                int noise = random.nextInt(61) - 30;
                int r = clamp((int) ((((c >> 16) & 0xff) + noise) * shade));
                int g = clamp((int) ((((c >> 8) & 0xff) + noise) * shade));
                int b = clamp((int) (((c & 0xff) + noise) * shade));
                px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }

    /** Greyscale colour-dodged with its blurred inverse. */
    private static void sketch(int[] px, int w, int h) {
        int n = w * h;
        int[] grey = new int[n];
        int[] inv = new int[n];
        for (int i = 0; i < n; i++) {
            int c = px[i];
            grey[i] = (int) (0.299 * ((c >> 16) & 0xff) + 0.587 * ((c >> 8) & 0xff)
                    + 0.114 * (c & 0xff));
            inv[i] = 255 - grey[i];
        }
        int[] blur = boxBlur(inv, w, h, 4);
        for (int i = 0; i < n; i++) {
            int v = blur[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blur[i]));
            px[i] = (px[i] & 0xff000000) | (v << 16) | (v << 8) | v;
        }
    }

    /** Box blur of radius r, rows then columns, clipped at the edges. */
    private static int[] boxBlur(int[] v, int w, int h, int r) {
        int[] rows = new int[w * h];
        int[] out = new int[w * h];
        int[] sum = new int[Math.max(w, h) + 1];
        for (int y = 0; y < h; y++) {
            blurLine(v, rows, y * w, 1, w, r, sum);
        }
        for (int x = 0; x < w; x++) {
            blurLine(rows, out, x, w, h, r, sum);
        }
        return out;
    }

    /** Box blur of radius r along the n values of in from start, step apart, written to out. */
    private static void blurLine(int[] in, int[] out, int start, int step, int n, int r, int[] sum) {
        for (int i = 0; i < n; i++) {
            sum[i + 1] = sum[i] + in[start + i * step];
        }
        for (int i = 0; i < n; i++) {
            int lo = Math.max(0, i - r);
            int hi = Math.min(n - 1, i + r);
            out[start + i * step] = (sum[hi + 1] - sum[lo]) / (hi - lo + 1);
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
