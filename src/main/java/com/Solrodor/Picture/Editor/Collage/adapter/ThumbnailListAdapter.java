/*
 * Supplies thumbnails for the editor's horizontal list in a mode fixed at construction. Mode 0
 * shows mode images, 1 reso images, 2 pins, and 3 no-texture, then filters, then textures.
 * getCount sizes the list for the mode, and getView looks up a numbered drawable by name and loads
 * it through the shared Universal Image Loader.
 */
package com.Solrodor.Picture.Editor.Collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Solrodor.Picture.Editor.Collage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ThumbnailListAdapter extends BaseAdapter {

 int mode = 0;
 ImageLoader imageLoader;
 ImageLoaderConfiguration loaderConfig;
 DisplayImageOptions displayOptions;
 Context context;


 public ThumbnailListAdapter(Context context, int mode) {

  this.context = context;
  this.mode = mode;

  loaderConfig = new ImageLoaderConfiguration.Builder(this.context).build();
  // Decoded images are kept out of the memory cache but cached on disk, and the view is not
  // cleared before loading.
  displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(false).cacheOnDisk(true).build();
  // The same ImageLoader.getInstance() result is configured here and then kept as imageLoader.
  ImageLoader.getInstance().init(loaderConfig);
  imageLoader = ImageLoader.getInstance();
 }


 @Override
 public int getCount() {
  // Mode 2 uses the pin count resource and modes 0 and 1 are fixed at 18 and 9. Mode 3 adds one
  // for the no-texture item, so 10 filters and 5 textures give 16 items. Any other mode has none.
  return mode == 2 ? Integer.valueOf(context.getString(R.string.number_of_pins)) : mode == 0 ? 18 : mode == 1 ? 9 : mode == 3 ? Integer.valueOf(context.getString(R.string.number_of_filter)) + Integer.valueOf(context.getString(R.string.number_of_texture)) + 1 : 0;
 }

 @Override
 public Object getItem(int i) {
  return null;
 }

 @Override
 public long getItemId(int i) {
  return 0;
 }

 @Override
 public View getView(int i, View view, ViewGroup viewGroup) {
  // A new row is inflated on every call, and the view passed in is not reused.
  LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
  view = inflater.inflate(R.layout.horizontal_listview_item, null);
  ImageView imageView = (ImageView) view.findViewById(R.id.imageI);
  if (mode == 2) {
   // Positions start at 0 but drawables are numbered from 1, so item 0 shows pin1. A missing name
   // yields 0 and the image stays empty.
   int resId = context.getResources().getIdentifier("pin" + String.valueOf(i + 1), "drawable", context.getPackageName());
   if (resId > 0)
    imageLoader.displayImage("drawable://" + resId, imageView, displayOptions);
  } else if (mode == 0) {
   int resId = context.getResources().getIdentifier("mode" + String.valueOf(i + 1), "drawable", context.getPackageName());
   if (resId > 0)
    imageLoader.displayImage("drawable://" + resId, imageView, displayOptions);
  } else if (mode == 1) {
   int resId = context.getResources().getIdentifier("reso" + String.valueOf(i + 1), "drawable", context.getPackageName());
   if (resId > 0)
    imageLoader.displayImage("drawable://" + resId, imageView, displayOptions);
  } else if (mode == 3) {
   // Item 0 is "no texture", then the filters, then the textures
   int resId;
   // With 10 filters, item 0 is no_texture, items 1 to 10 are filter1 to filter10, and item 11 is
   // texture1.
   if (i > 0) {
    if (i <= Integer.valueOf(context.getString(R.string.number_of_filter)))
     resId = context.getResources().getIdentifier("filter" + String.valueOf(i), "drawable", context.getPackageName());
    else
     resId = context.getResources().getIdentifier("texture" + String.valueOf(i - Integer.valueOf(context.getString(R.string.number_of_filter))), "drawable", context.getPackageName());
   } else {

    resId = context.getResources().getIdentifier("no_texture", "drawable", context.getPackageName());
   }
   if (resId > 0)
    imageLoader.displayImage("drawable://" + resId, imageView, displayOptions);
  }


  return view;
 }

}
