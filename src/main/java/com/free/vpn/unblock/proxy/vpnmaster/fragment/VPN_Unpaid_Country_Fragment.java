/*
 * Shows the free-server countries with ad placeholder rows inserted, and returns the chosen
 * country to the host activity. The constructor edits and keeps the given list. onCreateView binds
 * it to a vertical RecyclerView through the adapter, which reports a tap through
 * onFreeCountrySelected. That method sets the activity result and finishes the activity.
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
import com.free.vpn.unblock.proxy.vpnmaster.adapter.VPN_UnPaid_Country_ListAdapter;
import com.free.vpn.unblock.proxy.vpnmaster.model.MyData;

import java.util.ArrayList;
import java.util.List;

public class VPN_Unpaid_Country_Fragment extends Fragment  implements VPN_UnPaid_Country_ListAdapter.FreeServerListCountry {


    private RecyclerView vpnfree_server_recycler;
    private TextView vpnerrorText;
    private VPN_UnPaid_Country_ListAdapter vpn_unPaid_country_listAdapter;
    private View view;
    private List<MyData> vpnfreecountries=new ArrayList<>();
    Activity activity;
    ProgressBar progressbar;
   /**
    * With this constructor the list stays empty, so the view shows only the error text.
    */
   public VPN_Unpaid_Country_Fragment() {
    }

    /**
     * Placeholders go into the caller's list itself, not a copy, and that same list is kept.
     */
    public VPN_Unpaid_Country_Fragment(Activity activity, List<MyData> counties) {
        int nextAdRow = 2;

        // insert an ad placeholder row (view type 1) at index 2 and then every 5 rows
        for (int i = 0; i < counties.size(); i++) {

            // Inserting at i shifts the current country to i + 1, and the loop visits it next.
            // With 7 countries, a row goes in at 2 (size 8, next slot 7), and the loop ends at i =
            // 7 because it is no longer below size 8, so only one ad row is added.
            if (i == nextAdRow) {
                MyData obj = new MyData();
                obj.setViewtype(1);
                counties.add(i, obj);
                nextAdRow += 5;
            }

        }
        this.vpnfreecountries = counties;
        this.activity = activity;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attached context replaces the constructor's activity before onCreateView uses it for
        // the layout manager and adapter.
        activity = (Activity) context;
    }


    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_unpaid_server, container, false);
        progressbar=view.findViewById(R.id.progressbar);
        vpnerrorText = view.findViewById(R.id.errorText);
        vpnfree_server_recycler = view.findViewById(R.id.freeServerRecycler);
        vpnfree_server_recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        vpnfree_server_recycler.setLayoutManager(layoutManager);
        vpn_unPaid_country_listAdapter = new VPN_UnPaid_Country_ListAdapter(activity, vpnfreecountries, this);
        vpnfree_server_recycler.setAdapter(vpn_unPaid_country_listAdapter);
        // The data is ready at creation, so the progress bar is always hidden here. The recycler
        // shows only when the list has rows.
        if (vpnfreecountries.size()>0) {
            vpnfree_server_recycler.setVisibility(View.VISIBLE);
            vpnerrorText.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        } else {
            vpnerrorText.setVisibility(View.VISIBLE);
            vpnfree_server_recycler.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onFreeCountrySelected(String countryname) {
        try {
            Intent intent = new Intent();
            intent.putExtra("country", countryname);
            // The chosen name travels in the "country" extra with RESULT_OK. An exception here,
            // such as a null activity, is printed and otherwise ignored.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
