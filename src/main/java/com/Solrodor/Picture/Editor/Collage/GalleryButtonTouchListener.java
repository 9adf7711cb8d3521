/*
 * Handles touches on the main screen's gallery button. Pressing shows the selected drawable.
 * Releasing restores the normal one, then opens EditorActivity in gallery mode when external
 * storage is mounted. Otherwise it shows an alert that cannot be cancelled and that ends with the
 * current storage state.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

class GalleryButtonTouchListener implements View.OnTouchListener
{
   final MainActivity activity;


   GalleryButtonTouchListener(MainActivity activity)
   {
      this.activity=activity;
   }
   

   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
      Intent intent;
      switch (event.getAction())
      {
         case MotionEvent.ACTION_DOWN:
         {
            activity.galleryImage.setImageResource(R.drawable.gallery_btnsel);
            break;
         } 
         case MotionEvent.ACTION_UP:
         {
            activity.galleryImage.setImageResource(R.drawable.gallery_btn);
            // storageState is the value MainActivity captured in onCreate, not a fresh read of the
            // storage state.
            if(activity.storageState.equals(Environment.MEDIA_MOUNTED))
            {
               intent=new Intent(activity,EditorActivity.class);
               // false tells EditorActivity to start without the camera; the camera button sends
               // true.
               intent.putExtra("camera", false);
               activity.startActivity(intent);
            }                
            else
            {
               AlertDialog.Builder builder=new AlertDialog.Builder(activity);
               // The raw state string, for example "unmounted", is appended directly after the
               // message text.
               builder.setMessage(activity.getString(R.string.external_storage_message)+activity.storageState)
               .setCancelable(false)
               .setPositiveButton(R.string.ok, new GalleryNoStorageDismissListener(this));
               AlertDialog noStorageAlert=builder.create();
               noStorageAlert.show();   
            }
            break;
         }            
      }
      // Consuming every event keeps the ACTION_UP coming after ACTION_DOWN.
      return true;
   }
}
