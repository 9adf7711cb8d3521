/*
 * Start screen whose gallery and camera buttons each get a touch listener that opens
 * EditorActivity. The title and buttons stay invisible until the window gains focus. Then
 * onWindowFocusChanged sizes the title from the screen width and lifts the bottom bar. onCreate
 * also records the external storage state for the gallery button. A static counter hands out the
 * action codes that the editor's share flow passes to its BackPressHelper.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Solrodor.Picture.Editor.Collage.utils.BackPressHelper;

public class MainActivity extends Activity
{
   ImageView titleImage;
   ImageView galleryImage;
   ImageView cameraImage;
   LinearLayout bottomContainer;
   String storageState;
   BackPressHelper backPressHelper;
   /**
    * Static, so it is shared by all callers in the process. nextActionCode pre-increments, so the
    * first code handed out is 1.
    */
   public static int actionCounter=0;


   public static int nextActionCode()
   {
      return ++actionCounter;
   }


   public static boolean hasCamera(Context ctx)
   {
     return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
   }


   @Override
   public void onBackPressed()
   {
      // The helper sees the back press before the default handling finishes the activity.
      backPressHelper.handleBack();
      super.onBackPressed();
   }


   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.main_activity);
      backPressHelper=new BackPressHelper(this);
      storageState=Environment.getExternalStorageState();
      
      titleImage=(ImageView) findViewById(R.id.titleI);
      titleImage.setVisibility(View.INVISIBLE);
      galleryImage=(ImageView) findViewById(R.id.galeryI);
      galleryImage.setVisibility(View.INVISIBLE);
      cameraImage=(ImageView) findViewById(R.id.cameraI);
      cameraImage.setVisibility(View.INVISIBLE);
      bottomContainer=(LinearLayout) findViewById(R.id.bottomContainerL);
      
      galleryImage.setOnTouchListener(new GalleryButtonTouchListener(this));

      cameraImage.setOnTouchListener(new CameraButtonTouchListener(this));
   }
   

   @Override
   public void onWindowFocusChanged(boolean hasFocus)
   {
      // Runs on every focus gain, for example after a dialog closes. By then galleryImage has been
      // laid out, so its height is known.
      if(hasFocus)
      {
         DisplayMetrics displayMetrics=new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         float scrWidth=displayMetrics.widthPixels;
         float scrHeight=displayMetrics.heightPixels;
         titleImage.setVisibility(View.VISIBLE);
         galleryImage.setVisibility(View.VISIBLE);
         cameraImage.setVisibility(View.VISIBLE);
         // Keeps the title at a 920:720 height-to-width ratio: on a screen 1080 pixels wide the
         // title is 1380 pixels tall.
         int imageHeight=(int) (920*(scrWidth/720));
         RelativeLayout.LayoutParams titleLayout=new RelativeLayout.LayoutParams((int) scrWidth,imageHeight);
         titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
         titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
         titleImage.setLayoutParams(titleLayout);
         // Puts the buttons about midway in the space under the title. With height 1920, title
         // 1380 and button height 200, the margin is 270 − 100 = 170.
         int margin=(int)((scrHeight-imageHeight)/2.0f)-(galleryImage.getHeight()/2);
         RelativeLayout.LayoutParams bottomLayout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         bottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
         // A margin of zero or less, for example when the title fills most of the screen, leaves
         // the bar flush with the bottom.
         if(margin>0)
         {
            bottomLayout.setMargins(0,0,0,margin);
         }
         bottomContainer.setLayoutParams(bottomLayout);         
      }
      super.onWindowFocusChanged(hasFocus);
   }
}
