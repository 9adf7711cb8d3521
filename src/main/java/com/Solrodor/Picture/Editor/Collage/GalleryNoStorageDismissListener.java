/*
 * OK button of the alert shown when external storage is not mounted. It only closes the alert,
 * leaving the user on the main screen.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class GalleryNoStorageDismissListener implements DialogInterface.OnClickListener
{
   final GalleryButtonTouchListener touchListener;
   
   
   GalleryNoStorageDismissListener(GalleryButtonTouchListener touchListener)
   {
      this.touchListener=touchListener;
   }
   
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
