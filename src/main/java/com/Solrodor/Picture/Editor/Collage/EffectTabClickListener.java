package com.Solrodor.Picture.Editor.Collage;

import android.view.View;

import com.Solrodor.Picture.Editor.Collage.customComponents.HorizontalListView;

/**
 * Opens the effect list. gridMode 3 makes GalleryItemClickListener apply filters and textures.
 * Unlike the other tabs, this one does not call backPressHelper.onAction.
 */
class EffectTabClickListener implements View.OnClickListener {
    final EditorActivity activity;

    EffectTabClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pixel offset is saved so ScrollRestoreRunnable can restore it when the editor
        // reopens.
        activity.savedScrollX = activity.horizontalScroll.getScrollX();
        activity.gridMode = 3;
        activity.closeButton.setImageResource(R.drawable.effect_btn);
        activity.backgroundList = (HorizontalListView) activity.findViewById(R.id.bgListViewH);
        activity.backgroundList.setAdapter(activity.effectAdapter);
        activity.showingEditor = false;
        activity.saveButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.backgroundContainer.setVisibility(View.VISIBLE);
    }
}
