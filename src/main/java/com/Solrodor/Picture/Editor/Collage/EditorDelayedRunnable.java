/*
 * Runnable that, when run, selects the entry at index 0 of the editor's backgroundList.
 */
package com.Solrodor.Picture.Editor.Collage;

class EditorDelayedRunnable implements Runnable
{
   final EditorActivity editor;


   EditorDelayedRunnable(EditorActivity editor)
   {
      this.editor=editor;
   }
   
   
   @Override
   public void run()
   {
      editor.backgroundList.selectItem(0);
   }
}
