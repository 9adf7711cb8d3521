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
      // savedScrollX is the tab strip's x offset in pixels. The y offset stays 0.
      editor.horizontalScroll.scrollTo(editor.savedScrollX, 0);
   }
}
