// Stand-in for outside code: the image loader's obfuscated API (com.a.a.b.a.e), handing on to
// Universal Image Loader 1.9.5.
package com.a.a.b.a;

/** Scale type; each constant maps to the ImageScaleType of the same name. */
public enum e {
    EXACTLY
}
