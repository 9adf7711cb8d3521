/*
 * Opens a dialog offering save to gallery or set as wallpaper. It wires SaveOptionSelectedListener
 * for a choice and SaveOptionsCancelListener for a dismissal without one.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.AlertDialog;
import android.view.View;

class SaveOptionsClickListener implements View.OnClickListener {
    final EditorActivity activity;

    SaveOptionsClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        CharSequence colors[] = new CharSequence[]{activity.getResources().getString(R.string.saveToGalery), activity.getResources().getString(R.string.setAsWp)};


        // -1 leaves no row checked, so the first tap on either row fires the choice.
        alert.setSingleChoiceItems(colors, -1, new SaveOptionSelectedListener(this));

        AlertDialog alertDialog = alert.create();
        alertDialog.setOnCancelListener(new SaveOptionsCancelListener(this));
        alertDialog.show();

    }
}
