// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.a.l), handing on to
// Universal Image Loader 1.9.5 (g adapts it to ImageLoadingListener).
package com.a.a.b.a;

import android.view.View;

/** Loading listener; subclasses override a(String, View). */
public class l {

    /** Called when loading of imageUri into view starts. Does nothing here. */
    public void a(String imageUri, View view) {
    }
}
