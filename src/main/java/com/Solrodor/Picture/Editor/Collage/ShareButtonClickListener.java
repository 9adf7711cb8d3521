package com.Solrodor.Picture.Editor.Collage;

import android.app.AlertDialog;
import android.view.View;

class ShareButtonClickListener implements View.OnClickListener
{
   final EditorActivity editor;

   
   ShareButtonClickListener(EditorActivity editor)
   {
      this.editor=editor;
   }


   @Override
   public void onClick(View arg0)
   {
      // The sticker selection is dropped first, so the shared picture has no frame. Choice
      // indices 0-2 must stay in step with the switch in ShareChoiceClickListener, and -1 means
      // nothing is preselected.
      editor.photoSortView.prepareForSave();
      AlertDialog.Builder builder=new AlertDialog.Builder(editor);
      CharSequence[] choices={"Facebook","Twitter","Instagram"};
      builder.setSingleChoiceItems(choices,-1,new ShareChoiceClickListener(this));
      AlertDialog singleChoiceDialog=builder.create();
      singleChoiceDialog.setOnCancelListener(new ShareCancelListener(this));
      singleChoiceDialog.show();
   }
}
