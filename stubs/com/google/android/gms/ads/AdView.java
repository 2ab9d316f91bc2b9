/*
 * Plain stand-in for the ad service's banner view: an empty view group that shows no ad and
 * sends no request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, while the real view requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
