/*
 * Runs a Robolectric test from a plain main method and prints the app's first screen. main hands
 * the nested Screen test to JUnitCore, and Screen boots the manifest's launcher activity in a
 * simulated Android environment. It then walks the resulting view tree and prints it. Failure
 * traces go to standard error, and the exit code is 0 only when the run succeeded, so a calling
 * script can tell a crash from a finished listing.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host: the manifest's launcher activity is created,
 * resumed and given window focus, then every visible view's id and bounds are printed.
 * Run it with: mvn -q test-compile exec:exec
 */
public class Start {

    public static void main(String[] args) {
        // Screen is a public static nested class, so JUnit can construct it without an outer Start
        // instance.
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent comes from the manifest Robolectric loaded, and its component
            // names the activity declared as the launcher.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and becoming visible.
            // Window focus is not part of that sequence, so it is sent separately on the next
            // line.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
            controller.windowFocusChanged(true);
            // Runs everything posted to the main looper, such as layout passes and posted
            // runnables, so sizes and positions are settled before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen of " + launcher.getSimpleName() + ":");
            print(controller.get().getWindow().getDecorView());
        }

        private void print(View view) {
            // isShown is false for any view under a hidden ancestor, so returning here skips the
            // whole hidden subtree.
            if (!view.isShown()) {
                return;
            }
            // Only ids in the app's own resource package, whose package byte is 0x7f, are printed.
            // Framework and generated ids are walked through but not listed.
            if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
                int[] at = new int[2];
                // Screen coordinates include every parent's offset, unlike getLeft and getTop,
                // which are relative to the direct parent.
                view.getLocationOnScreen(at);
                System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                        + " " + view.getClass().getSimpleName()
                        + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
