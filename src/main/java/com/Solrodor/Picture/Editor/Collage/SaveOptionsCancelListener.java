package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

/**
 * Runs when the save dialog is closed without a choice. It still reports the action to
 * backPressHelper.
 */
class SaveOptionsCancelListener implements DialogInterface.OnCancelListener {
    final SaveOptionsClickListener parent;

    SaveOptionsCancelListener(SaveOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        parent.activity.backPressHelper.onAction(MainActivity.nextActionCode());
    }
}
