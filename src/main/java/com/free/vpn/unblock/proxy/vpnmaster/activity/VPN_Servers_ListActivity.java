/*
 * Shows the VPN server countries in two tabs. It fetches the country list from the unified VPN SDK
 * backend and splits it into a paid list and a free list. onCreate builds the tabs over two empty
 * lists and starts listServers. A successful fetch goes to divideList, which refills and sorts
 * both lists and installs a new adapter. A failed fetch calls listServers again until the shared
 * loadListCount passes three. The refresh icon spins from each request until divideList or the
 * last failure stops it.
 */
package com.free.vpn.unblock.proxy.vpnmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.free.vpn.unblock.proxy.vpnmaster.R;
import com.free.vpn.unblock.proxy.vpnmaster.adapter.VPN_All_ServerListAdapter;
import com.free.vpn.unblock.proxy.vpnmaster.fragment.VPN_PaidCountry_Fragment;
import com.free.vpn.unblock.proxy.vpnmaster.fragment.VPN_Unpaid_Country_Fragment;
import com.free.vpn.unblock.proxy.vpnmaster.model.MyData;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdManager;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Pre_Native_Load;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Utility;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.Country;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.VpnException;

public class VPN_Servers_ListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by divideList from the even positions of the backend list; this same list object is
     * handed to the free-server fragment.
     */
    List<MyData> vpnfreeCountries = new ArrayList<>();
    /**
     * Filled from the odd positions of the backend list and handed to the fast-server fragment.
     */
    List<MyData> vpnpaidCountries = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager vpnviewPager;
    /**
     * Counts the requests in the current fetch attempt; it is reset to zero on success or after
     * the last failure, so the next refresh gets its full set of retries.
     */
    private int loadListCount = 0;
    private ImageView vpnrefresh;


    @Override
    protected void onResume() {
        super.onResume();
        // The promotion is shown here only when the preload flag is "true"; onCreate covers
        // "false", and any other value shows it in neither place.
        if (new AdsDataPrefs().getPreload().equals("true")) {
            Pre_Native_Load.showSmallPramotion(this, findViewById(R.id.banner_container));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_server_list);

        // With preload "false" the promotion is shown once, at creation, rather than on every
        // resume.
        if (new AdsDataPrefs().getPreload().equals("false")) {
            Pre_Native_Load.showSmallPramotion(this, findViewById(R.id.banner_container));
        }
        ImageView vpnbackImageView = findViewById(R.id.backImageView);
        vpnbackImageView.setOnClickListener(this);

        vpnrefresh = findViewById(R.id.refresh);
        vpnrefresh.setOnClickListener(this);


        vpnpaidCountries.clear();
        vpnfreeCountries.clear();

        // The lists were just cleared, so both tabs start empty until the first fetch returns.
        VPN_All_ServerListAdapter adapter = new VPN_All_ServerListAdapter(getSupportFragmentManager());
        adapter.addFragment("Fast Server", new VPN_PaidCountry_Fragment(VPN_Servers_ListActivity.this, vpnpaidCountries));
        adapter.addFragment("Free Server", new VPN_Unpaid_Country_Fragment(VPN_Servers_ListActivity.this, vpnfreeCountries));

        vpnviewPager = findViewById(R.id.viewPager);
        vpnviewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(vpnviewPager);
        listServers();

        AdManager.interstitialShow1(this, () -> {
        });
    }

    private void refreshing() {
        // Infinite repeat keeps the icon spinning until clearAnimation runs in divideList or after
        // the last failed retry.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        animation.setRepeatCount(Animation.INFINITE);
        vpnrefresh.startAnimation(animation);
    }

    private void listServers() {
        // With no connection no request is made, the counter is not touched and no animation
        // starts; only a toast is shown.
        if (Utility.isNetworkConnected()) {
            loadListCount++;
            refreshing();

            UnifiedSdk.getInstance().getBackend().countries(new Callback<AvailableCountries>() {
                @Override
                public void success(@NonNull AvailableCountries countries) {
                    divideList(countries.getCountries());
                }

                // Each listServers call adds one to loadListCount before it requests. Failures at
                // counts 1, 2 and 3 therefore retry, and the failure at count 4 gives up, for at
                // most four requests per refresh.
                @Override
                public void failure(@NonNull VpnException e) {

                    // retry a few times before giving up
                    if (loadListCount > 3) {
                        Utility.ToastMassage("Failed to load servers");
                        vpnrefresh.clearAnimation();
                        loadListCount = 0;
                    } else {
                        listServers();
                    }

                }
            });
        } else {
            Utility.ToastMassage(getResources().getString(R.string.no_internet));
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Alternates the backend countries by index: for five countries, indices 0, 2 and 4 become
     * free and 1 and 3 become paid. Each entry stores the country value as its name, with view
     * type 0, which the adapters draw as a country row.
     */
    private void divideList(List<Country> list) {

        vpnfreeCountries.clear();
        vpnpaidCountries.clear();

        for (int i = 0; i < list.size(); i++) {

            if (i % 2 == 0) {
                MyData item = new MyData();
                item.setCountryname(list.get(i).getCountry());
                item.setViewtype(0);
                vpnfreeCountries.add(item);

            } else {
                MyData item = new MyData();
                item.setCountryname(list.get(i).getCountry());
                item.setViewtype(0);
                vpnpaidCountries.add(item);

            }

        }

        // Both lists are sorted case-insensitively by that stored value, so the tab order does not
        // depend on the backend order.
        Collections.sort(vpnfreeCountries, new Comparator<MyData>() {
            @Override
            public int compare(MyData p1, MyData p2) {
                return p1.getCountryname().compareToIgnoreCase(p2.getCountryname());
            }
        });


        Collections.sort(vpnpaidCountries, new Comparator<MyData>() {
            @Override
            public int compare(MyData p1, MyData p2) {
                return p1.getCountryname().compareToIgnoreCase(p2.getCountryname());
            }
        });

        // A new adapter with new fragments replaces the old one, and setupWithViewPager is
        // repeated so the tabs follow the new adapter.
        VPN_All_ServerListAdapter adapter = new VPN_All_ServerListAdapter(getSupportFragmentManager());
        adapter.addFragment("Fast Server", new VPN_PaidCountry_Fragment(VPN_Servers_ListActivity.this, vpnpaidCountries));
        adapter.addFragment("Free Server", new VPN_Unpaid_Country_Fragment(VPN_Servers_ListActivity.this, vpnfreeCountries));
        vpnviewPager.setAdapter(adapter);


        tabLayout.setupWithViewPager(vpnviewPager);
        // Stops the spinner and resets the counter, so the next refresh starts again at count one.
        vpnrefresh.clearAnimation();
        loadListCount = 0;
    }

    @Override
    public void onClick(View view) {
        // Refresh starts a new fetch even while one is running, then shows an interstitial whose
        // completion callback does nothing.
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.refresh:

                listServers();
                AdManager.interstitialShow1(this, () -> {
                });

                break;

        }
    }
}
