/*
 * Stand-in for the Google Mobile Ads banner, an ad service that is not served here. It only
 * lets the app's code run: loadAd shows a plain "Ad" label and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
