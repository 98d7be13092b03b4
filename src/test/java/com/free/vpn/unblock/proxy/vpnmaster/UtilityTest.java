/*
 * Robolectric tests of two utility helpers: Converter's byte-count formatting in binary and SI
 * units, and ConnectionDetector's answer under network states set on Robolectric's shadow
 * ConnectivityManager.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.free.vpn.unblock.proxy.vpnmaster.utility.ConnectionDetector;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void converterPrintsBytesBelowOneUnitAndOneDecimalOfTheLargestUnitAbove() {
        assertEquals("1023 B", Converter.humanReadableByteCountOld(1023, false));
        // A negative count is also below the unit and prints as plain bytes.
        assertEquals("-5 B", Converter.humanReadableByteCountOld(-5, false));
        assertEquals("1.0 KiB", Converter.humanReadableByteCountOld(1024, false));
        assertEquals("1.5 KiB", Converter.humanReadableByteCountOld(1536, false));
        // 5L << 29 is 5 × 2^29 = 2.5 × 2^30 bytes, so GiB is the largest unit reached.
        assertEquals("2.5 GiB", Converter.humanReadableByteCountOld(5L << 29, false));
        // With si true the unit is 1000 and the prefix is a lowercase k: 999 stays in bytes, while
        // 1500 becomes 1.5 kB.
        assertEquals("999 B", Converter.humanReadableByteCountOld(999, true));
        assertEquals("1.5 kB", Converter.humanReadableByteCountOld(1500, true));
        assertEquals("2.5 MB", Converter.humanReadableByteCountOld(2_500_000, true));
    }

    @Test
    public void connectionDetectorAnswersTheConnectedNetworksTypeOrNot() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ConnectionDetector detector = new ConnectionDetector(app);
        NetworkInfo wifi = null;
        // Mobile and wifi both start DISCONNECTED; after the loop, wifi holds the TYPE_WIFI info,
        // the last one set.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED);
            connectivity.setNetworkInfo(type, wifi);
        }
        assertEquals("not", detector.isConnectingToInternet());
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertEquals(wifi.getTypeName(), detector.isConnectingToInternet());
        // With the default network marked inactive, the answer is "not" even though wifi is still
        // connected.
        connectivity.setDefaultNetworkActive(false);
        assertEquals("not", detector.isConnectingToInternet());
        // A null context must answer "not" rather than throw.
        assertEquals("not", new ConnectionDetector(null).isConnectingToInternet());
    }
}
