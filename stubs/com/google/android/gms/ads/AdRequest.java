// Stand-in for outside code: the ad SDK's request and its builder. Ads are not rebuilt.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public class AdRequest {

    /** Ad request builder. */
    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
