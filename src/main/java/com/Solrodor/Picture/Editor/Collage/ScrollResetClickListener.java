/*
 * Returns from a thumbnail list to the editor. It then posts a ScrollRestoreRunnable so the saved
 * scroll offset is applied on a later pass of the UI thread, after showEditor.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.view.View;

class ScrollResetClickListener implements View.OnClickListener {
    final EditorActivity activity;

    ScrollResetClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showingEditor = true;
        activity.showEditor();
        activity.horizontalScroll.post(new ScrollRestoreRunnable(this));
        activity.backPressHelper.onAction(MainActivity.nextActionCode());
    }
}
