/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members that
 * the app calls. No ad network is reachable here, so every load ends, after a short delay on the
 * main thread, in onError, and no ad is ever shown.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
