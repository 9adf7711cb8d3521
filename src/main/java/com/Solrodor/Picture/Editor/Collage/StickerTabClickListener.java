/*
 * Switches the shared list to sticker thumbnails. It remembers the scroll position for later
 * restoring and sets gridMode 2 so item taps add pin stickers. It then puts the sticker adapter in
 * the list, hides save and share, shows the list container and reports the action.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.view.View;

import com.Solrodor.Picture.Editor.Collage.customComponents.HorizontalListView;

class StickerTabClickListener implements View.OnClickListener {
    final EditorActivity activity;

    StickerTabClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savedScrollX = activity.horizontalScroll.getScrollX();
        activity.gridMode = 2;
        activity.closeButton.setImageResource(R.drawable.sticker_btn);
        activity.backgroundList = (HorizontalListView) activity.findViewById(R.id.bgListViewH);
        activity.backgroundList.setAdapter(activity.stickerAdapter);
        activity.showingEditor = false;
        activity.saveButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.backgroundContainer.setVisibility(View.VISIBLE);
        activity.backPressHelper.onAction(MainActivity.nextActionCode());
    }
}
