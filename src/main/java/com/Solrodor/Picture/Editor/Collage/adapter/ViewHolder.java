/*
 * Caches a gallery row's thumbnail and selection mark, stored as the row's tag.
 */
package com.Solrodor.Picture.Editor.Collage.adapter;

import android.widget.ImageView;

public class ViewHolder {

 ImageView thumbnail;

 ImageView selectedMark;
 final GalleryAdapter adapter;

 public ViewHolder(GalleryAdapter adapter) {
  this.adapter = adapter;
 }
}
