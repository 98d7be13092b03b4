/*
 * Robolectric tests of the server-list activity and its two country fragments, driven through
 * AppHost's static helpers. Screen tests build the activity, run queued main-looper work with
 * idleFor(0) and read each recycler through rows(), which names every row by its country or "ad".
 * They cover the loaded list with its refresh and back buttons, a load that fails, the offline
 * case, and the ad positions that the fragment constructors write into the lists they are given.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.click;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.goOffline;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.idleFor;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.image;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.launchMain;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.openServerList;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.unblock.proxy.vpnmaster.activity.VPN_Servers_ListActivity;
import com.free.vpn.unblock.proxy.vpnmaster.fragment.VPN_PaidCountry_Fragment;
import com.free.vpn.unblock.proxy.vpnmaster.fragment.VPN_Unpaid_Country_Fragment;
import com.free.vpn.unblock.proxy.vpnmaster.model.MyData;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /** Each row's country name, or "ad" for an ad row. */
    private static List<String> rows(VPN_Servers_ListActivity list, int recycler) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list.findViewById(recycler)).getAdapter().getItemCount(); i++) {
            View item = row(list, recycler, i).itemView;
            TextView name = item.findViewById(R.id.txtCountryName);
            if (name != null) {
                // Only country rows are checked: each must show a flag image other than
                // earth_icon.
                assertNotEquals(R.drawable.earth_icon, image(item.findViewById(R.id.imgFlag)));
            }
            names.add(name == null ? "ad" : name.getText().toString());
        }
        return names;
    }

    @Test
    public void theServerListSplitsTheCountriesByPositionIntoSortedTabsWithAdRows() {
        VPN_Servers_ListActivity list = openServerList(launchMain(), R.id.connectionBtn);
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals("Fast Server", tabs.getTabAt(0).getText().toString());
        assertEquals("Free Server", tabs.getTabAt(1).getText().toString());
        // Both tabs carry an ad row at index 2, the same rule that the last test checks on the
        // fragments directly.
        List<String> fast = Arrays.asList("Australia", "Canada", "ad", "France", "United Kingdom", "Singapore");
        List<String> free = Arrays.asList("Germany", "India", "ad", "Japan", "Netherlands", "United States");
        assertEquals(fast, rows(list, R.id.paidServerRecycler));
        assertEquals(free, rows(list, R.id.freeServerRecycler));

        // Clicking refresh must start an animation on the button, and that animation must be gone
        // once idleFor(0) has run the queued work.
        list.findViewById(R.id.refresh).performClick();
        assertNotNull(list.findViewById(R.id.refresh).getAnimation());
        idleFor(0);
        assertNull(list.findViewById(R.id.refresh).getAnimation());
        assertEquals(free, rows(list, R.id.freeServerRecycler));

        click(list, R.id.backImageView);
        assertTrue(list.isFinishing());
    }

    @Test
    public void withoutLoginTheListRetriesUntilTheFourthFailureAndShowsEmptyTabs() {
        // Built directly rather than opened from the main screen through launchMain.
        VPN_Servers_ListActivity list = Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup().get();
        idleFor(0);
        // The failed load leaves exactly four UnifiedSdk log entries and then one toast.
        assertEquals(4, ShadowLog.getLogsForTag("UnifiedSdk").size());
        assertEquals("Failed to load servers", ShadowToast.getTextOfLatestToast());
        assertNull(list.findViewById(R.id.refresh).getAnimation());
        // Each tab hides its recycler and shows the errorText found through the recycler's parent,
        // so both views must share that parent.
        for (View page : new View[]{list.findViewById(R.id.paidServerRecycler), list.findViewById(R.id.freeServerRecycler)}) {
            assertEquals(View.GONE, page.getVisibility());
            assertEquals(View.VISIBLE, ((View) page.getParent()).findViewById(R.id.errorText).getVisibility());
        }

        // A manual refresh repeats the whole cycle: four more entries, eight in all, and a second
        // toast.
        click(list, R.id.refresh);
        assertEquals(8, ShadowLog.getLogsForTag("UnifiedSdk").size());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void offlineTheServerListToastsAndAsksNothing() {
        // With the network off before the build, only the toast is expected and not a single
        // UnifiedSdk entry.
        goOffline();
        Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup();
        idleFor(0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnifiedSdk").isEmpty());
    }

    @Test
    public void bothFragmentsInsertAnAdRowAtTwoAndEveryFiveAfter() {
        // With 2 countries no ad row is added; with 8, ads go to 2 and 7, so the list grows to 10
        // rows: C0 C1 ad C2 C3 C4 C5 ad C6 C7.
        for (int size : new int[]{2, 8}) {
            List<MyData> paid = countries(size), free = countries(size);
            // The fragments are built only for their side effect: the test then reads the same
            // lists, so the ad items must be inserted into them in place.
            new VPN_PaidCountry_Fragment(null, paid);
            new VPN_Unpaid_Country_Fragment(null, free);
            for (List<MyData> tab : Arrays.asList(paid, free)) {
                List<Integer> ads = new ArrayList<>();
                for (int i = 0; i < tab.size(); i++) {
                    if (tab.get(i).getViewtype() == 1) {
                        ads.add(i);
                    }
                }
                assertEquals(size == 2 ? Arrays.asList() : Arrays.asList(2, 7), ads);
            }
        }
    }

    /**
     * Items named C0 up to C(size - 1), with nothing set but the country name.
     */
    private static List<MyData> countries(int size) {
        List<MyData> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MyData item = new MyData();
            item.setCountryname("C" + i);
            list.add(item);
        }
        return list;
    }
}
