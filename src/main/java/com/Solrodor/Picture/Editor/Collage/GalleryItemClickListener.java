/*
 * Handles taps in the editor's horizontal list according to gridMode, which the tab listeners set.
 * Mode 2 adds a sticker. Modes 0, 1 and 3 hide the collage, show the progress bar and start a new
 * ImageFilterTask with kind 0, 1 or 2 and the item index. Each tap is then reported to
 * backPressHelper.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final EditorActivity activity;

    GalleryItemClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Item i maps to drawable pin(i+1), so item 0 adds pin1. getIdentifier returns 0 when no
        // such drawable exists, and then nothing is added.
        if (activity.gridMode == 2) {
            int resId = activity.getResources().getIdentifier("pin" + String.valueOf(i + 1), "drawable", activity.getPackageName());
            if (resId > 0)
                activity.photoSortView.addImage(resId, true);
        } else if (activity.gridMode == 0) {

            activity.mainLayout.setVisibility(View.INVISIBLE);
            activity.photoSortView.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            // The index wraps around the group count, so with 6 groups item 7 selects group 1.
            activity.currentGroupIndex = i % activity.groups.size();

            activity.mainLayout.removeAllViews();

            // Any earlier load task is cancelled before a new one takes its place in loadTask.
            if (activity.loadTask != null)
                activity.loadTask.cancel(true);
            activity.loadTask = new ImageFilterTask(activity);
            activity.loadTask.execute(0, i);


        } else if (activity.gridMode == 1) {
            activity.mainLayout.setVisibility(View.INVISIBLE);
            activity.photoSortView.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);


            activity.mainLayout.removeAllViews();

            if (activity.loadTask != null)
                activity.loadTask.cancel(true);
            activity.loadTask = new ImageFilterTask(activity);
            activity.loadTask.execute(1, i);
        } else if (activity.gridMode == 3) {
            activity.photoSortView.setBackgroundColor(Color.TRANSPARENT);
            activity.mainLayout.setVisibility(View.INVISIBLE);
            activity.photoSortView.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);

            // Items after the filters are textures, numbered from 1
            if (i > Integer.valueOf(activity.getString(R.string.number_of_filter))) {
                // With 10 filters, item 12 loads texture2. Item 0 and items up to 10 keep the
                // transparent background set above.
                int resId = activity.getResources().getIdentifier("texture" + String.valueOf(i - Integer.valueOf(activity.getString(R.string.number_of_filter))), "drawable", activity.getPackageName());
                if (resId > 0)
                    activity.photoSortView.setBackgroundResource(resId);
            }

            if (activity.loadTask != null)
                activity.loadTask.cancel(true);
            activity.loadTask = new ImageFilterTask(activity);
            activity.loadTask.execute(2, i);
        }
        activity.backPressHelper.onAction(MainActivity.nextActionCode());
    }

}
