/*
 * Runs editor work on a background thread and then refreshes the editor's views on the UI thread.
 * The first parameter picks the job. Job 1 derives the cell size from an aspect-ratio option and
 * builds the cell layouts. Job 2 renders previewBitmap from sourceBitmap with one of the numbered
 * filters. doInBackground passes the job code back unchanged, and onPostExecute uses it to either
 * refresh cell bitmaps or add cell views. It then shows the layouts and hides the progress bar.
 * Both phases share state only through EditorActivity's fields.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.Solrodor.Picture.Editor.Collage.utils.ImageFilters;

import cn.Ragnarok.BitmapFilter;

class ImageFilterTask extends AsyncTask<Integer,Integer,Integer>
{
   final EditorActivity editor;

   ImageFilterTask(EditorActivity editor)
   {
      this.editor=editor;
   }
   

   // params[0]: 1 = resize the cells for a layout, 2 = apply a filter; params[1]: option index
   protected Integer applyFilter(Integer...params)
   {
      int cropW=3;
      int cropH=1;
      // With any other number of arguments no work is done and params[0] is returned as the job
      // code.
      if(params.length==2)
      {
         if(params[0]==1)
         {
            // Cancellation is checked before, between and after the heavy steps. A cancelled run
            // returns 0, and AsyncTask then skips onPostExecute, so updateUi never sees it.
            if(this.isCancelled()) return 0;
            // Options 0-4 are square or landscape ratios with cellMargin 0. Options 5-8 are
            // portrait ratios with cellMargin 20. Below, cellMargin is converted to pixels by
            // densityScale.
            switch(params[1])
            {
               case 0:
               {
                  editor.cellMargin=0;
                  cropW=1;
                  cropH=1;
                  break;
               }
               case 1:
               {
                  editor.cellMargin=0;
                  cropW=4;
                  cropH=3;
                  break;
               }
               case 2:
               {
                  editor.cellMargin=0;
                  cropW=3;
                  cropH=2;
                  break;
               }
               case 3:
               {
                  editor.cellMargin=0;
                  cropW=5;
                  cropH=3;
                  break;
               }
               case 4:
               {
                  editor.cellMargin=0;
                  cropW=2;
                  cropH=1;
                  break;
               }
               case 5:
               {
                  editor.cellMargin=20;
                  cropW=3;
                  cropH=4;
                  break;
               }
               case 6:
               {
                  editor.cellMargin=20;
                  cropW=2;
                  cropH=3;
                  break;
               }
               case 7:
               {
                  editor.cellMargin=20;
                  cropW=3;
                  cropH=5;
                  break;
               }
               case 8:
               {
                  editor.cellMargin=20;
                  cropW=1;
                  cropH=2;
                  break;
               }
               default:
               {
                  cropW=0;
                  cropH=0;
               }
            }
            // Worked example: width 1080, cellMargin 20 and densityScale 3 give a margin of 60, so
            // cellWidth is 1020. A 4:3 ratio then gives cellHeight 765. Integer division
            // truncates.
            editor.cellWidth=editor.displayMetrics.widthPixels-((int)((editor.cellMargin*editor.densityScale)+0.5f));
            editor.cellHeight=(editor.cellWidth*cropH)/cropW;
            // If the width-based height does not fit the container minus the margin, the height is
            // clamped and the width recomputed from the ratio. For example, container 1500, margin
            // 60 and ratio 1:2 give 2040 > 1440, so cellHeight becomes 1440 and cellWidth 720.
            if(editor.cellHeight>(editor.mainContainer.getHeight()-((int)((editor.cellMargin*editor.densityScale)+0.5f))))
            {
               editor.cellHeight=editor.mainContainer.getHeight()-((int)((editor.cellMargin*editor.densityScale)+0.5f));
               editor.cellWidth=(editor.cellHeight*cropW)/cropH;
            }
            if(this.isCancelled()) return 0;
            // Layouts are built on the worker thread; their views are added later in updateUi on
            // the UI thread.
            editor.buildCellLayouts();
            if(this.isCancelled()) return 0;
         }
         else if(params[0]==2)
         {
            // The filter count comes from a string resource and is parsed here, so that resource
            // must hold a whole number.
            int numOfFilters=Integer.valueOf(editor.getString(R.string.number_of_filter));
            // Indices up to and including numOfFilters reach the switch. A larger index falls to
            // the else branch and gets the unfiltered preview, as do indices the switch does not
            // list.
            if(params[1]<=numOfFilters)
            {
               switch(params[1])
               {
                  case 0:
                  {
                     editor.previewBitmap=Bitmap.createBitmap(editor.sourceBitmap);
                     break;
                  }
                  case 1:
                  {
                     editor.previewBitmap=ImageFilters.applyGreyscale(editor.sourceBitmap);
                     break;
                  }
                  case 2:
                  {
                     editor.previewBitmap=ImageFilters.applyBrightness(editor.sourceBitmap,80.0);
                     break;
                  }
                  case 3:
                  {
                     // Cases 3 and 20 use style filters from the BitmapFilter library; every other
                     // filter case uses ImageFilters.
                     editor.previewBitmap=BitmapFilter.changeStyle(editor.sourceBitmap,BitmapFilter.SKETCH_STYLE);
                     break;
                  }
                  case 4:
                  {
                     editor.previewBitmap=ImageFilters.applyContrast(editor.sourceBitmap);
                     break;
                  }
                  case 5:
                  {
                     editor.previewBitmap=ImageFilters.applyTone(editor.sourceBitmap);
                     break;
                  }
                  case 6:
                  {
                     editor.previewBitmap=ImageFilters.applyGamma(editor.sourceBitmap,0.5,0.5,0.5);
                     break;
                  }
                  case 7:
                  {
                     editor.previewBitmap=ImageFilters.applyTint(editor.sourceBitmap,0.6,0.6,0.6);
                     break;
                  }
                  case 8:
                  {
                     editor.previewBitmap=ImageFilters.applyPosterise(editor.sourceBitmap,5);
                     break;
                  }
                  case 9:
                  {
                     // Cases 9 to 13 use the applyTint overload that takes a colour resource. Case
                     // 7 uses the overload with three doubles instead.
                     editor.previewBitmap=ImageFilters.applyTint(editor.sourceBitmap,editor.getResources().getColor(R.color.Beige));
                     break;
                  }
                  case 10:
                  {
                     editor.previewBitmap=ImageFilters.applyTint(editor.sourceBitmap,editor.getResources().getColor(R.color.Bisque));
                     break;
                  }
                  case 11:
                  {
                     editor.previewBitmap=ImageFilters.applyTint(editor.sourceBitmap,editor.getResources().getColor(R.color.DarkSeaGreen));
                     break;
                  }
                  case 12:
                  {
                     editor.previewBitmap=ImageFilters.applyTint(editor.sourceBitmap,editor.getResources().getColor(R.color.BurlyWood));
                     break;
                  }
                  case 13:
                  {
                     editor.previewBitmap=ImageFilters.applyTint(editor.sourceBitmap,editor.getResources().getColor(R.color.DarkKhaki));
                     break;
                  }
                  case 14:
                  {
                     editor.previewBitmap=ImageFilters.applyChannelBoost(editor.sourceBitmap,2,0.5f);
                     break;
                  }
                  case 15:
                  {
                     editor.previewBitmap=ImageFilters.applySaturation(editor.sourceBitmap,50);
                     break;
                  }
                  case 16:
                  {
                     editor.previewBitmap=ImageFilters.applyChannelBoost(editor.sourceBitmap,3,6.7f);
                     break;
                  }
                  case 17:
                  {
                     editor.previewBitmap=ImageFilters.applyGreyToning(editor.sourceBitmap,1,100.0,80.0,200.0);
                     break;
                  }
                  case 18:
                  {
                     editor.previewBitmap=ImageFilters.applyEmboss(editor.sourceBitmap);
                     break;
                  }
                  case 19:
                  {
                     editor.previewBitmap=ImageFilters.applyInvert(editor.sourceBitmap);
                     break;
                  }
                  case 20:
                  {
                     editor.previewBitmap=BitmapFilter.changeStyle(editor.sourceBitmap,BitmapFilter.TV_STYLE);
                     break;
                  }
                  default:
                  {
                     editor.previewBitmap=Bitmap.createBitmap(editor.sourceBitmap);
                  }
               }
            }
            else
            {
               editor.previewBitmap=Bitmap.createBitmap(editor.sourceBitmap);
            }
         }
      }
      // Returning the job code lets updateUi tell a layout run from a filter run.
      return params[0];
   }
   
   
   protected void updateUi(Integer result)
   {
      // Only code 2 refreshes the cell bitmaps. Code 1, or any other code, adds cell views
      // instead.
      if(result==2)
      {
         editor.refreshCellBitmaps();
      }
      else
      {
         editor.addCellViews();
      }
      // The layouts appear and the progress bar goes away only after the editor has been updated.
      editor.mainLayout.setVisibility(View.VISIBLE);
      editor.photoSortView.setVisibility(View.VISIBLE);
      editor.progressBar.setVisibility(View.INVISIBLE);
   }


   /**
    * Runs on AsyncTask's worker thread; all the work is in applyFilter.
    */
   @Override
   protected Integer doInBackground(Integer[] params)
   {
      return applyFilter(params);
   }
   

   /**
    * Runs on the UI thread, which is why every view change is in updateUi and none is in
    * applyFilter.
    */
   protected void onPostExecute(Integer result)
   {
      updateUi(result);
   }
}
