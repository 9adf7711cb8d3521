/*
 * Drives an EditorActivity under Robolectric along the same entry and result path the app uses.
 * start builds the editor with the camera extra set to false. pick answers the request the editor
 * queued for a result with a path and a storage flag. idle flushes pending work so that assertions
 * see the finished state. start and idle both install an inline AsyncTask executor before doing
 * anything else, so background loading is done by the time the main looper drains.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** Opens the editor as the start screen does and hands it a picture as the picker does. */
final class EditorHarness {

    private EditorHarness() {
    }

    /** Runs AsyncTask work at once, then runs what it posted to the main looper. */
    static void idle() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An editor opened from the gallery button, before the picker answers. */
    static EditorActivity start() {
        // The executor is set before setup so any AsyncTask started during onCreate also runs
        // inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("camera", false)).setup().get();
        idle();
        return editor;
    }

    /** Answers the editor's pick request with the picture at path. */
    static void pick(EditorActivity editor, String path, boolean isOnSdCard) {
        // Taking the request removes it from the queue, so each pick needs the editor to have
        // queued a fresh one.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("single_path", path).putExtra("single_isOnSdCard", isOnSdCard));
        idle();
    }

    /** An editor showing the first bundled picture in its one-cell collage. */
    static EditorActivity open() {
        EditorActivity editor = start();
        // The asset path is read from the app's assets, with the storage flag false, unlike a
        // device file.
        pick(editor, "custom/sample1.jpg", false);
        return editor;
    }
}
