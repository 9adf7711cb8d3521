/*
 * Backs a photo picker grid that shows GalleryItem thumbnails through Universal Image Loader and
 * tracks which items are selected. toggleSelection flips an item's flag, keeps selectedCount in
 * step and caps it at six. getSelectedItems collects the flagged items in list order. Rows are
 * recycled through ViewHolder tags.
 */
package com.Solrodor.Picture.Editor.Collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.Solrodor.Picture.Editor.Collage.MainActivity;
import com.Solrodor.Picture.Editor.Collage.R;
import com.Solrodor.Picture.Editor.Collage.utils.BackPressHelper;
import com.Solrodor.Picture.Editor.Collage.model.GalleryItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
 private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
 ImageLoader imageLoader;
 private LayoutInflater inflater;
 private boolean selectionMode;
 private Context context;
 /**
  * Changed only by toggleSelection, by one per accepted flip.
  */
 int selectedCount = 0;
 BackPressHelper backPressHelper;

 public GalleryAdapter(Context context, ImageLoader imageLoader) {
  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  this.context = context;
  backPressHelper = new BackPressHelper(context);
  this.imageLoader = imageLoader;
 }


 public int getSelectedCount() {
  return selectedCount;
 }


 public GalleryItem getPhoto(int pos) {
  return items.get(pos);
 }

 public void toggleSelection(View convertView, int pos) {
  backPressHelper.onAction(MainActivity.nextActionCode());

  // A selected item is always released. An unselected one is taken only while fewer than six are
  // selected, so a seventh tap shows a toast and changes nothing.
  if (items.get(pos).selected) {
   items.get(pos).selected = false;
   selectedCount--;
  } else {
   // At most six photos can be selected
   if (selectedCount < 6) {
    items.get(pos).selected = true;
    selectedCount++;
   } else {
    Toast.makeText(context, context.getString(R.string.max_photo_alert), Toast.LENGTH_SHORT).show();
   }
  }
  // convertView must be a row built by getView, since its tag is read as the ViewHolder. The mark
  // is refreshed even when the cap refused the tap.
  ViewHolder holder = (ViewHolder) convertView.getTag();
  holder.selectedMark.setSelected(items.get(pos).selected);
 }

 public void setItems(ArrayList<GalleryItem> photos) {
  try {
   // If photos is null, addAll throws after the clear, the error is printed and the adapter is
   // left empty.
   items.clear();
   items.addAll(photos);
  } catch (Exception e) {
   e.printStackTrace();
  }
  notifyDataSetChanged();
 }

 public void setSelectionMode(boolean enabled) {
  this.selectionMode = enabled;

 }

 public ArrayList<GalleryItem> getSelectedItems() {
  ArrayList<GalleryItem> selected = new ArrayList<GalleryItem>();
  for (int i = 0; i < items.size(); i++) {
   if (items.get(i).selected)
    selected.add(items.get(i));
  }
  return selected;
 }


 @Override
 public int getCount() {
  return items.size();

 }

 @Override
 public Object getItem(int i) {
  return getPhoto(i);
 }

 @Override
 public long getItemId(int i) {
  return i;
 }

 @Override
 public View getView(int i, View view, ViewGroup viewGroup) {
  ViewHolder holder;
  if (view == null) {
   view = inflater.inflate(R.layout.custom_gallery_item, null);
   holder = new ViewHolder(this);
   holder.thumbnail = (ImageView) view.findViewById(R.id.imgQueue);
   // The thumbnail is tagged with its current position on both new and recycled rows.
   holder.thumbnail.setTag(i);
   holder.selectedMark = (ImageView) view.findViewById(R.id.imgQueueMultiSelected);


   if (selectionMode) {
    holder.selectedMark.setVisibility(View.VISIBLE);
   } else {
    holder.selectedMark.setVisibility(View.GONE);

   }
   view.setTag(holder);
  } else {
   holder = (ViewHolder) view.getTag();
   holder.thumbnail.setTag(i);
  }


  try {
   // Items on storage load through a file URI and the others load from the app's assets. Both
   // listeners first show the no_media placeholder.
   if (items.get(i).isOnSdCard)
    imageLoader.displayImage("file://" + items.get(i).path, holder.thumbnail, new FileImageLoadListener(this, holder));
   else
    imageLoader.displayImage("assets://" + items.get(i).path, holder.thumbnail, new AssetImageLoadListener(this, holder));
   if (selectionMode)
    holder.selectedMark.setSelected(items.get(i).selected);
  } catch (Exception e) {
   e.printStackTrace();
  }


  return view;
 }


}
