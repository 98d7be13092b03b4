/*
 * Checks the main screen by itself: logging in to the VPN backend at launch and not logging in
 * when offline, picking up a session already running, the native promotion under both preload
 * settings, the toast handleError gives for each error kind, and where the drawers, menu items and
 * back button lead. loggedIn asks the backend directly, so the tests do not depend on what the
 * screen shows about the login.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.assertDisconnected;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.click;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.goOffline;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.idleFor;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.launchMain;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.free.vpn.unblock.proxy.vpnmaster.activity.HistoryActivity;
import com.free.vpn.unblock.proxy.vpnmaster.activity.MainActivity;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;
import com.free.vpn.unblock.proxy.vpnmaster.utility.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.HydraVpnTransportException;
import unified.vpn.sdk.NetworkRelatedException;
import unified.vpn.sdk.PartnerApiException;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The backend answers through a callback on the looper, so idling makes the answer
     * synchronous; a failure leaves false.
     */
    private static boolean loggedIn() {
        boolean[] result = new boolean[1];
        UnifiedSdk.getInstance().getBackend().isLoggedIn(new Callback<Boolean>() {
            public void success(Boolean loggedIn) {
                result[0] = loggedIn;
            }

            public void failure(VpnException e) {
            }
        });
        idleFor(0);
        return result[0];
    }

    @Test
    public void theMainScreenLogsInAndShowsTheDisconnectedState() {
        MainActivity main = launchMain();
        assertTrue(loggedIn());
        assertDisconnected(main);
    }

    @Test
    public void offlineTheMainScreenToastsAndDoesNotLogIn() {
        // Goes offline before launching, so the network check made at start-up already sees no
        // connection.
        goOffline();
        launchMain();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
    }

    @Test
    public void aLiveSessionShowsAsConnectedToItsCountry() throws Exception {
        // Logs in and starts a session before the screen exists, since the session needs a user;
        // the screen must then read the live state on launch, show France and add an FR record.
        UnifiedSdk.getInstance().getBackend().login(AuthMethod.anonymous(), new Callback<User>() {
            public void success(User user) {
                UnifiedSdk.getInstance().getVpn().start(new SessionConfig.Builder().withVirtualLocation("FR").build(),
                        new CompletableCallback() {
                            public void complete() {
                            }

                            public void error(VpnException e) {
                            }
                        });
            }

            public void failure(VpnException e) {
            }
        });
        idleFor(0);
        MainActivity main = launchMain();
        assertEquals("Connected", text(main, R.id.connectionStatus));
        assertEquals("France", text(main, R.id.text_countryname));
        assertEquals("FR", PreferenceUtil.getHistoryData(main).getJSONObject(0).getString("countryCode"));
    }

    @Test
    public void thePromotionLoadsOnCreateWithPreloadFalseAndOnResumeWithPreloadTrue() {
        // With the default preload of "true", nothing loads at create, so the container stays
        // visible; the load at resume then fails with no fill and hides it.
        ActivityController<MainActivity> preloaded = Robolectric.buildActivity(MainActivity.class).create();
        idleFor(1000);
        assertEquals(View.VISIBLE, preloaded.get().findViewById(R.id.adViewLayout).getVisibility());
        preloaded.start().resume();
        idleFor(1000);
        assertEquals(View.GONE, preloaded.get().findViewById(R.id.adViewLayout).getVisibility());

        // With "false", the load runs at create instead, and its failure hides the container
        // before any resume.
        new AdsDataPrefs().setPreload("false");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        idleFor(1000);
        assertEquals(View.GONE, main.findViewById(R.id.adViewLayout).getVisibility());
    }

    @Test
    public void handleErrorShowsTheMessageOfEachKind() {
        MainActivity main = launchMain();
        // Insertion order keeps each check lined up with the toast that the call just before it
        // showed.
        Map<Throwable, String> messages = new LinkedHashMap<>();
        messages.put(new NetworkRelatedException("down"), "Check internet connection");
        messages.put(new VpnPermissionRevokedException("revoked"), "User revoked vpn permissions");
        messages.put(new VpnPermissionDeniedException("denied"), "User canceled to grant vpn permissions");
        // Transport codes 181 and 191 each have their own message; any other code gets the general
        // transport text.
        messages.put(new HydraVpnTransportException(181, "lost"), "Connection with vpn server was lost");
        messages.put(new HydraVpnTransportException(191, "exceeded"), "Client traffic exceeded");
        messages.put(new HydraVpnTransportException(1, "other"), "Error in VPN transport");
        // The PartnerApiException's message string picks the branch, and each expected toast is
        // what handleError shows for that string.
        messages.put(new PartnerApiException("NOT_AUTHORIZED"), "User unauthorized");
        messages.put(new PartnerApiException("TRAFFIC_EXCEED"), "Server unavailable");
        messages.put(new PartnerApiException("SERVER_UNAVAILABLE"), "Other error. Check PartnerApiException constants");
        // Any throwable that is not one of the VPN exception kinds gets the service error text.
        messages.put(new IllegalStateException("not a VPN error"), "Error in VPN Service");
        for (Map.Entry<Throwable, String> kind : messages.entrySet()) {
            main.handleError(kind.getKey());
            assertEquals(kind.getValue(), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theDrawersMenusAndBackButtonOpenWhatTheyName() {
        // Not laid out, so that the drawers open and close at once instead of animating.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.image_menuright);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(main, R.id.home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // clickMenuItem runs the options-menu handler as if the item had been tapped.
        shadowOf(main).clickMenuItem(R.id.action_right_drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        click(main, R.id.closeListing);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        click(main, R.id.policy);
        // The policy and support items open view intents whose data must match these exact
        // strings.
        assertEquals("https://vpnpolicy.example/secure-vpn-free-vpn.html", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.support);
        assertEquals("https://play.google.com/store/apps/details?id=com.free.vpn.unblock.proxy.vpnmaster",
                shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.share);
        // Share goes through a chooser; the share intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Amazing The faster VPN"));
        click(main, R.id.history);
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back with both drawers closed starts the home screen instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
