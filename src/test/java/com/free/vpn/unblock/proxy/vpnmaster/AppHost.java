/*
 * Shared Robolectric steps for the screen tests: building activities, tapping views, reading texts
 * and images, and running the main looper that the app's handlers and posted work use. Most
 * helpers call idleFor(0) after an action, so work it posted has run before the test asserts. The
 * connection helpers chain these steps: open the server list from a button on the main screen, tap
 * a row, and hand the list's result back through receiveResult as the framework would.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.unblock.proxy.vpnmaster.activity.MainActivity;
import com.free.vpn.unblock.proxy.vpnmaster.activity.VPN_Servers_ListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The host's part in the tests: launching screens, tapping, and letting the main looper run. */
final class AppHost {
    /**
     * Only static helpers, so no instances.
     */
    private AppHost() {
    }

    static void idleFor(long millis) {
        // Runs the tasks due within the given time on the main looper by moving its clock forward;
        // no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity launchMain() {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(0);
        return main;
    }

    /** Lets the main looper run, in real time, until the view shows the text (for java.util.Timer). */
    static void awaitText(Activity activity, int id, String expected) throws InterruptedException {
        // At most 60 rounds of 50 ms, about 3 s in real time, before the final assert fails with
        // the last text seen.
        for (int i = 0; i < 60 && !expected.equals(text(activity, id)); i++) {
            // A real sleep, because a java.util.Timer thread follows the real clock, not the
            // looper's clock.
            Thread.sleep(50);
            idleFor(0);
        }
        assertEquals(expected, text(activity, id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource that an ImageView shows, or -1 for one that came from elsewhere. */
    static int image(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** The main screen's disconnected state: status, country, timer, both speeds and the earth icon. */
    static void assertDisconnected(Activity main) {
        assertEquals("Disconnected", text(main, R.id.connectionStatus));
        assertEquals("NONE", text(main, R.id.text_countryname));
        assertEquals("00:00:00", text(main, R.id.timerTextView));
        assertEquals("0 KiB", text(main, R.id.upload_speed));
        assertEquals("0 KiB", text(main, R.id.download_speed));
        assertEquals(R.drawable.earth_icon, image(main.findViewById(R.id.countryimage)));
    }

    static void click(Activity activity, int id) {
        // performClick runs the listener at once, and the idle then runs whatever the listener
        // posted.
        activity.findViewById(id).performClick();
        idleFor(0);
    }

    static void goOffline() {
        // Marks the default network inactive; MainScreenTest relies on the app then seeing no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /** Taps the main screen's button and opens the server list that it asks for. */
    static VPN_Servers_ListActivity openServerList(MainActivity main, int button) {
        click(main, button);
        // Takes the intent that the tap started for a result, checks that it targets the server
        // list, then builds the list from that same intent so its extras reach the list.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VPN_Servers_ListActivity.class.getName(), intent.getComponent().getClassName());
        VPN_Servers_ListActivity list = Robolectric.buildActivity(VPN_Servers_ListActivity.class, intent).setup().get();
        idleFor(0);
        return list;
    }

    /** The row that the list's adapter makes for a position, whether or not it is on screen. */
    static RecyclerView.ViewHolder row(Activity list, int recycler, int position) {
        RecyclerView view = list.findViewById(recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        // Creating and binding the holder directly skips layout, so any position works; the row is
        // never attached to the RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(view, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /** Taps a country row and hands the list's result back to the main screen. */
    static void choose(MainActivity main, VPN_Servers_ListActivity list, int recycler, int position) {
        row(list, recycler, position).itemView.performClick();
        ShadowActivity shadowList = shadowOf(list);
        // Passing the list's own starting intent lets receiveResult match the pending request and
        // deliver the result to the main screen.
        shadowOf(main).receiveResult(list.getIntent(), shadowList.getResultCode(), shadowList.getResultIntent());
        idleFor(0);
    }

    /** Connects through the server list's Free tab, as a user does. */
    static MainActivity connectFree(int position) {
        // Each call builds a new main screen.
        return connectFree(Robolectric.buildActivity(MainActivity.class), position);
    }

    /** The same, on a screen whose lifecycle the test drives. */
    static MainActivity connectFree(ActivityController<MainActivity> screen, int position) {
        MainActivity main = screen.setup().get();
        idleFor(0);
        // Opens the list from the connect button and taps in the Free tab's recycler.
        choose(main, openServerList(main, R.id.connectionBtn), R.id.freeServerRecycler, position);
        return main;
    }
}
