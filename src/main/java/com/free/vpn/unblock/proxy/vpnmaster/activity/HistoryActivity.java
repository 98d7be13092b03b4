/*
 * Screen that lists stored history entries, or an empty-state message when there are none, and
 * lets the user clear them after a confirmation dialog. The view state depends only on the length
 * of the JSON array that PreferenceUtil returns, and that check runs both at creation and after a
 * clear. A preload flag from AdsDataPrefs decides whether a small native promotion is shown once
 * in onCreate or on every onResume. An interstitial is requested on open and again after clearing,
 * each with an empty callback.
 */
package com.free.vpn.unblock.proxy.vpnmaster.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.free.vpn.unblock.proxy.vpnmaster.R;
import com.free.vpn.unblock.proxy.vpnmaster.adapter.HistoryAdapter;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdManager;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Pre_Native_Load;
import com.free.vpn.unblock.proxy.vpnmaster.utility.PreferenceUtil;

import java.util.Objects;

import org.json.JSONArray;

public class HistoryActivity extends AppCompatActivity {
    /**
     * Shown only while stored history is non-empty and hidden together with the list.
     */
    ImageView historyClenIcon;
    TextView txtNoData;
    ListView historyList;

    @Override
    protected void onResume() {
        super.onResume();
        AdsDataPrefs adsDataPrefs = new AdsDataPrefs();
        // With the flag "true", the promotion is shown on every resume, including the first one
        // after onCreate. With "false", onCreate shows it once. Any other value shows none.
        if (adsDataPrefs.getPreload().equals("true")) {
            Pre_Native_Load.showSmallPramotion(this, findViewById(R.id.adViewLayout));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // requireNonNull throws a NullPointerException if the activity's theme supplies no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        findViewById(R.id.historyBackIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AdsDataPrefs adsDataPrefs = new AdsDataPrefs();
        if (adsDataPrefs.getPreload().equals("false")) {
            Pre_Native_Load.showSmallPramotion(this, findViewById(R.id.adViewLayout));
        }

        // The empty callback means nothing waits on the interstitial's result.
        AdManager.interstitialShow1(this,()->{});

        historyClenIcon = findViewById(R.id.historyClenIcon);
        txtNoData = findViewById(R.id.txtNoData);
        historyList = findViewById(R.id.historyList);

        historyClenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearConfirmation();

            }
        });


        // A stored array of length 0 hides the list and the clear icon and shows the no-data text.
        // Any positive length attaches a fresh HistoryAdapter and shows the list with its clear
        // icon.
        if (PreferenceUtil.getHistoryData(this).length() > 0) {
            HistoryAdapter historyAdapter = new HistoryAdapter(this);
            historyList.setAdapter(historyAdapter);
            historyList.setVisibility(View.VISIBLE);
            historyClenIcon.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
        } else {
            historyClenIcon.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }
    private void showClearConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
        builder.setTitle("Clear History");
        builder.setMessage("Are you sure you want to clear history?");
        builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing stores an empty JSONArray in place of the history instead of removing
                // the entry.
                PreferenceUtil.setHistoryData(HistoryActivity.this, new JSONArray());
                Toast.makeText(HistoryActivity.this, "History cleared.",
                        Toast.LENGTH_LONG).show();
                dialog.dismiss();

                AdManager.interstitialShow1(HistoryActivity.this,()->{
                });
                // The history is read back from storage after the write, and the same visibility
                // rule as onCreate is applied to whatever it now holds.
                if (PreferenceUtil.getHistoryData(HistoryActivity.this).length() > 0) {
                    HistoryAdapter historyAdapter = new HistoryAdapter(HistoryActivity.this);
                    historyList.setAdapter(historyAdapter);
                    historyList.setVisibility(View.VISIBLE);
                    historyClenIcon.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    historyClenIcon.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog is created and shown only while the activity is not finishing, because
        // showing a dialog on a finishing activity can fail for lack of a valid window.
        if(!isFinishing()){
            AlertDialog dialog = builder.create();
            dialog.show();}
    }
}
