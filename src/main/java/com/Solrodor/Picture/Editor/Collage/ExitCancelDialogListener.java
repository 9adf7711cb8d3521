/*
 * Dialog button listener that only dismisses its dialog and leaves the editor open.
 * ExitConfirmDialogListener also finishes the editor.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class ExitCancelDialogListener implements DialogInterface.OnClickListener
{
   final EditorActivity editor;
   
   
   ExitCancelDialogListener(EditorActivity editor)
   {
      this.editor=editor;
   }
   
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
