package com.Solrodor.Picture.Editor.Collage;

class EditorScrollRunnable implements Runnable
{
   final EditorActivity editor;


   EditorScrollRunnable(EditorActivity editor)
   {
      this.editor=editor;
   }

   
   @Override
   public void run()
   {
      // selectedIndex is used as the x offset in pixels, not as an item position. The y offset
      // stays 0.
      editor.horizontalScroll.scrollTo(editor.selectedIndex, 0);
   }
}
