/*
 * Exercises the editor's jobs end to end on a 360 by 740 dp screen: loading from the picker, a
 * file or the camera, the mode, ratio, effect and sticker tabs, panning cells, closing lists and
 * the exit prompt. Each test opens an editor through EditorHarness, clicks a tab button and then
 * items of backgroundList by position. It reads back the cell views in mainLayout, the bitmaps, or
 * button drawables. matrix, shown and stickers come from CollageViewsTest by static import. Camera
 * tests register Media as the "media" provider before building the editor.
 */
package com.Solrodor.Picture.Editor.Collage;

import static com.Solrodor.Picture.Editor.Collage.customComponents.CollageViewsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Solrodor.Picture.Editor.Collage.customComponents.CollageCellView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EditorJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a blank w by h JPEG at quality 90 and then stamps its EXIF orientation tag. The tag
     * goes on after compress because saving the attributes rewrites the finished file.
     */
    private static File jpeg(File f, int w, int h, int orientation) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
        exif.saveAttributes();
        return f;
    }

    /** A media provider stand-in whose scan keeps the camera's file Uri. */
    public static class Media extends ContentProvider {
        /**
         * Every provider call is answered with a file Uri built from the arg string, whatever the
         * method or extras.
         */
        public Bundle call(String m, String a, Bundle x) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
            return out;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Idling first installs the inline executor before setup. The editor is built with the camera
     * extra true, so its capture request is already queued when this returns.
     */
    private static EditorActivity camera() {
        EditorHarness.idle();
        Robolectric.setupContentProvider(Media.class, "media");
        return Robolectric.buildActivity(EditorActivity.class, new Intent().putExtra("camera", true)).setup().get();
    }

    /** Opens a tab; returns how many thumbnails its strip shows. */
    private static int tab(EditorActivity e, View button) {
        button.performClick();
        EditorHarness.idle();
        return e.backgroundList.getChildCount();
    }

    private static void item(EditorActivity e, int i) {
        // Selects position i through the list's item click listener with id 0, then idles so the
        // layout or filter work it starts has finished.
        e.backgroundList.performItemClick(e.backgroundList.getChildAt(i), i, 0);
        EditorHarness.idle();
    }

    private static View cell(EditorActivity e, int i) {
        return e.mainLayout.getChildAt(i);
    }

    private static int res(ImageView v) {
        // Uses the resource id Robolectric recorded when the drawable was made, so button states
        // compare by resource.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static MotionEvent ev(int action, float x) {
        // Time is 0 and y is fixed at 180, so every move in the drag tests is purely horizontal.
        return MotionEvent.obtain(0, 0, action, x, 180, 0);
    }

    @Test
    public void pickShowsDeviceFileUprightAndBundledPicture() throws Exception {
        EditorActivity e = EditorHarness.start();
        // A gallery start must queue a pick request with this action before any picture is shown.
        assertEquals("mirror.ACTION_PICK", shadowOf(e).peekNextStartedActivityForResult().intent.getAction());
        EditorHarness.pick(e, jpeg(tmp.newFile(), 1600, 1200, 6).getPath(), true);
        // A 1600 by 1200 file tagged 6 comes back 600 wide and 800 tall: turned a quarter so the
        // sides swap to 1200 by 1600, then halved.
        assertEquals(600, e.sourceBitmap.getWidth());
        assertEquals(800, e.sourceBitmap.getHeight());
        assertEquals(1, e.mainLayout.getChildCount());
        e = EditorHarness.open();
        // A second editor loads the bundled asset, and its pixels must match the asset decoded
        // directly.
        Bitmap asset = BitmapFactory.decodeStream(e.getAssets().open("custom/sample1.jpg"));
        assertEquals(asset.getWidth(), e.sourceBitmap.getWidth());
        assertEquals(asset.getPixel(30, 40), e.sourceBitmap.getPixel(30, 40));
        assertEquals(1, e.mainLayout.getChildCount());
    }

    @Test
    public void undecodableOrCancelledPickClosesTheEditor() throws Exception {
        // Makes BitmapFactory return null for bytes that are not an image, so the text file really
        // fails to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        EditorActivity e = EditorHarness.start();
        File f = tmp.newFile();
        java.nio.file.Files.write(f.toPath(), "no picture".getBytes());
        EditorHarness.pick(e, f.getPath(), true);
        assertEquals(e.getString(R.string.loadImageError), ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());
        e = EditorHarness.start();
        // A cancelled pick with no data intent must also finish the editor.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(e.isFinishing());
    }

    @Test
    public void cameraPhotoIsScannedAndShownOrCancelClosesTheEditor() throws Exception {
        EditorActivity e = camera();
        Intent request = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The capture request names its output file through EXTRA_OUTPUT. The test writes the
        // photo there itself, as a camera app would, then answers RESULT_OK with no data.
        File f = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(".savecamera.jpg", f.getName());
        jpeg(f, 800, 600, 1);
        shadowOf(e).receiveResult(request, Activity.RESULT_OK, null);
        EditorHarness.idle();
        // The photo's path must reach the media scanner, and the picture must load at its full 800
        // width.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f.getAbsolutePath()));
        assertEquals(800, e.sourceBitmap.getWidth());
        assertEquals(1, e.mainLayout.getChildCount());
        e = camera();
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(e.isFinishing());
    }

    @Test
    public void modeTabShowsTheTemplatesCellsInColumnsAndRows() {
        EditorActivity e = EditorHarness.open();
        assertEquals(18, tab(e, e.modeButton));
        // Each row is {item position, columns, rows}. For example, item 13 must give 2 columns by
        // 3 rows: six cells with distinct ids, two distinct left edges and three distinct top
        // edges.
        int[][] cases = {{0, 1, 1}, {1, 2, 1}, {5, 1, 2}, {9, 2, 2}, {13, 2, 3}, {15, 3, 3}, {16, 4, 4}};
        for (int[] c : cases) {
            item(e, c[0]);
            Set<Integer> ids = new HashSet<>(), lefts = new HashSet<>(), tops = new HashSet<>();
            for (int i = 0; i < e.mainLayout.getChildCount(); i++) {
                assertTrue(cell(e, i) instanceof CollageCellView);
                ids.add(cell(e, i).getId());
                lefts.add(cell(e, i).getLeft());
                tops.add(cell(e, i).getTop());
            }
            assertEquals(c[1] * c[2], e.mainLayout.getChildCount());
            assertEquals(c[1] * c[2], ids.size());
            // Counting distinct left and top coordinates gives the grid shape without depending on
            // cell sizes.
            assertEquals(c[1], lefts.size());
            assertEquals(c[2], tops.size());
        }
    }

    @Test
    public void resoTabSizesTheCellsToTheRatioWithinTheContainer() {
        EditorActivity e = EditorHarness.open();
        assertEquals(9, tab(e, e.resolutionButton));
        // Item 1 is bounded by width: on this screen it gives a 360 wide by 270 high cell.
        item(e, 1);
        assertEquals(360, cell(e, 0).getWidth());
        assertEquals(270, cell(e, 0).getHeight());
        // Item 8 is bounded by height instead: the cell takes the container height less 20, and
        // half of that as its width.
        item(e, 8);
        int h = e.mainContainer.getHeight() - 20;
        assertEquals(h, cell(e, 0).getHeight());
        assertEquals(h / 2, cell(e, 0).getWidth());
    }

    @Test
    public void effectTabFiltersEveryCellKeepingItsPanAndLaysTextures() throws Exception {
        EditorActivity e = EditorHarness.open();
        tab(e, e.modeButton);
        item(e, 1);
        // Drags cell 0 thirty pixels left before filtering, so the pan each cell must keep is not
        // its starting one.
        cell(e, 0).dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 90));
        cell(e, 0).dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 60));
        float[] a = matrix(cell(e, 0)), b = matrix(cell(e, 1));
        assertEquals(24, tab(e, e.effectButton));
        item(e, 19);
        int s = e.sourceBitmap.getPixel(30, 40);
        // Item 19 inverts colour: each RGB channel of the preview is the complement of the source,
        // with alpha forced opaque. For example, 0xFF102030 becomes 0xFFEFDFCF.
        assertEquals(0xFF000000 | ~s & 0xFFFFFF, e.previewBitmap.getPixel(30, 40));
        // Both cells must show the very same preview bitmap object.
        assertSame(e.previewBitmap, shown(cell(e, 0)));
        assertSame(e.previewBitmap, shown(cell(e, 1)));
        // A delta of 0 means applying the filter left each cell's matrix exactly as it was.
        assertArrayEquals(a, matrix(cell(e, 0)), 0);
        assertArrayEquals(b, matrix(cell(e, 1)), 0);
        item(e, 22);
        // Item 22 sets texture2 as the background of photoSortView.
        assertEquals(R.drawable.texture2, shadowOf(e.photoSortView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void stickerTabAddsAPinThatDragsAndRemoves() {
        EditorActivity e = EditorHarness.open();
        assertEquals(4, tab(e, e.pinsButton));
        item(e, 1);
        View v = e.photoSortView;
        assertEquals(1, stickers(v));
        // Dragging from x 180 to 280 moves the new pin. A later touch at the old spot then hits
        // nothing, while a touch at 280 hits the pin.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 180));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 280));
        assertFalse(v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 180)));
        // The remove button shows remove_btn only while a pin is selected. A miss or a removal
        // puts back remove_btnsel.
        assertEquals(R.drawable.remove_btnsel, res(e.removeButton));
        assertTrue(v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 280)));
        assertEquals(R.drawable.remove_btn, res(e.removeButton));
        e.removeButton.performClick();
        assertEquals(0, stickers(v));
        assertEquals(R.drawable.remove_btnsel, res(e.removeButton));
    }

    /**
     * On the narrower 200dp screen, horizontalScroll can actually hold an offset of 40.
     */
    @Test
    @Config(qualifiers = "w200dp-h740dp")
    public void closingAListShowsTheEditorWithTheTabStripWhereItWas() {
        EditorActivity e = EditorHarness.open();
        // Runs twice: first closing with closeButton, then with back (the null entry), and checks
        // the same restored state each time.
        for (View close : new View[]{e.closeButton, null}) {
            e.horizontalScroll.scrollTo(40, 0);
            tab(e, e.effectButton);
            assertEquals(View.GONE, e.saveButton.getVisibility());
            // The strip is moved to 0 while the list shows, and closing must return it to 40, the
            // offset it had when the list opened.
            e.horizontalScroll.scrollTo(0, 0);
            if (close != null) {
                close.performClick();
            } else {
                e.onBackPressed();
            }
            EditorHarness.idle();
            assertEquals(View.VISIBLE, e.saveButton.getVisibility());
            assertEquals(View.VISIBLE, e.shareButton.getVisibility());
            assertEquals(View.GONE, e.backgroundContainer.getVisibility());
            assertEquals(40, e.horizontalScroll.getScrollX());
        }
        // Back with a list open only closes the list, so no exit dialog is ever shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void draggingOneCellPansEveryCellMirrored() {
        EditorActivity e = EditorHarness.open();
        tab(e, e.modeButton);
        item(e, 1);
        // Element 2 of the matrix values is the x translation.
        float a = matrix(cell(e, 0))[2], b = matrix(cell(e, 1))[2];
        cell(e, 0).dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 90));
        cell(e, 0).dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 60));
        // A 30 pixel drag left on cell 0 moves its image 30 left and the other cell's image 30
        // right.
        assertEquals(a - 30, matrix(cell(e, 0))[2], 0.01);
        assertEquals(b + 30, matrix(cell(e, 1))[2], 0.01);
    }

    @Test
    public void backAsksBeforeClosingTheEditor() {
        EditorActivity e = EditorHarness.open();
        // Back with no list open shows the exitDialog prompt instead of finishing.
        e.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(e.getString(R.string.exitDialog), shadowOf(d).getMessage());
        // The negative button dismisses the prompt and keeps the editor open, while the positive
        // one finishes it.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        EditorHarness.idle();
        assertFalse(d.isShowing());
        assertFalse(e.isFinishing());
        e.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditorHarness.idle();
        assertTrue(e.isFinishing());
    }
}
