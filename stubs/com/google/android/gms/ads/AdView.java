// Stand-in for outside code: the ad SDK's banner view. Ads are not rebuilt;
// this view takes a request and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Banner view that shows nothing. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes an ad request; loads nothing. */
    public void loadAd(AdRequest request) {
    }
}
