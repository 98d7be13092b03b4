/*
 * Checks AdManager and AdsDataPrefs under Robolectric. The first test needs the interstitial path
 * to request its units in a fixed rotation, to call the caller's continuation, and to show a
 * loaded ad only once. The ads library finds no fill here, so each request leaves a log line
 * ending in the unit's name, and the test reads those lines to see the order of requests. The
 * second test checks that every setting goes to its own preference key and reads back from a fresh
 * AdsDataPrefs.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.idleFor;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.launchMain;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.free.vpn.unblock.proxy.vpnmaster.activity.MainActivity;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdManager;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void interstitialsLoadEachUnitInTurnAndAlwaysReleaseTheCaller() throws Exception {
        // AdManager's ads are static and outlive earlier tests in this sandbox: start as a new process does.
        Field facebookAd = AdManager.class.getDeclaredField("interstitialAd");
        facebookAd.setAccessible(true);
        facebookAd.set(null, null);
        AdsDataPrefs prefs = new AdsDataPrefs();
        // Three distinct unit names, so each request can be told apart in the log.
        prefs.setGgl_interstitial("primary");
        prefs.setGgl_interstitial_1("secondary");
        prefs.setFb_interstitial("facebook");
        MainActivity main = launchMain();
        int[] released = new int[1];
        // With no ad ready the continuation runs inside the call itself, which is why the count is
        // already 1 on the next line.
        AdManager.interstitialShow1(main, () -> released[0]++);
        assertEquals(1, released[0]);
        // One second of looper time lets the failed load answer, so the next unit in the rotation
        // is requested.
        idleFor(1000);
        AdManager.interstitialShow1(main, () -> released[0]++);
        assertEquals(2, released[0]);

        List<String> loads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The unit is the text after the last space; a message ending in a space gives an
            // empty unit and is skipped.
            String unit = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            if (item.msg.startsWith("No fill for") && !unit.isEmpty()) {
                loads.add(unit);
            }
        }
        // The order is the first unit, the second, the third, then the first again; only the first
        // four requests are compared.
        assertEquals(List.of("primary", "secondary", "facebook", "primary"), loads.subList(0, 4));

        // A loaded Google ad is shown once: a second call before the next load completes finds none.
        int[] shows = new int[1];
        Field googleAd = AdManager.class.getDeclaredField("googleInterstitialAd");
        googleAd.setAccessible(true);
        // Puts a counting InterstitialAd subclass into the static slot for a loaded ad; its
        // callback setter keeps nothing, so no dismiss is ever reported.
        googleAd.set(null, new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            public void show(Activity activity) {
                shows[0]++;
            }
        });
        AdManager.interstitialShow1(main, () -> released[0]++);
        AdManager.interstitialShow1(main, () -> released[0]++);
        // Two calls, one show: the first call uses up the ad and the second finds the slot empty.
        assertEquals(1, shows[0]);
        // The count goes from 2 to 3, not 4: only the call that found no ad released the caller
        // during the call, and the call that showed the ad did not.
        assertEquals(3, released[0]);
    }

    @Test
    public void adSettingsAreStoredAndReadBackEachUnderItsOwnKey() throws Exception {
        AdsDataPrefs prefs = new AdsDataPrefs();
        List<Method> getters = new ArrayList<>();
        // Every declared setter is paired with its getter by name, so a new setting is covered
        // without editing the test.
        for (Method setter : AdsDataPrefs.class.getDeclaredMethods()) {
            if (setter.getName().startsWith("set")) {
                Method getter = AdsDataPrefs.class.getDeclaredMethod("get" + setter.getName().substring(3));
                // Defaults: getPreload reads "true", getFireVideo reads "false" and every other
                // getter an empty string.
                String fallback = getter.getName().equals("getPreload") ? "true"
                        : getter.getName().equals("getFireVideo") ? "false" : "";
                assertEquals(getter.getName(), fallback, getter.invoke(prefs));
                // Each setter stores its own name, giving every key a distinct value.
                setter.invoke(prefs, setter.getName());
                getters.add(getter);
            }
        }
        // Counting distinct stored values catches two setters sharing a key: that key would hold
        // one value and the set would come out short.
        Set<Object> stored = new HashSet<>(prefs.prefs.getAll().values());
        for (Method getter : getters) {
            // A fresh AdsDataPrefs reads the values back, so they live in the preferences and not
            // in the object that wrote them.
            assertEquals("set" + getter.getName().substring(3), getter.invoke(new AdsDataPrefs()));
        }
        assertEquals(getters.size(), stored.size());
        // Pins the number of setter and getter pairs, so adding or removing a setting means
        // changing this figure.
        assertEquals(31, getters.size());
    }
}
