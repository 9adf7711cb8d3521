/*
 * Done button of the multi-pick gallery. On release it returns the selected paths and their
 * on-SD-card flags as a RESULT_OK result and closes the gallery. If nothing is selected it shows a
 * short toast instead.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Solrodor.Picture.Editor.Collage.model.GalleryItem;

import java.util.ArrayList;

class MultiPickDoneTouchListener implements View.OnTouchListener
{
   final CustomGalleryActivity activity;
   
   
   MultiPickDoneTouchListener(CustomGalleryActivity activity)
   {
      this.activity=activity;
   }

   
   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
      switch (event.getAction())
      {
         case MotionEvent.ACTION_UP:
         {
            if (activity.adapter.getSelectedCount()>0)
            {
               ArrayList<GalleryItem> selection=activity.adapter.getSelectedItems();
               String[] paths=new String[selection.size()];
               boolean[] onSdCard=new boolean[selection.size()];
               // The arrays run in parallel: paths[i] and onSdCard[i] describe the same item, in
               // the order getSelectedItems returns them.
               for(int i=0;i<paths.length;i++)
               {
                  paths[i]=selection.get(i).path;
                  onSdCard[i]=selection.get(i).isOnSdCard;
               }
               Intent data=new Intent().putExtra("all_path", paths).putExtra("all_bolean", onSdCard);
               activity.setResult(Activity.RESULT_OK,data);
               activity.finish();
            }
            else
            {
               Toast.makeText(activity,activity.getString(R.string.min_photo_alert),Toast.LENGTH_SHORT).show();
            }
            break;
         }
      }
      // Every event is consumed, but only ACTION_UP acts.
      return true;
   }
}
