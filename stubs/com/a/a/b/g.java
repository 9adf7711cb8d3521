// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.g), handing on to
// Universal Image Loader 1.9.5.
package com.a.a.b;

import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.l;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The image loader: a Universal Image Loader ImageLoader under the app's names. */
public class g extends ImageLoader {

    private static g instance;

    /** Returns the one loader instance. */
    public static synchronized g a() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** Initialises the loader; later calls are ignored by Universal Image Loader. */
    public void a(h config) {
        init(config.config);
    }

    /** Displays the image at uri in view, telling listener when loading starts. */
    public void a(String uri, ImageView view, final l listener) {
        displayImage(uri, view, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.a(imageUri, v);
            }
        });
    }

    /** Displays the image at uri in view with the given options. */
    public void a(String uri, ImageView view, d_2 options) {
        displayImage(uri, view, options.options);
    }
}
