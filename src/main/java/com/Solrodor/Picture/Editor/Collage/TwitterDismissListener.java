/*
 * OK button of the alert shown when Twitter is missing. It only closes the alert, because
 * ShareChoiceClickListener has already taken the new action code.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class TwitterDismissListener implements DialogInterface.OnClickListener
{
   final ShareChoiceClickListener choiceListener;


   TwitterDismissListener(ShareChoiceClickListener choiceListener)
   {
      this.choiceListener=choiceListener;
   }


   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
