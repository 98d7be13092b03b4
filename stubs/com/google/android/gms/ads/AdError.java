/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. No ad network is reachable here, so every load ends, after a short delay on the main
 * thread, in onAdFailedToLoad with a no-fill error, and no ad is ever shown.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        // getMessage gives "code: message" here, but only the message in the SDK.
        this.message = code + ": " + message;
    }

    public String getMessage() {
        return message;
    }
}
