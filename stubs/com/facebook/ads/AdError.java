/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members that
 * the app calls. No ad network is reachable here, so every load ends, after a short delay on the
 * main thread, in onError, and no ad is ever shown.
 */
package com.facebook.ads;

/**
 * Carries no code or message here, unlike the SDK's AdError.
 */
public class AdError {
    /** The error of a load that no ad fills. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
