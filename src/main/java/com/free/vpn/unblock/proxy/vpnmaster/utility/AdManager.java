/*
 * Loads and shows one full-screen interstitial ad, keeping all of its state in static fields
 * shared by every caller. Loading walks a fallback chain: the primary Google unit, then the second
 * Google unit, then a Facebook unit. A Facebook error restarts at the primary unit. Unit ids come
 * from AdsDataPrefs, and loads use the context the constructor stores, so an instance must be
 * built before any static load runs. interstitialShow1 shows whichever ad is ready, reports the
 * end through the stored AdsCallBack, and starts the next load.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    private static InterstitialAd googleInterstitialAd;
    private static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Only the callback from the latest interstitialShow1 call is kept, and the Facebook dismiss
     * listener also reports to it.
     */
    static AdsCallBack adsCallBacks;
   private static Context appContext;


    /**
     * Each construction sets the shared context used for all later loads, the application's, so
     * that no finished activity is kept, and starts a new primary load.
     */
    public AdManager(Activity activity) {
        appContext = activity.getApplicationContext();
        GoogleInterstitialAds();
    }
    public static void GoogleInterstitialAds() {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(appContext, new AdsDataPrefs().getGgl_interstitial(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // A newly loaded ad replaces any earlier unshown one.
                            googleInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // fall back to the secondary Google unit
                            GoogleInterstitialAds1();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GoogleInterstitialAds1() {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(appContext, new AdsDataPrefs().getGgl_interstitial_1(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            googleInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // fall back to the Facebook unit
                            FacebookInterstitial();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void FacebookInterstitial() {
        try {
            // Each call builds a new Facebook ad object, replacing the one interstitialShow1
            // checks.
            interstitialAd = new com.facebook.ads.InterstitialAd(appContext, new AdsDataPrefs().getFb_interstitial());
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Facebook ads report their close here rather than in interstitialShow1,
                    // through whichever callback was stored last.
                    adsCallBacks.onAdsClose();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Restarts the chain at the primary Google unit, so when every unit keeps
                    // failing, loading keeps cycling.
                    GoogleInterstitialAds();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
        }
    }


    public static void interstitialShow1(Activity activity, AdsCallBack adsCallBack) {
        adsCallBacks = adsCallBack;
        try {
            if (googleInterstitialAd != null) {
                googleInterstitialAd.show(activity);
                googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failure to show and a dismissal both end with onAdsClose, so the
                        // caller continues either way.
                        adsCallBacks.onAdsClose();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        adsCallBacks.onAdsClose();
                    }
                });
                // A shown ad is spent. A new primary load starts after every show attempt so a
                // later call may find an ad ready.
                googleInterstitialAd = null;
                GoogleInterstitialAds();
            } else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                GoogleInterstitialAds();
            } else {
                // No ad is ready, so the caller is released at once and a new load begins.
                adsCallBacks.onAdsClose();
                GoogleInterstitialAds();
            }

        } catch (Exception e) {
            // Any exception, including one from checking a Facebook ad that was never created,
            // still releases the caller.
            adsCallBacks.onAdsClose();
        }
    }



}
