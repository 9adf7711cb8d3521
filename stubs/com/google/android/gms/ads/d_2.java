// Stand-in for outside code: the ad SDK's request builder (obfuscated names). Ads are not rebuilt.
package com.google.android.gms.ads;

/** Ad request builder; the built request is the builder itself. */
public class d_2 {

    /** Builds the request. */
    public d_2 a() {
        return this;
    }
}
