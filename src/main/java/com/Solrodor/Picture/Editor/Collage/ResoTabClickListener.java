/*
 * Switches the shared list to reso thumbnails. It remembers the scroll position for later
 * restoring and sets gridMode 1 so item taps start ImageFilterTask kind 1. It then puts the reso
 * adapter in the list, hides save and share, shows the list container and reports the action.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.view.View;

import com.Solrodor.Picture.Editor.Collage.customComponents.HorizontalListView;

class ResoTabClickListener implements View.OnClickListener {
    final EditorActivity activity;

    ResoTabClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savedScrollX = activity.horizontalScroll.getScrollX();
        activity.gridMode = 1;
        activity.closeButton.setImageResource(R.drawable.reso_btn);
        activity.backgroundList = (HorizontalListView) activity.findViewById(R.id.bgListViewH);
        activity.backgroundList.setAdapter(activity.resoAdapter);
        activity.showingEditor = false;
        activity.saveButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.backgroundContainer.setVisibility(View.VISIBLE);
        activity.backPressHelper.onAction(MainActivity.nextActionCode());
    }
}
