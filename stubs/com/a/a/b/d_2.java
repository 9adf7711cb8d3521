// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.d_2), handing on to
// Universal Image Loader 1.9.5.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options, built by f_2. */
public class d_2 {

    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
