/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. No ad network is reachable here, so every load ends, after a short delay on the main
 * thread, in onAdFailedToLoad with a no-fill error, and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * noFill is this stub's own helper; the SDK's LoadAdError has no such method.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Answers a load with no fill, after the delay that a request to the network takes. */
    public static void noFill(String adUnitId, Consumer<LoadAdError> onAdFailedToLoad) {
        Log.i("Ads", "No fill for ad unit " + adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> onAdFailedToLoad.accept(new LoadAdError(3, "No fill.")), 100);
    }
}
