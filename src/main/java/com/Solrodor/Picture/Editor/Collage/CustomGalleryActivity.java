/*
 * Shows a grid of device and bundled images and returns the user's pick to the caller as an
 * activity result. The intent action chooses the mode. Multiple pick shows the bottom bar, and its
 * done button returns every selected item. Single pick returns the tapped item at once. onCreate
 * must read the action and set up the image loader before initViews builds the adapter, and
 * initViews starts GalleryLoaderThread last; that thread posts a load to handler which fills the
 * adapter from loadImages and toggles the empty-state image.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.Solrodor.Picture.Editor.Collage.adapter.GalleryAdapter;
import com.Solrodor.Picture.Editor.Collage.model.GalleryItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends Activity {
    GridView gridView;
    GalleryAdapter adapter;
    ImageView nextButton;
    ImageView noMediaImage;

    AdView adView;

    private ImageLoader imageLoader;

    Handler handler;
    /**
     * Read in onCreate. A null action finishes the activity before initViews, which relies on it
     * not being null.
     */
    String action;

    /**
     * Both listeners exist from construction; initViews attaches only the one that matches the
     * action.
     */
    AdapterView.OnItemClickListener multiPickListener = new MultiPickItemClickListener(this);

    AdapterView.OnItemClickListener singlePickListener = new SinglePickItemClickListener(this);

    /**
     * Configures the shared ImageLoader singleton with a loading placeholder, memory caching,
     * exact scaling and RGB_565 bitmaps, which take two bytes per pixel instead of four.
     */
    private void initImageLoader() {
        try {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {
            // setup failures are ignored
        }
    }

    private void initViews() {
        // A Handler made here binds to the UI thread's looper, so work that GalleryLoaderThread
        // posts through it runs on the UI thread.
        handler = new Handler();
        gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
        // Both flags true pause image loading while the grid scrolls and while it flings.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(listener);
        // Actions are compared ignoring case. Any other action attaches no item listener and does
        // not set the adapter's selection mode here.
        if (action.equalsIgnoreCase("mirror.ACTION_MULTIPLE_PICK")) {
            findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(multiPickListener);
            adapter.setSelectionMode(true);
        } else if (action.equalsIgnoreCase("mirror.ACTION_PICK")) {
            findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
            gridView.setOnItemClickListener(singlePickListener);
            adapter.setSelectionMode(false);
        }
        gridView.setAdapter(adapter);
        noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
        nextButton = (ImageView) findViewById(R.id.nextI);
        nextButton.setOnTouchListener(new MultiPickDoneTouchListener(this));
        // Started last, because the posted load reads adapter and noMediaImage, which are both
        // assigned above.
        GalleryLoaderThread loaderThread = new GalleryLoaderThread(this);
        loaderThread.start();
    }

    /**
     * Called after each load. The image is visible only when the adapter holds no items.
     */
    final void updateEmptyView() {
        if (adapter.isEmpty())
            noMediaImage.setVisibility(View.VISIBLE);
        else
            noMediaImage.setVisibility(View.GONE);
    }

    /**
     * Collects media-store image paths in ascending _ID order, then the bundled paths from
     * R.array.customImages. Rows without a path and paths containing "/." are left out. On an
     * exception the trace is printed and the items gathered so far are still returned.
     */
    final ArrayList<GalleryItem> loadImages() {
        final ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
        try {
            final String[] columns = {Media.DATA, Media._ID};
            final String orderBy = Media._ID;
            // managedQuery lets the activity manage the cursor. A null or empty result skips
            // straight to the bundled images.
            Cursor imageCursor = managedQuery(Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, orderBy);
            if (imageCursor != null && imageCursor.getCount() > 0) {
                while (imageCursor.moveToNext()) {
                    GalleryItem item = new GalleryItem();
                    // Only the DATA column is read; _ID serves as the sort key.
                    int dataColumnIndex = imageCursor.getColumnIndex(Media.DATA);
                    item.path = imageCursor.getString(dataColumnIndex);
                    if (item.path != null && !item.path.contains("/."))
                        items.add(item);
                }
            }
            String customImages[] = getResources().getStringArray(R.array.customImages);
            for (int i = 0; i < customImages.length; i++) {
                GalleryItem item = new GalleryItem();
                item.path = customImages[i];
                // Bundled entries are marked as not on the SD card. Media-store items keep
                // whatever value GalleryItem starts with.
                item.isOnSdCard = false;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After reversing, the bundled paths come first in reverse array order, followed by
        // media-store images from highest _ID down.
        Collections.reverse(items);
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_gallery);
        adView = (AdView) findViewById(R.id.adView);
        // 0 is the success code of Google Play services. With any other result the ad view is left
        // empty.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == 0) {
            adView.loadAd(new AdRequest.Builder().build());
        }

        action = getIntent().getAction();
        // Without an action no pick mode can be chosen, so the activity closes before the loader
        // and views are set up.
        if (action == null) {
            finish();
            return;
        }
        // initImageLoader must come first because initViews passes imageLoader to the adapter and
        // to the scroll listener.
        initImageLoader();
        initViews();
    }
}
