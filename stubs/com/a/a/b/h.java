// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.h), handing on to
// Universal Image Loader 1.9.5.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The loader configuration, built by j. */
public class h {

    final ImageLoaderConfiguration config;

    h(ImageLoaderConfiguration config) {
        this.config = config;
    }
}
