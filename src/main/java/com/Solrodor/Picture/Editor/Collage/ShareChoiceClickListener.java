/*
 * Handles a pick in the share choice dialog, where index 0, 1 and 2 stand for Facebook, Twitter
 * and Instagram. If the editor reports the app installed, it shows the progress bar, saves the
 * collage into editor.shareFile and passes that to shareImage with a service key. Otherwise it
 * shows an alert that cannot be cancelled. The choice dialog is closed in every case, and a new
 * action code reaches backPressHelper only when no share started.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ShareChoiceClickListener implements DialogInterface.OnClickListener
{
   final ShareButtonClickListener shareListener;
   
   
   ShareChoiceClickListener(ShareButtonClickListener shareListener)
   {
      this.shareListener=shareListener;
   }
   
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // Becomes true whenever no share is started, either because a not-installed alert was shown
      // or the index was unknown. Only then is a new action code taken.
      boolean dialogShown=false;
      switch(which)
      {
         case 0:  //Facebook selected
         {
            if(shareListener.editor.isFacebookInstalled(shareListener.editor))
            {
               shareListener.editor.progressBar.setVisibility(View.VISIBLE);
               // The saved result is kept on the editor and then handed on; all three services
               // call saveBitmapToFile with true.
               shareListener.editor.shareFile=shareListener.editor.saveBitmapToFile(true);
               // shareImage gets the service key "facebook", "twi" or "insta" and a single-space
               // caption.
               shareListener.editor.shareImage("facebook",shareListener.editor.shareFile," ");
            }
            else
            {
               dialogShown=true;
               AlertDialog.Builder builder=new AlertDialog.Builder(shareListener.editor);
               builder.setMessage(shareListener.editor.getString(R.string.fb_not_installed))
                  .setCancelable(false)
                  .setPositiveButton(R.string.ok,new FacebookDismissListener(this));
               AlertDialog fbNotInstalledDialog=builder.create();
               fbNotInstalledDialog.show();
            }
            break;
         }
         case 1:  //Twitter selected
         {
            if(shareListener.editor.isTwitterInstalled(shareListener.editor))
            {
               shareListener.editor.progressBar.setVisibility(View.VISIBLE);
               shareListener.editor.shareFile=shareListener.editor.saveBitmapToFile(true);
               shareListener.editor.shareImage("twi",shareListener.editor.shareFile," ");
            }
            else
            {
               dialogShown=true;
               AlertDialog.Builder builder=new AlertDialog.Builder(shareListener.editor);
               // This branch matches the Facebook one except for its message and dismiss listener.
               builder.setMessage(shareListener.editor.getString(R.string.twitter_not_installed))
                  .setCancelable(false)
                  .setPositiveButton(R.string.ok,new TwitterDismissListener(this));
               AlertDialog fbNotInstalledDialog=builder.create();
               fbNotInstalledDialog.show();
            }
            break;
         }
         case 2:  //Instagram selected
         {
            if(shareListener.editor.isInstagramInstalled(shareListener.editor))
            {
               shareListener.editor.progressBar.setVisibility(View.VISIBLE);
               shareListener.editor.shareFile=shareListener.editor.saveBitmapToFile(true);
               shareListener.editor.shareImage("insta",shareListener.editor.shareFile," ");
            }
            else
            {
               dialogShown=true;
               AlertDialog.Builder builder=new AlertDialog.Builder(shareListener.editor);
               builder.setMessage(shareListener.editor.getString(R.string.instagram_not_installed))
                  .setCancelable(false)
                  .setPositiveButton(R.string.ok,new InstagramDismissListener(this));
               AlertDialog fbNotInstalledDialog=builder.create();
               fbNotInstalledDialog.show();
            }
            break;
         }
         default:
         {
            // An index outside 0 to 2 starts nothing and is handled like a missing app.
            dialogShown=true;
         }
      }
      // The choice list closes after the branch, so an alert built above stays on screen.
      dialog.dismiss();
      if(dialogShown)
      {
         // For example, with actionCounter at 4, a missing Twitter app sends 5 to the helper.
         shareListener.editor.backPressHelper.onAction(MainActivity.nextActionCode());
      }
   }
}
