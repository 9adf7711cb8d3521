/*
 * Checks the editor's save and share dialogs. Saving writes a JPEG of the collage to the package's
 * folder under Pictures. A wallpaper is set through a crop activity, or directly when none exists.
 * Sharing starts a chooser limited to one app's send activities. Each test opens an editor through
 * EditorHarness and, through choose, clicks a button and an item in the list dialog it shows. It
 * then inspects files on disk, the media scanner record, the wallpaper shadow, toasts and intents
 * queued for a result. addSendTarget registers send handlers with the package manager shadow
 * before the editor is opened.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class EditorSaveShareTest {

    /**
     * Opens the button's list dialog, clicks the item at index item, and idles so the chosen job,
     * including any background work, has finished. Returns the list dialog so callers can check
     * that it closed.
     */
    private static AlertDialog choose(EditorActivity editor, int button, int item) {
        editor.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        EditorHarness.idle();
        return dialog;
    }

    /**
     * Saved collages are looked up in Pictures/<package name> on external storage.
     */
    private static File folder(EditorActivity editor) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getPackageName());
    }

    /**
     * Reads back the system wallpaper recorded by the shadow, which is null until one is set.
     */
    private static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * install adds a package entry so the app counts as installed. A non-null activity adds a send
     * activity matching ACTION_SEND for image/jpeg in the default category. A null activity leaves
     * the package with no send target, and install false gives a send target whose package is not
     * installed.
     */
    private static void addSendTarget(String pkg, String activity, boolean install) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        if (install) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            pm.installPackage(info);
        }
        if (activity == null) {
            return;
        }
        ComponentName name = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/jpeg");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void saveToGalleryWritesScansAndLetsBackClose() throws Exception {
        EditorActivity editor = EditorHarness.open();
        View area = editor.findViewById(R.id.imageForSaveR);
        // Taken before the save so the timestamp in the file name can be bounded from below.
        long before = System.currentTimeMillis();
        AlertDialog dialog = choose(editor, R.id.saveI, 0);

        File[] files = folder(editor).listFiles();
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name is digits only, and those digits read as milliseconds must fall between the
        // times before and after the save.
        assertTrue(name.matches("\\d+\\.jpg"));
        long millis = Long.parseLong(name.substring(0, name.length() - 4));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The saved image must have exactly the pixel size of the imageForSaveR view, which has to
        // be laid out for the check to mean anything.
        assertTrue(area.getWidth() > 0);
        assertEquals(area.getWidth(), saved.getWidth());
        assertEquals(area.getHeight(), saved.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // After a save, back finishes at once without a new prompt, so the latest dialog is still
        // the save list.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void wallpaperGoesThroughCropThenIsSetFromBackgroundFile() throws Exception {
        // Storage is marked mounted before the editor opens. The crop output file lies under
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditorActivity editor = EditorHarness.open();
        choose(editor, R.id.saveI, 1);

        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // Request 555 with the camera crop action, asking for 1100 by 1100. The input is the file
        // just saved to the gallery folder, and the output is Background.jpg in the package's
        // folder on external storage.
        assertEquals(555, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(1100, crop.intent.getIntExtra("outputX", 0));
        assertEquals(1100, crop.intent.getIntExtra("outputY", 0));
        File saved = folder(editor).listFiles()[0];
        assertEquals(Uri.fromFile(saved), crop.intent.getData());
        File bg = new File(Environment.getExternalStorageDirectory(), editor.getPackageName() + "/Background.jpg");
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Uri.fromFile(bg), out);
        // Nothing is set until the crop answers.
        assertNull(wallpaper());

        // Plays the crop app by writing a 77 by 33 JPEG to the output path.
        try (FileOutputStream s = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(77, 33, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, s);
        }
        // The result carries an unrelated data extra. The wallpaper comes out 77 by 33, so it is
        // read from the file.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", 1));
        EditorHarness.idle();
        assertEquals(77, wallpaper().getWidth());
        assertEquals(33, wallpaper().getHeight());
        assertEquals(editor.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // A crop that answers with no intent has still written the file.
        try (FileOutputStream s = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, s);
        }
        // Checked without idling: even with a null result intent, the 40 wide file becomes the
        // wallpaper.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(40, wallpaper().getWidth());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void wallpaperWithoutCropActivityIsCollageScaledToScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditorActivity editor = EditorHarness.open();
        // With checkActivities on, starting an intent no registered activity resolves fails. The
        // crop cannot start, and the collage is set directly, scaled to the display size.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(editor, R.id.saveI, 1);

        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        Bitmap wp = wallpaper();
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, wp.getWidth());
        assertEquals(editor.getResources().getDisplayMetrics().heightPixels, wp.getHeight());
    }

    @Test
    public void shareToInstalledFacebookStartsOnlyItsTargetsAndCleansUp() {
        // One installed package with its own send activity, and a send activity from a package
        // that is not installed.
        addSendTarget("com.facebook.katana", "com.facebook.katana.Share", true);
        addSendTarget("com.other.app", "com.other.app.Send", false);
        EditorActivity editor = EditorHarness.open();
        choose(editor, R.id.shareI, 0);

        // .share.jpg in the gallery folder holds the image while the chooser is open.
        File share = new File(folder(editor), ".share.jpg");
        assertTrue(share.length() > 0);
        IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        // Request 100 with a chooser whose main intent is pinned to the installed package and
        // carries the file Uri. It has no extra initial intents, so only that package's targets
        // are offered.
        assertEquals(100, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", target.getPackage());
        assertEquals("image/jpeg", target.getType());
        assertEquals(Uri.fromFile(share), target.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(0, chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        // The scanner record is cleared so the next check sees only what the chooser result
        // causes: the share file is deleted and its path scanned again.
        ShadowMediaScannerConnection.reset();
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertFalse(share.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(share.getAbsolutePath()));
        assertFalse(editor.isFinishing());
    }

    /** Facebook is installed, but none of the send targets is its own. */
    @Test
    public void shareWithoutMatchingSendTargetStartsNothing() {
        // The package is installed but has no send activity, and the only send activity belongs to
        // another package.
        addSendTarget("com.facebook.katana", null, true);
        addSendTarget("com.other.app", "com.other.app.Send", false);
        EditorActivity editor = EditorHarness.open();
        choose(editor, R.id.shareI, 0);

        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void shareNotInstalledShowsAlertAndCancelStartsNothing() {
        EditorActivity editor = EditorHarness.open();
        // With nothing installed, the first share item closes the list and shows a second alert
        // with fb_not_installed. OK just dismisses it, and no share file is written.
        AlertDialog choice = choose(editor, R.id.shareI, 0);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(choice, alert);
        assertFalse(choice.isShowing());
        assertEquals(editor.getString(R.string.fb_not_installed), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditorHarness.idle();
        assertFalse(alert.isShowing());
        assertFalse(new File(folder(editor), ".share.jpg").exists());

        // Cancelling the share list itself opens no further dialog and starts nothing.
        editor.findViewById(R.id.shareI).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.cancel();
        EditorHarness.idle();
        assertFalse(again.isShowing());
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    /** Twitter counts as installed when a send target's activity name holds "twi", in any case. */
    @Test
    public void twitterIsFoundBySendTargetName() {
        // The package is not installed and its name does not match. Only the TWIttle activity name
        // lets item 1 find it, and the chooser targets its package.
        addSendTarget("com.example.poster", "com.example.poster.TWIttle", false);
        EditorActivity editor = EditorHarness.open();
        choose(editor, R.id.shareI, 1);

        IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.poster", target.getPackage());
    }
}
