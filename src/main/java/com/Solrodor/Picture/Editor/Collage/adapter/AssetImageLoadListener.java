package com.Solrodor.Picture.Editor.Collage.adapter;

import android.view.View;

import com.Solrodor.Picture.Editor.Collage.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Overrides onLoadingStarted to show no_media in the row's thumbnail for asset items, then calls
 * the base version.
 */
class AssetImageLoadListener extends SimpleImageLoadingListener {
    final GalleryAdapter adapter;
    private final ViewHolder holder;

    AssetImageLoadListener(GalleryAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;

        this.holder = holder;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.thumbnail.setImageResource(R.drawable.no_media);
        super.onLoadingStarted(imageUri, view);
    }
}
