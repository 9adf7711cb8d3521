/*
 * Posted through the gallery's handler, it fills the adapter from loadImages and then refreshes
 * the empty-state image, which depends on the new items.
 */
package com.Solrodor.Picture.Editor.Collage;

class GalleryLoadRunnable implements Runnable
{
   final GalleryLoaderThread loaderThread;


   GalleryLoadRunnable(GalleryLoaderThread loaderThread)
   {
      this.loaderThread=loaderThread;
   }
   
   
   @Override
   public void run()
   {
      loaderThread.activity.adapter.setItems(loaderThread.activity.loadImages());
      loaderThread.activity.updateEmptyView();
   }
}
