/*
 * Holds a single int action code. onAction overwrites it with each new code, and handleBack sets
 * it back to 0, its starting value.
 */
package com.Solrodor.Picture.Editor.Collage.utils;

import android.content.Context;

/**
 * Keeps the code of the latest user action; Back clears it.
 */
public class BackPressHelper {
    private int actionCode;

    public BackPressHelper(Context context) {
    }

    /** Stores code as the latest user action. */
    public void onAction(int code) {
        actionCode = code;
    }

    /** Clears the stored code. */
    public void handleBack() {
        actionCode = 0;
    }
}
