/*
 * In single-pick mode a tap ends the gallery at once. The item at that position goes back as
 * RESULT_OK, with its path under "single_path" and its on-SD-card flag under "single_isOnSdCard",
 * and the activity finishes. No selection is kept, so each tap returns exactly one item.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Solrodor.Picture.Editor.Collage.model.GalleryItem;

class SinglePickItemClickListener implements AdapterView.OnItemClickListener
{
   final CustomGalleryActivity activity;

   
   SinglePickItemClickListener(CustomGalleryActivity activity)
   {
      this.activity=activity;
   }
   
   
   @Override
   public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
   {
      GalleryItem item=activity.adapter.getPhoto(position);
      Intent data=new Intent().putExtra("single_path", item.path).putExtra("single_isOnSdCard", item.isOnSdCard);
      activity.setResult(Activity.RESULT_OK,data);
      activity.finish();
   }
}
