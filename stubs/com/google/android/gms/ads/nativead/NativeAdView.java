/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. No ad network is reachable here, so every load ends, after a short delay on the main
 * thread, in onAdFailedToLoad with a no-fill error, and no ad is ever shown.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The view that shows a native ad; the SDK counts its impressions and clicks. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    /**
     * Binds nothing here; the SDK's version registers the ad with this view.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
