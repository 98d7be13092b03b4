/*
 * Shows a list of paid-server countries with ad placeholder rows mixed in, and hands the chosen
 * country back to the host activity. The constructor takes the country list, inserts placeholder
 * rows into it and keeps it. onCreateView binds that list to a vertical RecyclerView through the
 * adapter, and the adapter calls back onPaidCountrySelected with a name. The chosen name becomes
 * the activity's result and the activity closes.
 */
package com.free.vpn.unblock.proxy.vpnmaster.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.unblock.proxy.vpnmaster.R;
import com.free.vpn.unblock.proxy.vpnmaster.adapter.VPN_Paid_Country_List_Adapter;
import com.free.vpn.unblock.proxy.vpnmaster.model.MyData;

import java.util.ArrayList;
import java.util.List;

public class VPN_PaidCountry_Fragment extends Fragment implements VPN_Paid_Country_List_Adapter.PaidServerListCountry {
    private RecyclerView vpn_paidserverrecycler;
    private TextView vpnerrorText;
    private VPN_Paid_Country_List_Adapter vpnregionAdapter;
    private List<MyData> vpn_paid_countries=new ArrayList<>();
    private View vpnview;
    Activity activity;
    ProgressBar progress;

    /**
     * A fragment built with this constructor keeps an empty list, so its view shows the error
     * text.
     */
    public VPN_PaidCountry_Fragment() {
    }
    /**
     * The list passed in is changed in place, so the caller's own list gains the placeholder rows.
     * A list with fewer than three items gets none.
     */
    public VPN_PaidCountry_Fragment(Activity activity,List<MyData> counties) {
        vpn_paid_countries = new ArrayList<>();
        int nextAdRow = 2;

        vpn_paid_countries = counties;
        // insert an ad placeholder row (view type 1) at index 2 and then every 5 rows
        for (int i = 0; i < vpn_paid_countries.size(); i++) {

            // Each insert grows the list by one, so the loop reaches later slots. With 10
            // countries, a row goes in at 2 (size 11, next slot 7), another at 7 (size 12, next
            // slot 12), and the loop ends at i = 11, leaving four countries between ads.
            if (i == nextAdRow) {
                MyData obj = new MyData();
                obj.setViewtype(1);
                vpn_paid_countries.add(i, obj);
                nextAdRow += 5;
            }

        }
        this.activity = activity;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces the constructor's activity with the attached one. onAttach runs before
        // onCreateView, so the layout manager and adapter get a non-null activity even after the
        // no-arg constructor.
        activity = (Activity) context;
    }


    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vpnview = inflater.inflate(R.layout.fragment_paid_server, container, false);
        progress =vpnview.findViewById(R.id.progress);
        vpnerrorText = vpnview.findViewById(R.id.errorText);
        vpn_paidserverrecycler = vpnview.findViewById(R.id.paidServerRecycler);
        vpn_paidserverrecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        vpn_paidserverrecycler.setLayoutManager(layoutManager);
        vpnregionAdapter = new VPN_Paid_Country_List_Adapter(activity, vpn_paid_countries, this);
        vpn_paidserverrecycler.setAdapter(vpnregionAdapter);
        // The list is already in memory, so the progress bar is hidden in both branches. An empty
        // list shows the error text instead of the recycler.
        if (vpn_paid_countries.size()>0) {
            vpn_paidserverrecycler.setVisibility(View.VISIBLE);
            vpnerrorText.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else {
            vpnerrorText.setVisibility(View.VISIBLE);
            vpn_paidserverrecycler.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

        return vpnview;
    }

    @Override
    public void onPaidCountrySelected(String countryname) {
        try {
            Intent intent = new Intent();
            intent.putExtra("country", countryname);
            // Returns the name under the "country" extra with RESULT_OK, so whoever started the
            // host activity receives it. Any failure, such as a null activity, is only printed.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
