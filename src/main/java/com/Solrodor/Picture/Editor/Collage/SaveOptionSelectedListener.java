/*
 * Acts on the row picked in the save dialog built by SaveOptionsClickListener, working on that
 * listener's activity. Row 0 writes the collage to a file. Row 1 writes it and sends it to an
 * external crop activity for use as wallpaper. If no such activity exists, it sets the wallpaper
 * directly. Both rows mark the activity as ready to exit and report the action.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class SaveOptionSelectedListener implements DialogInterface.OnClickListener {
    final SaveOptionsClickListener parent;

    SaveOptionSelectedListener(SaveOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row: 0 saves to the gallery and 1 sets the wallpaper. Any other
        // value only dismisses the dialog.
        switch (which) {
            case 0:

                parent.activity.photoSortView.prepareForSave();
                parent.activity.progressBar.setVisibility(View.VISIBLE);
                parent.activity.saveBitmapToFile(false);
                parent.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(parent.activity, parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
                parent.activity.canExit = true;
                parent.activity.backPressHelper.onAction(MainActivity.nextActionCode());
                break;
            case 1:
                parent.activity.photoSortView.prepareForSave();
                parent.activity.progressBar.setVisibility(View.VISIBLE);
                // A collection is requested before large bitmaps are created on this path.
                System.gc();

                try {
                    File file = parent.activity.saveBitmapToFile(false);
                    // The saved file goes to a crop activity. Equal aspect values ask for a
                    // square. The result is written to getOutputUri and comes back to the activity
                    // under request code 555.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("outputX", 1100);
                    intent.putExtra("outputY", 1100);
                    intent.putExtra("aspectX", 1100);
                    intent.putExtra("aspectY", 1100);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, parent.activity.getOutputUri());
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    parent.activity.startActivityForResult(intent, 555);
                } catch (ActivityNotFoundException e) {
                    // No crop activity available: set the wallpaper directly from the layout
                    parent.activity.saveBitmap = parent.activity.captureView(parent.activity.saveLayout);
                    try {
                        // The captured layout is stretched to the screen's pixel size, so its
                        // aspect ratio follows the display.
                        parent.activity.wallpaperManager.setBitmap(Bitmap.createScaledBitmap(parent.activity.saveBitmap, parent.activity.displayMetrics.widthPixels, parent.activity.displayMetrics.heightPixels,false));
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // The capture is recycled and cleared so its bitmap memory is released at
                    // once.
                    if (parent.activity.saveBitmap != null) {
                        parent.activity.saveBitmap.recycle();
                        parent.activity.saveBitmap = null;
                    }
                }
                parent.activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(parent.activity, parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
                parent.activity.canExit = true;
                parent.activity.backPressHelper.onAction(MainActivity.nextActionCode());
                break;
        }
        // Dismissed in every case, because tapping a single-choice row does not close an
        // AlertDialog by itself.
        dialog.dismiss();
    }
}
