/*
 * Runs CustomGalleryActivity under Robolectric against a fake media store, and checks both what
 * the grid lists and the results it returns. Media serves fixed rows, and open starts the activity
 * with a pick action and waits until its adapter has loaded. tap, marked and done drive the grid
 * and the next button the way a user would. Single pick returns one path at once. Multi-pick marks
 * rows up to a limit and returns them on done.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

    /**
     * The media store's rows. b.jpg sits in a hidden folder.
     */
    static final String[] DEVICE = {"/sdcard/DCIM/a.jpg", "/sdcard/.thumbs/b.jpg", "/sdcard/DCIM/c.jpg",
            "/sdcard/DCIM/d.jpg", "/sdcard/DCIM/e.jpg"};
    /**
     * The expected grid. The three bundled pictures come first, then the device pictures newest
     * _id first, with the hidden-folder one left out.
     */
    static final String[] GRID = {"custom/sample3.jpg", "custom/sample2.jpg", "custom/sample1.jpg",
            "/sdcard/DCIM/e.jpg", "/sdcard/DCIM/d.jpg", "/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"};

    /** The media store: DEVICE with _id 1 to 5, sorted by _id. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            // Only the path and id columns, whatever the query asks for.
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_id"});
            for (int i = 0; i < DEVICE.length; i++) {
                // Row i gets _id i + 1, so e.jpg has the highest id, 5.
                c.addRow(new Object[] {DEVICE[i], i + 1});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void media() {
        // Registers the fake under "media", the authority of the media store's content URIs.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static CustomGalleryActivity open(String action) throws InterruptedException {
        CustomGalleryActivity a = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent(action)).setup().get();
        long end = SystemClock.uptimeMillis() + 5000;
        // The grid fills in the background, so this polls for up to 5 seconds. Each round idles
        // the main looper so that results posted to it are delivered.
        while (a.adapter.getCount() == 0 && SystemClock.uptimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs any work posted after the count became non-zero, such as the grid's
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static View row(CustomGalleryActivity a, int pos) {
        // The grid holds children only for visible rows, so the position is offset by the first
        // visible one.
        return a.gridView.getChildAt(pos - a.gridView.getFirstVisiblePosition());
    }

    private static void tap(CustomGalleryActivity a, int... positions) {
        for (int pos : positions) {
            // Each position doubles as the item id.
            a.gridView.performItemClick(row(a, pos), pos, pos);
        }
    }

    private static boolean marked(CustomGalleryActivity a, int pos) {
        return row(a, pos).findViewById(R.id.imgQueueMultiSelected).isSelected();
    }

    private static void done(CustomGalleryActivity a) {
        View next = a.findViewById(R.id.nextI);
        // A down and an up at the same point, 10 ms apart, make a complete tap on the next button.
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        next.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Checks the grid order, which items are bundled, and that no loader thread is left running.
     */
    @Test
    public void singlePickListsBundledThenDeviceNewestFirstWithoutHidden() throws Exception {
        CustomGalleryActivity a = open("mirror.ACTION_PICK");
        assertEquals(GRID.length, a.adapter.getCount());
        for (int i = 0; i < GRID.length; i++) {
            assertEquals(GRID[i], a.adapter.getPhoto(i).path);
            // Only the three bundled entries, at positions 0 to 2, are off the device.
            assertEquals(i > 2, a.adapter.getPhoto(i).isOnSdCard);
        }
        assertEquals(GRID.length, a.gridView.getCount());
        // Every GalleryLoaderThread must finish within 5 seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof GalleryLoaderThread) {
                t.join(5000);
                assertFalse(t.isAlive());
            }
        }
    }

    @Test
    public void singlePickTapReturnsPath() throws Exception {
        CustomGalleryActivity a = open("mirror.ACTION_PICK");
        tap(a, 4);
        ShadowActivity s = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // Position 4 of GRID is d.jpg, a device file.
        assertEquals("/sdcard/DCIM/d.jpg", s.getResultIntent().getStringExtra("single_path"));
        assertTrue(s.getResultIntent().getBooleanExtra("single_isOnSdCard", false));
    }

    @Test
    public void noMediaImageShowsOnlyWhenEmpty() throws Exception {
        CustomGalleryActivity a = open("mirror.ACTION_PICK");
        View none = a.findViewById(R.id.imgNoMedia);
        assertEquals(View.GONE, none.getVisibility());
        // Empties the adapter, then asks the activity to update its empty view.
        a.adapter.setItems(new ArrayList());
        a.updateEmptyView();
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void intentWithoutActionClosesPicker() {
        // An intent with no action makes the picker close straight away.
        CustomGalleryActivity a = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent())
                .setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void multiPickTapTogglesMarkUpToSix() throws Exception {
        CustomGalleryActivity a = open("mirror.ACTION_MULTIPLE_PICK");
        // Marks six rows, the limit. The seventh is refused with the max-photo toast, and
        // unmarking row 2 frees a slot for row 6.
        tap(a, 0, 1, 2, 3, 4, 5);
        for (int i = 0; i < 6; i++) {
            assertTrue(marked(a, i));
        }
        tap(a, 6);
        assertFalse(marked(a, 6));
        assertEquals(a.getString(R.string.max_photo_alert), ShadowToast.getTextOfLatestToast());
        tap(a, 2);
        assertFalse(marked(a, 2));
        tap(a, 6);
        assertTrue(marked(a, 6));
        assertFalse(a.isFinishing());
    }

    @Test
    public void multiPickDoneReturnsMarkedInGridOrder() throws Exception {
        CustomGalleryActivity a = open("mirror.ACTION_MULTIPLE_PICK");
        // Rows are marked in the order 5, 1, 3, but the result follows grid order 1, 3, 5. Its
        // flags read false, true, true because GRID[1] is bundled.
        tap(a, 5, 1, 3);
        done(a);
        ShadowActivity s = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertArrayEquals(new String[] {GRID[1], GRID[3], GRID[5]},
                s.getResultIntent().getStringArrayExtra("all_path"));
        assertArrayEquals(new boolean[] {false, true, true},
                s.getResultIntent().getBooleanArrayExtra("all_bolean"));
    }

    @Test
    public void multiPickDoneWithNothingMarkedStays() throws Exception {
        CustomGalleryActivity a = open("mirror.ACTION_MULTIPLE_PICK");
        // Done with no marks shows the min-photo toast and keeps the picker open.
        done(a);
        assertEquals(a.getString(R.string.min_photo_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
