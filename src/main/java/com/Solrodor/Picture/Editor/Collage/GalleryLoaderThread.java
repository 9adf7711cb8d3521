package com.Solrodor.Picture.Editor.Collage;

import android.os.Looper;

class GalleryLoaderThread extends Thread
{
   final CustomGalleryActivity activity;
   
   
   GalleryLoaderThread(CustomGalleryActivity activity)
   {
      this.activity=activity;
   }
   
   
   @Override
   public void run()
   {
      // This thread gets a looper, but the runnable goes to activity.handler, which was created on
      // the UI thread. Loading therefore runs on the UI thread. Nothing is posted to this looper,
      // so it is told to quit first: loop() then returns at once and the thread ends.
      Looper.prepare();
      activity.handler.post(new GalleryLoadRunnable(this));
      Looper.myLooper().quit();
      Looper.loop();
   }
}
