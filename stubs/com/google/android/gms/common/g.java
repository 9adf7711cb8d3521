// Stand-in for outside code: the Google Play services availability check (obfuscated names).
package com.google.android.gms.common;

import android.content.Context;

/** Play services availability. */
public class g {

    /** Returns the availability code: always 0, success. */
    public static int a(Context context) {
        return 0;
    }
}
