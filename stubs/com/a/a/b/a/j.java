// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.a.j), handing on to
// Universal Image Loader 1.9.5.
package com.a.a.b.a;

import com.a.a.b.g;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/** Scroll listener that pauses the loader while a list scrolls or flings. */
public class j extends PauseOnScrollListener {

    public j(g loader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(loader, pauseOnScroll, pauseOnFling);
    }
}
