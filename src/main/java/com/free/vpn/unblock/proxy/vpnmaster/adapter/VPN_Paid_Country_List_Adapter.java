/*
 * Binds the paid country list to a RecyclerView, showing each entry's flag and country name. A
 * tapped entry's code is reported to the owning fragment through PaidServerListCountry. Entries
 * with view type 1 get an empty ad layout, and all others are country rows. Before reporting a
 * tap, it sets the shared Constant.countrytype according to whether a rewarded ad id is
 * configured.
 */
package com.free.vpn.unblock.proxy.vpnmaster.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.unblock.proxy.vpnmaster.R;
import com.free.vpn.unblock.proxy.vpnmaster.fragment.VPN_PaidCountry_Fragment;
import com.free.vpn.unblock.proxy.vpnmaster.model.MyData;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Constant;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Utility;

import java.util.List;

public class VPN_Paid_Country_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyData> countries;
    private Activity activity;
    /**
     * Receives the tap callbacks; the constructor takes the paid fragment here, so that fragment
     * implements this interface.
     */
    private PaidServerListCountry vpnpaidServerListCountry;

    public VPN_Paid_Country_List_Adapter(Activity activity, List<MyData> vpncountryList, VPN_PaidCountry_Fragment vpn_paidCountry_fragment) {
        this.activity = activity;
        this.countries = vpncountryList;
        this.vpnpaidServerListCountry = vpn_paidCountry_fragment;

    }

    /**
     * Only view type 1 maps to the ad row; any other stored value is drawn as a country row.
     */
    @Override
    public int getItemViewType(int position) {

        int type = 0;
        if (countries.get(position).getViewtype() == 1) {
            type = 1;
        }

        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new VPN_Paid_Country_List_Adapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_list_item, parent, false));
        } else {
            return new VPN_Paid_Country_List_Adapter.AdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;

            // The stored name is a country code: it is turned into a display name and also selects
            // the flag.
            String item_countryCode = countries.get(position).getCountryname();
            viewHolder.regionTitle.setText(Utility.getCountryName(item_countryCode));

            Utility.setImageCountry(activity, item_countryCode, viewHolder.imgFlag);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A non-empty rewarded ad id marks the choice as "paid" and an empty one as
                    // "free"; the value is set before the fragment callback runs.
                    if (!new AdsDataPrefs().getGgl_rewarded().equals("")) {
                        Constant.countrytype = "paid";
                    } else {
                        Constant.countrytype = "free";
                    }

                    // Uses the position captured at bind time but reads the list at click time, so
                    // the list must still hold that entry when the row is tapped.
                    vpnpaidServerListCountry.onPaidCountrySelected(countries.get(position).getCountryname());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return countries != null ? countries.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFlag;
        TextView regionTitle;

        MyViewHolder(View view) {
            super(view);
            imgFlag = view.findViewById(R.id.imgFlag);
            regionTitle = view.findViewById(R.id.txtCountryName);

        }
    }

    /**
     * Holds the ad layout with nothing bound to it; onBindViewHolder skips this type.
     */
    class AdsHolder extends RecyclerView.ViewHolder {
        public AdsHolder(View view) {
            super(view);
        }
    }
    /**
     * Implemented by the paid fragment to receive the country code of a tapped row.
     */
    public interface PaidServerListCountry {
        void onPaidCountrySelected(String string);
    }
}
