package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Returns the type name of the first connected network. It returns "not" when none is
     * connected, the service is missing, or any call throws, so callers must compare against
     * "not".
     */
    @SuppressLint("WrongConstant")
    public String isConnectingToInternet() {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Passing the literal is
            // what the suppressed lint warning covers.
            ConnectivityManager connectivity = (ConnectivityManager) this._context.getSystemService("connectivity");
            if (connectivity == null) {
                return "not";
            }
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null) {
                return "not";
            }
            for (NetworkInfo state : info) {
                if (state.getState() == NetworkInfo.State.CONNECTED) {
                    return state.getTypeName();
                }
            }
            return "not";
        } catch (Exception e) {
            return "not";
        }
    }
}
