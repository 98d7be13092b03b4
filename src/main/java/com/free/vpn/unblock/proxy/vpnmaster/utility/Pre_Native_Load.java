/*
 * Each call builds an AdLoader with a success listener that renders the ad and a failure listener
 * that hides the container, then starts the request; the outcome reaches the container later,
 * through those listeners, on the main thread. Nothing is cached between calls.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads the small native promotion (the ggl_native unit) into a screen's ad container.
 */
public class Pre_Native_Load {

    /**
     * Each call loads a new ad. A loaded ad replaces whatever the container held; when none loads
     * the container is hidden.
     */
    public static void showSmallPramotion(Activity activity, RelativeLayout container) {
        // The unit id comes from AdsDataPrefs at every call, so a changed setting applies to the
        // next load.
        AdLoader adLoader = new AdLoader.Builder(activity, new AdsDataPrefs().getGgl_native())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // Only the headline asset is rendered: a plain TextView is wrapped in a
                        // NativeAdView and registered as its headline view before setNativeAd
                        // binds the ad to it.
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        // Clearing first keeps repeated calls from stacking one ad view on top of
                        // another in the same container.
                        container.removeAllViews();
                        container.addView(adView);
                        // Set visible here because an earlier failed call may have hidden the
                        // container.
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("======", "onAdFailedToLoad: " + loadAdError.getMessage());
                        // GONE rather than INVISIBLE, so the empty container takes no room in the
                        // layout.
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
