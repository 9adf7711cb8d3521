package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener
{
   final ShareButtonClickListener shareListener;


   ShareCancelListener(ShareButtonClickListener shareListener)
   {
      this.shareListener=shareListener;
   }


   /**
    * Cancelling the choice dialog advances the action code, just like a choice that starts no
    * share.
    */
   @Override
   public void onCancel(DialogInterface dialog)
   {
      shareListener.editor.backPressHelper.onAction(MainActivity.nextActionCode());
   }
}
