/*
 * In multi-pick mode each tap toggles the item at that position in the adapter's selection,
 * passing the tapped cell view along with the position.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.view.View;
import android.widget.AdapterView;

class MultiPickItemClickListener implements AdapterView.OnItemClickListener
{
   final CustomGalleryActivity activity;


   MultiPickItemClickListener(CustomGalleryActivity activity)
   {
      this.activity=activity;
   }


   @Override
   public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
   {
      activity.adapter.toggleSelection(view, position);
   }
}
