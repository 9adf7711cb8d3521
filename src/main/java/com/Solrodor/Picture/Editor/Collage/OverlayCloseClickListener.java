/*
 * Closes the overlay on photoSortView when clicked, and does nothing while that view is still
 * null.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.view.View;

class OverlayCloseClickListener implements View.OnClickListener {
    final EditorActivity activity;

    OverlayCloseClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoSortView != null) {
            activity.photoSortView.closeOverlay();
        }
    }
}
