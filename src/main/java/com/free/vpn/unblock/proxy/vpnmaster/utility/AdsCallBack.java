/*
 * Called once an interstitial flow ends, whatever its outcome, so the caller can continue.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

public interface AdsCallBack {
    void onAdsClose();
}
