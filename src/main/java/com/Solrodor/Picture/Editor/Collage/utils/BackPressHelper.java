package com.Solrodor.Picture.Editor.Collage.utils;

import android.content.Context;

/**
 * Keeps the code of the latest user action; Back clears it.
 */
public class BackPressHelper {
    private int requestCode;

    public BackPressHelper(Context context) {
    }

    /** Stores code as the latest user action. */
    public void setRequestCode(int code) {
        requestCode = code;
    }

    /** Same as setRequestCode(code). */
    public void onAction(int code) {
        setRequestCode(code);
    }

    /** Same as setRequestCode(code). */
    public void trigger(int code) {
        setRequestCode(code);
    }

    /** Clears the stored code. */
    public void handleBack() {
        requestCode = 0;
    }
}
