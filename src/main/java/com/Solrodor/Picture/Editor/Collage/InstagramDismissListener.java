/*
 * OK button of the alert shown when Instagram is missing. It only closes the alert, because
 * ShareChoiceClickListener has already taken the new action code.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class InstagramDismissListener implements DialogInterface.OnClickListener
{
   final ShareChoiceClickListener choiceListener;


   InstagramDismissListener(ShareChoiceClickListener choiceListener)
   {
      this.choiceListener=choiceListener;
   }


   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
