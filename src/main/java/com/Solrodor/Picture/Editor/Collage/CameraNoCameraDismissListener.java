/*
 * Closes the no-camera alert when its OK button is pressed, so the user stays on the main screen
 * unchanged.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class CameraNoCameraDismissListener implements DialogInterface.OnClickListener
{   
   final CameraButtonTouchListener touchListener;
   
   
   CameraNoCameraDismissListener(CameraButtonTouchListener touchListener)
   {
      this.touchListener=touchListener;
   }
   
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
