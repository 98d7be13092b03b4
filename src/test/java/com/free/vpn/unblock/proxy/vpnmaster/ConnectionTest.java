/*
 * Drives connections from the main screen through the server list, using AppHost to tap rows and
 * return results, with the VPN and ads libraries running inside Robolectric. It checks the
 * connected screen and its history record, the paid-server path that a rewarded-unit setting puts
 * behind an unlock dialog, disconnecting and how it stamps history, the hh:mm:ss timer, and the
 * speeds worked out from TrafficStats deltas.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.assertDisconnected;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.awaitText;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.choose;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.click;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.connectFree;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.idleFor;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.image;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.launchMain;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.openServerList;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.TrafficStats;

import com.free.vpn.unblock.proxy.vpnmaster.activity.MainActivity;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;
import com.free.vpn.unblock.proxy.vpnmaster.utility.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;

import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.VpnState;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Test
    public void aTapOnAFreeServerConnectsShowsTheCountryAndRecordsIt() throws Exception {
        // Position 0 of the Free list is Germany, as the asserts below require.
        MainActivity main = connectFree(0);
        assertEquals("Connected", text(main, R.id.connectionStatus));
        assertEquals("Germany", text(main, R.id.text_countryname));
        assertNotEquals(R.drawable.earth_icon, image(main.findViewById(R.id.countryimage)));
        // The timer ticks on a real Timer thread, so awaitText waits in real time for the first
        // second.
        awaitText(main, R.id.timerTextView, "00:00:01");
        JSONObject record = PreferenceUtil.getHistoryData(main).getJSONObject(0);
        assertEquals("DE", record.getString("countryCode"));
        assertEquals("Germany", record.getString("countryName"));
        // A disconnectedTime of 0 marks the record of the session still open.
        assertEquals(0, record.getLong("disconnectedTime"));

        // An unknown region code makes the connection fail; the status reads Retry and the button
        // stays clickable for another try.
        main.onRegionSelected("ZZ");
        idleFor(0);
        assertEquals("Retry", text(main, R.id.connectionStatus));
        assertTrue(main.findViewById(R.id.connectionBtn).isClickable());
    }

    @Test
    public void aFastServerConnectsAtOnceWithoutARewardedUnitElseAfterTheUnlockDialog() {
        MainActivity main = launchMain();
        // With no rewarded unit set, paid position 1 connects straight away, with no dialog.
        choose(main, openServerList(main, R.id.image_menuleft), R.id.paidServerRecycler, 1);
        assertEquals("Canada", text(main, R.id.text_countryname));

        // Once a rewarded unit is set, choosing a paid server first shows the unlock dialog.
        new AdsDataPrefs().setGgl_rewarded("rewarded-unit");
        choose(main, openServerList(main, R.id.image_menuleft), R.id.paidServerRecycler, 0);
        Dialog unlock = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the earlier connection to Canada.
        unlock.findViewById(R.id.cancel).performClick();
        idleFor(1000);
        assertFalse(unlock.isShowing());
        assertEquals("Canada", text(main, R.id.text_countryname));

        choose(main, openServerList(main, R.id.image_menuleft), R.id.paidServerRecycler, 0);
        // Watch video opens a loading dialog; when the rewarded load fails, the dialog closes and
        // the connection to Australia goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.watchvideo).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idleFor(1000);
        assertFalse(loading.isShowing());
        assertEquals("Connected", text(main, R.id.connectionStatus));
        assertEquals("Australia", text(main, R.id.text_countryname));
    }

    @Test
    public void disconnectResetsTheScreenAndStampsOnlyTheOpenRecord() throws Exception {
        MainActivity main = connectFree(1);
        // Switching to Free position 0 while connected to position 1.
        choose(main, openServerList(main, R.id.image_menuleft), R.id.freeServerRecycler, 0);
        click(main, R.id.connectionBtn);
        // Cancel in the disconnect dialog leaves the session connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("Connected", text(main, R.id.connectionStatus));

        click(main, R.id.connectionBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect).performClick();
        idleFor(0);
        assertDisconnected(main);
        // Records are stored oldest first: IN from the first connection, then DE from the switch.
        // Disconnecting stamps only DE, the live session's record; IN keeps 0 because the switch
        // did not stamp it.
        JSONArray history = PreferenceUtil.getHistoryData(main);
        assertEquals("IN", history.getJSONObject(0).getString("countryCode"));
        assertEquals(0, history.getJSONObject(0).getLong("disconnectedTime"));
        assertEquals("DE", history.getJSONObject(1).getString("countryCode"));
        assertTrue(history.getJSONObject(1).getLong("disconnectedTime") > 0);
        VpnState[] state = new VpnState[1];
        // Asks the VPN library directly, so the test proves the tunnel itself is idle and not only
        // the screen.
        UnifiedSdk.getVpnState(new unified.vpn.sdk.Callback<VpnState>() {
            public void success(VpnState result) {
                state[0] = result;
            }

            public void failure(unified.vpn.sdk.VpnException e) {
            }
        });
        // The callback is delivered on the looper, so it has to run before the state is read.
        idleFor(0);
        assertEquals(VpnState.IDLE, state[0]);
    }

    @Test
    public void theTimerCountsSecondsAsHoursMinutesAndSeconds() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = connectFree(screen, 0);
        awaitText(main, R.id.timerTextView, "00:00:02");
        // Writes the screen's seconds counter to jump ahead; each tick adds one before the text is
        // shown.
        Field seconds = MainActivity.class.getDeclaredField("vpn_connection_time");
        seconds.setAccessible(true);
        // 3724 + 1 = 3725 s = 1 h 2 min 5 s, shown as 01:02:05.
        seconds.setLong(main, 3724);
        awaitText(main, R.id.timerTextView, "01:02:05");
        // 89999 + 1 = 90000 s = 25 h, shown as 25:00:00, so the hours do not wrap at 24.
        seconds.setLong(main, 89999);
        awaitText(main, R.id.timerTextView, "25:00:00");

        // Destroying the screen resets the text, and a further 1100 ms of real time must not bring
        // it back, so the timer has stopped.
        screen.pause().stop().destroy();
        awaitText(main, R.id.timerTextView, "00:00:00");
        Thread.sleep(1100);
        awaitText(main, R.id.timerTextView, "00:00:00");
    }

    @Test
    public void theTunnelsTrafficShowsAsSpeedsWhileTheScreenIsStarted() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = connectFree(screen, 0);
        // 1536 bytes up in one second reads 1.5 KiB and 3 × 1024 × 1024 bytes down reads 3.0 MiB:
        // each speed is the byte delta per tick in binary units.
        ShadowTrafficStats.setTotalTxBytes((int) TrafficStats.getTotalTxBytes() + 1536);
        ShadowTrafficStats.setTotalRxBytes((int) TrafficStats.getTotalRxBytes() + 3 * 1024 * 1024);
        idleFor(1000);
        assertEquals("1.5 KiB", text(main, R.id.upload_speed));
        assertEquals("3.0 MiB", text(main, R.id.download_speed));

        // While the screen is stopped nothing updates: 2048 more bytes still leave 1.5 KiB.
        screen.pause().stop();
        ShadowTrafficStats.setTotalTxBytes((int) TrafficStats.getTotalTxBytes() + 2048);
        idleFor(1000);
        assertEquals("1.5 KiB", text(main, R.id.upload_speed));
        // After restarting, only the 2048 bytes of the next second count, giving 2.0 KiB rather
        // than 4.0, so the bytes sent while stopped are left out.
        screen.start().resume();
        ShadowTrafficStats.setTotalTxBytes((int) TrafficStats.getTotalTxBytes() + 2048);
        idleFor(1000);
        assertEquals("2.0 KiB", text(main, R.id.upload_speed));
    }
}
