/*
 * Keeps at most one app-open ad and shows it over the activity in front whenever the whole process
 * comes back to the foreground. The constructor registers this object twice: per-activity
 * callbacks keep currentActivity up to date, and ProcessLifecycleOwner's ON_START drives onStart.
 * Construct it once, from the Application, or each instance would load and show its own ad.
 * onStart either shows the cached ad and drops it, or starts one load whose callback caches the ad
 * and calls onStart again so that it shows at once.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Offers the app-open ad (the ggl_appopen unit) each time the app comes to the foreground. It
 * observes the process lifecycle, which reaches onStart through AppOpenManager_LifecycleAdapter,
 * and follows the activities so that an ad shows over the one in front.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * Set only by a successful load and cleared right after showing, so each ad is shown at most
     * once.
     */
    private AppOpenAd appOpenAd;
    /**
     * The activity last started or resumed; when it is null, onStart takes the load branch even if
     * an ad is cached.
     */
    private Activity currentActivity;
    /**
     * True from a load request until its answer.
     */
    public boolean isLoadingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows an ad loaded before, once; otherwise loads one and shows it when it arrives.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Shows only when both an ad and a host activity exist; clearing the ad afterwards means
        // the next foreground needs a new load.
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            appOpenAd = null;
        } else if (!isLoadingAd) {
            isLoadingAd = true;
            // The unit id is read from a new AdsDataPrefs at each load, so a changed id is used
            // from the next load.
            AppOpenAd.load(application, new AdsDataPrefs().getGgl_appopen(), new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            isLoadingAd = false;
                            appOpenAd = ad;
                            // Calling onStart again shows the new ad straight away when an
                            // activity is current.
                            onStart();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Clearing the flag lets the next foreground try again; nothing
                            // retries before then.
                            isLoadingAd = false;
                            Log.e("======", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both started and resumed update the field, so the activity in front is held even if only
        // one of the two callbacks has run for it.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the held activity is cleared; destroying some other activity leaves the current one
        // in place and no destroyed activity stays referenced.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
