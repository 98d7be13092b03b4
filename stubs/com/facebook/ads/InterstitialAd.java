/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members that
 * the app calls. No ad network is reachable here, so every load ends, after a short delay on the
 * main thread, in onError, and no ad is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        Log.i("AudienceNetworkAds", "No fill for placement " + placementId);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> config.listener.onError(this, AdError.NO_FILL), 100);
    }

    /**
     * Always false here; the SDK's version turns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing and returns false here; the SDK's version shows a loaded ad and returns true.
     */
    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
