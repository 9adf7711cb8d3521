// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.j), handing on to
// Universal Image Loader 1.9.5.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Builder of the loader configuration h. */
public class j {

    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** Sets the default display options. */
    public j a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    /** Builds the configuration. */
    public h a() {
        return new h(builder.build());
    }
}
