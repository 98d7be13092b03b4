/*
 * Static helpers shared across screens: a network check and a toast that both use the application
 * context from MyApplication.getContext(), and a country's flag and display name from its
 * two-letter code.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.free.vpn.unblock.proxy.vpnmaster.MyApplication;
import com.free.vpn.unblock.proxy.vpnmaster.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Utility {

    /**
     * True when a network is connected; ConnectionDetector answers "not" when none is.
     */
    public static boolean isNetworkConnected() {
        // The literal comes first, so a null answer from isConnectingToInternet counts as
        // connected.
        return !"not".equals(new ConnectionDetector(MyApplication.getContext()).isConnectingToInternet());
    }

    public static void ToastMassage(String message) {
        // The application context lets code with no activity at hand still show a toast.
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the flag of a two-letter country code.
     */
    public static void setImageCountry(Context context, String code, ImageView imageView) {
        imageView.setImageDrawable(getDrawableFromAssets(context, code));
    }

    /**
     * The display name of a two-letter country code, e.g. "us" gives "United States".
     */
    public static String getCountryName(String code) {
        // The name is given in the device's default locale, so the same code reads differently on
        // devices set to other languages.
        return new Locale("", code).getDisplayCountry();
    }

    /**
     * Builds an asset path from the code, e.g. "us" gives "flags/US.png". A null code or a missing
     * file falls back to earth_icon.
     */
    private static Drawable getDrawableFromAssets(Context context, String code) {
        try {

            if (code != null) {
                // Upper-casing the code means "de" and "DE" open the same file.
                InputStream ims = context.getAssets().open("flags" + "/" + code.toUpperCase() + ".png");
                return Drawable.createFromStream(ims, null);
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        // Reached for a null code and after any failure to open the asset.
        return context.getResources().getDrawable(R.drawable.earth_icon);
    }
}
