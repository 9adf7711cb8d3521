/*
 * Dialog button listener that dismisses its dialog and then finishes the editor activity, so no
 * shown dialog stays attached to a finishing activity.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.content.DialogInterface;

class ExitConfirmDialogListener implements DialogInterface.OnClickListener
{
   final EditorActivity editor;
   
   
   ExitConfirmDialogListener(EditorActivity editor)
   {
      this.editor=editor;
   }
   
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
      editor.finish();
   }
}
