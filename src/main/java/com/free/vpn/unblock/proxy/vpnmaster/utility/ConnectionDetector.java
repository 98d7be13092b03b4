/*
 * Reports whether any network is connected, returning that network's type name or the text "not".
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public String isConnectingToInternet() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) this._context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return "not";
            }
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null) {
                return "not";
            }
            // Returns the type name of the first CONNECTED network in the array. A missing
            // service, a null array, no connected network, or any exception all give "not".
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
