/*
 * Robolectric tests for three custom views: a cell that draws a picture through a matrix, a
 * horizontal strip list, and a sticker layer. A cell built by cell() records its listener
 * callbacks into calls, so a test can check both the matrix and the order of events. touch() feeds
 * one gesture along the line y 50. The public static helpers let tests in other packages read a
 * cell's matrix, its picture and a layer's sticker count.
 */
package com.Solrodor.Picture.Editor.Collage.customComponents;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.Solrodor.Picture.Editor.Collage.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageViewsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    /** The values of a cell's draw matrix, for tests outside this package. */
    public static float[] matrix(View cell) {
        // getValues fills the nine entries row by row: index 0 and 4 hold the scales, and 2 and 5
        // hold the x and y translations.
        float[] v = new float[9];
        ((CollageCellView) cell).getDrawMatrix().getValues(v);
        return v;
    }

    public static int stickers(View layer) {
        return ((PhotoSortrView) layer).getStickerCount();
    }

    /** The picture a cell draws. */
    public static Object shown(View cell) throws Exception {
        // Reads the private field named bitmap by reflection. Renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field f = CollageCellView.class.getDeclaredField("bitmap");
        f.setAccessible(true);
        return f.get(cell);
    }

    static void touch(View v, float... xs) {
        for (int i = 0; i < xs.length; i++) {
            // The first x is ACTION_DOWN, the last is ACTION_UP and any between are ACTION_MOVE.
            // For example, touch(v, 50, 30, 30) is a down at 50, a move to 30 and an up at 30, and
            // two values make a tap. A single value sends only a down, because i == 0 is checked
            // first.
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, xs[i], 50, 0));
        }
    }

    private CollageCellView cell(int flipMode, Bitmap b) {
        CollageCellView c = new CollageCellView(app, new TouchListener() {
            public void onCellClicked(int id) { calls.add("click"); }
            public void onCellDragged(int id, float x, float y) { calls.add("drag " + x); }
            public void onCellMoved(int id, float x, float y) { calls.add("move " + x); }
        }, flipMode);
        // Every cell here gets the same setBitmap arguments, so differences between cells come
        // only from flipMode.
        c.setBitmap(b, 100, 100, true);
        return c;
    }

    private static float tx(CollageCellView c) {
        return matrix(c)[2];
    }

    @Test
    public void cellFlipsCropsAndPansMirroredWithinThePicture() {
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Expected screen positions of picture point (25,10) for flip modes 0 to 3. The 100x50
        // picture is scaled by 2 to fill the 100-high cell, making it 200 wide and centred at x
        // translation -50. That gives 25*2-50 = 0 and 10*2 = 20. Mirroring x gives 100-0, and
        // mirroring y gives 100-20.
        float[][] want = {{0, 20}, {100, 20}, {0, 80}, {100, 80}};
        for (int f = 0; f < 4; f++) {
            float[] p = {25, 10};
            cell(f, b).getDrawMatrix().mapPoints(p);
            assertArrayEquals(want[f], p, 0.01f);
        }
        CollageCellView a = cell(0, b), m = cell(1, b);
        a.applyDrag(50, 50);
        a.applyMove(30, 50);
        m.applyDrag(50, 50);
        m.applyMove(30, 50);
        // Dragging from 50 to 30 moves by -20, so the plain cell goes from -50 to -70. The
        // x-mirrored cell starts at 150 and goes to 170, the opposite sign.
        assertEquals(-70, tx(a), 0.01);
        assertEquals(170, tx(m), 0.01);
        touch(m, 50, 30, 30);
        // Real touches on the mirrored cell report x mirrored across the 100-wide cell, so 30
        // arrives as 70. The translation is expected to drop by 20, back to 150.
        assertEquals(150, tx(m), 0.01);
        assertEquals(Arrays.asList("drag 50.0", "move 70.0"), calls);
        touch(m, 50, 50);
        // calls[2] is the drag reported for the tap's down. A down and up with no movement makes
        // the fourth entry a click.
        assertEquals("click", calls.get(3));
        a.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 100, 100, false);
        // Passing false to setBitmap is expected to keep the earlier pan at -70.
        assertEquals(-70, tx(a), 0.01);
        a.applyMove(-1000, -1000);
        // A pan far to the left stops where the picture's right edge meets the cell: scale 2 and x
        // translation 100-200 = -100, with no y offset.
        assertArrayEquals(new float[]{2, 0, -100, 0, 2, 0}, Arrays.copyOf(matrix(a), 6), 0.01f);
        a.applyMove(1000, 1000);
        assertEquals(0, tx(a), 0.01);
        assertEquals(0, matrix(a)[5], 0.01);
        a.setBitmap(b, 100, 100, true);
        // Passing true recentres the picture, back at -50.
        assertEquals(-50, tx(a), 0.01);
    }

    @Test
    public void stripTapClicksTheRowAndDragScrollsBetweenItsEnds() {
        HorizontalListView s = new HorizontalListView(app);
        s.setAdapter(new ArrayAdapter<String>(app, 0, new String[10]) {
            @Override
            public View getView(int i, View v, ViewGroup p) {
                View row = new View(app);
                row.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
                return row;
            }
        });
        List<Integer> clicks = new ArrayList<>();
        s.setOnItemClickListener((p, v, i, id) -> clicks.add(i));
        // Ten 50-wide rows in a 200-wide strip make 500 of content, so the scroll range is 0 to
        // 300.
        s.layout(0, 0, 200, 50);
        // A tap at x 120 with no scroll lands in row 120/50 = 2.
        touch(s, 120, 122);
        touch(s, 150, 100, 20, 20);
        // Dragging from 150 to 20 scrolls by 130.
        assertEquals(130, s.getScrollX());
        touch(s, 150, 0, -1000, -1000);
        assertEquals(300, s.getScrollX());
        // At scroll 300, a tap at x 10 hits content x 310, which is row 6.
        touch(s, 10, 10);
        touch(s, 0, 40, 1000, 1000);
        assertEquals(0, s.getScrollX());
        s.selectItem(3);
        // Selecting row 3 scrolls to its left edge at 3*50 = 150. Row 9 would need 450, so the
        // next check expects the 300 limit.
        assertEquals(150, s.getScrollX());
        s.selectItem(9);
        assertEquals(300, s.getScrollX());
        assertEquals(Arrays.asList(2, 6), clicks);
    }

    @Test
    public void stickerTouchSelectsTopmostAndRemovalTakesOnlyTheSelected() {
        PhotoSortrView v = new PhotoSortrView(app);
        List<Integer> sel = new ArrayList<>();
        v.setListener(sel::add);
        v.layout(0, 0, 300, 100);
        v.addImage(R.drawable.pin1, true);
        v.addImage(R.drawable.pin2, true);
        // A down at (5,5) is expected to hit no sticker, so the event is not consumed.
        assertFalse(v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        touch(v, 150, 150);
        v.closeOverlay();
        v.closeOverlay();
        assertEquals(1, stickers(v));
        touch(v, 150, 150);
        v.prepareForSave();
        assertEquals(1, stickers(v));
        // The expected values in order: 0 and 1 as the two stickers are added, then -1 and 1
        // around the first tap, then -1 when closeOverlay drops the selected sticker. The second
        // closeOverlay adds nothing. After that come 0 for the tap on the one sticker left and -1
        // from prepareForSave.
        assertEquals(Arrays.asList(0, 1, -1, 1, -1, 0, -1), sel);
    }
}
