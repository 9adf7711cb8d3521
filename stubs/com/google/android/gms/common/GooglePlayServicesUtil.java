// Stand-in for outside code: the Google Play services availability check.
package com.google.android.gms.common;

import android.content.Context;

/** Play services availability. */
public class GooglePlayServicesUtil {

    /** Returns the availability code: always 0, success. */
    public static int isGooglePlayServicesAvailable(Context context) {
        // The real check gives a non-zero code when Play services are missing or out of date. This
        // stub never reports a failure.
        return 0;
    }
}
