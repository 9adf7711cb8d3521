/*
 * Handles touches on the main screen's camera button. Pressing swaps in the selected drawable.
 * Releasing restores the normal drawable, then either opens EditorActivity in camera mode or, on a
 * device that reports no camera feature, shows an alert that cannot be cancelled and whose OK
 * button only closes it.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CameraButtonTouchListener implements View.OnTouchListener
{
   final MainActivity activity;


   CameraButtonTouchListener(MainActivity activity)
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
            activity.cameraImage.setImageResource(R.drawable.camera_btnsel);
            break;
         }
         case MotionEvent.ACTION_UP:
         {
            activity.cameraImage.setImageResource(R.drawable.camera_btn);
            // hasCamera asks the package manager for the camera system feature.
            if(MainActivity.hasCamera(activity))
            {
               intent=new Intent(activity,EditorActivity.class);
               // EditorActivity reads this as camera mode; the gallery button sends false under
               // the same key.
               intent.putExtra("camera", true);
               activity.startActivity(intent);
            }                
            else
            {
               AlertDialog.Builder builder=new AlertDialog.Builder(activity);
               builder.setMessage(activity.getString(R.string.noCamera))
               .setCancelable(false)
               .setPositiveButton(R.string.ok, new CameraNoCameraDismissListener(this));
               AlertDialog noCameraAlert=builder.create();
               noCameraAlert.show();
            }
            break;
         }
      }
      // Returning true consumes the ACTION_DOWN, so the matching ACTION_UP is still delivered to
      // this listener.
      return true;
   }
}
