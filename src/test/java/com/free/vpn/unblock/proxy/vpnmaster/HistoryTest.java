/*
 * Checks HistoryActivity against records written straight through PreferenceUtil: rows come in the
 * reverse of storage order with flags from the assets, clearing happens only on the confirm
 * button, an empty history shows the no-data state, and the back icon finishes the screen.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.click;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.idleFor;
import static com.free.vpn.unblock.proxy.vpnmaster.AppHost.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.free.vpn.unblock.proxy.vpnmaster.activity.HistoryActivity;
import com.free.vpn.unblock.proxy.vpnmaster.utility.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Idling after setup lets whatever the screen posted while loading the list run.
     */
    private static HistoryActivity openHistory() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idleFor(0);
        return history;
    }

    /**
     * The empty state shows only the no-data text; the list and the clear icon are both hidden.
     */
    private static void assertEmpty(HistoryActivity history) {
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.historyList).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.historyClenIcon).getVisibility());
    }

    @Test
    public void historyListsRecordsNewestFirstAndClearsOnlyWhenConfirmed() throws Exception {
        JSONArray records = new JSONArray();
        // Codes chosen to have flag files, so each row's image comes from the assets rather than
        // the earth fallback.
        for (String code : new String[]{"US", "DE", "JP"}) {
            records.put(new JSONObject().put("connectionId", code).put("countryName", code + " name")
                    .put("countryCode", code).put("connectedTime", 1).put("disconnectedTime", 2));
        }
        // Written before the screen opens, because the screen reads the history when it is
        // created.
        PreferenceUtil.setHistoryData(RuntimeEnvironment.getApplication(), records);
        HistoryActivity history = openHistory();
        ListView list = history.findViewById(R.id.historyList);
        assertEquals(3, list.getAdapter().getCount());
        // Stored as US, DE, JP, so newest first is JP, DE, US.
        String[] newestFirst = {"JP name", "DE name", "US name"};
        for (int i = 0; i < 3; i++) {
            // Passing no view to reuse makes the adapter build each row afresh.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(newestFirst[i], ((TextView) row.findViewById(R.id.txtCountryName)).getText().toString());
            assertNotEquals(R.drawable.earth_icon, image(row.findViewById(R.id.imgFlag)));
        }

        click(history, R.id.historyClenIcon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals(3, PreferenceUtil.getHistoryData(history).length());
        assertEquals(View.VISIBLE, list.getVisibility());

        click(history, R.id.historyClenIcon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(0, PreferenceUtil.getHistoryData(history).length());
        assertEmpty(history);

        click(history, R.id.historyBackIcon);
        assertTrue(history.isFinishing());
    }

    @Test
    public void anEmptyHistoryShowsTheNoDataText() {
        assertEmpty(openHistory());
    }
}
