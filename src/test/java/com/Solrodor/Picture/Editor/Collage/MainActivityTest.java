/*
 * Tests the start screen. Its title and two buttons stay invisible until the window gains focus.
 * The gallery button opens the editor only when storage is mounted, and the camera button only
 * when the device reports a camera; otherwise an alert explains why. start sets the storage state
 * and the camera feature before building the activity. It keeps the controller so a test can later
 * send focus changes through it.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    private MainActivity start(String storage, boolean camera) {
        // Both conditions are set before the activity is built, so they already hold when it
        // starts.
        ShadowEnvironment.setExternalStorageState(storage);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void tap(MainActivity a, int id) {
        View v = a.findViewById(id);
        // A down and then an up 10 ms later at (1,1), rather than performClick, so the view's own
        // touch handling decides whether a click happens. Idling lets posted work finish.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEditor(MainActivity a, boolean camera) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), i.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing camera extra fails the
        // check instead of passing it.
        assertEquals(camera, i.getBooleanExtra("camera", !camera));
    }

    /** Asserts the latest alert says message and that OK closes it, with nothing started. */
    private static void assertAlertClosedByOk(MainActivity a, String message) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void viewsShowOnFocusWithTitleSizedByRule() {
        MainActivity a = start(Environment.MEDIA_MOUNTED, true);
        int[] ids = {R.id.titleI, R.id.galeryI, R.id.cameraI};
        for (int id : ids) {
            assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
        }
        // Gaining focus is what reveals the views.
        controller.windowFocusChanged(true);
        for (int id : ids) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        int width = a.getResources().getDisplayMetrics().widthPixels;
        View title = a.findViewById(R.id.titleI);
        assertEquals(width, title.getLayoutParams().width);
        // The title spans the screen width and keeps a 720 to 920 ratio. For example, 360 wide
        // gives 920*360/720 = 460 high, with integer division dropping any remainder.
        assertEquals(920 * width / 720, title.getLayoutParams().height);
    }

    @Test
    public void galleryButtonOpensEditorWhenStorageMounted() {
        MainActivity a = start(Environment.MEDIA_MOUNTED, true);
        tap(a, R.id.galeryI);
        assertEditor(a, false);
    }

    @Test
    public void galleryButtonAlertsWithStorageState() {
        MainActivity a = start(Environment.MEDIA_UNMOUNTED, true);
        tap(a, R.id.galeryI);
        // The alert text is the storage message followed directly by the raw state string.
        assertAlertClosedByOk(a, a.getString(R.string.external_storage_message) + Environment.MEDIA_UNMOUNTED);
    }

    @Test
    public void cameraButtonOpensEditorWithCamera() {
        MainActivity a = start(Environment.MEDIA_MOUNTED, true);
        tap(a, R.id.cameraI);
        assertEditor(a, true);
    }

    @Test
    public void cameraButtonAlertsWithoutCamera() {
        MainActivity a = start(Environment.MEDIA_MOUNTED, false);
        tap(a, R.id.cameraI);
        assertAlertClosedByOk(a, a.getString(R.string.noCamera));
    }

    @Test
    public void backFinishes() {
        MainActivity a = start(Environment.MEDIA_MOUNTED, true);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
