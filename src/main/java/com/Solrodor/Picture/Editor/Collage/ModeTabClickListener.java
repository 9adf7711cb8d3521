/*
 * Switches the shared list to mode thumbnails. It remembers the scroll position for later
 * restoring and sets gridMode 0 so item taps choose a collage group. It then puts the mode adapter
 * in the list, hides save and share, shows the list container and reports the action.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.view.View;

import com.Solrodor.Picture.Editor.Collage.customComponents.HorizontalListView;

class ModeTabClickListener implements View.OnClickListener {
    final EditorActivity activity;

    ModeTabClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savedScrollX = activity.horizontalScroll.getScrollX();
        activity.gridMode = 0;
        activity.closeButton.setImageResource(R.drawable.mode_btn);
        activity.backgroundList = (HorizontalListView) activity.findViewById(R.id.bgListViewH);
        activity.backgroundList.setAdapter(activity.modeAdapter);
        activity.showingEditor = false;
        activity.saveButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.backgroundContainer.setVisibility(View.VISIBLE);
        activity.backPressHelper.onAction(MainActivity.nextActionCode());
    }
}
