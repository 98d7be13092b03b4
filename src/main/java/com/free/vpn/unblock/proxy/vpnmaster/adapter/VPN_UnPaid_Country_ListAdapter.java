/*
 * Binds the free country list to a RecyclerView, showing each entry's flag, country name and a
 * network icon. A tapped entry's code is reported through FreeServerListCountry. Entries with view
 * type 1 get an empty ad layout, and all others are country rows. Every tap sets the shared
 * Constant.countrytype to "free" before the callback runs.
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
import com.free.vpn.unblock.proxy.vpnmaster.model.MyData;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Constant;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Utility;

import java.util.List;

public class VPN_UnPaid_Country_ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyData> vpncountryList;
    private Activity activity;

    /**
     * Receives the country code of a tapped row.
     */
    private FreeServerListCountry vpnfreeServerListCountry;


    public VPN_UnPaid_Country_ListAdapter(Activity activity, List<MyData> vpncountryList, FreeServerListCountry vpnfreeServerListCountry) {
        this.activity = activity;
        this.vpncountryList = vpncountryList;
        this.vpnfreeServerListCountry = vpnfreeServerListCountry;
    }

    /**
     * Only view type 1 maps to the ad row; any other stored value is drawn as a country row.
     */
    @Override
    public int getItemViewType(int position) {

        int type = 0;
        if (vpncountryList.get(position).getViewtype() == 1) {
            type = 1;
        }

        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.unpaid_list_item, parent, false));
        } else {
            return new AdsHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            // The stored name is a country code, used both to pick the flag and to look up the
            // display name.
            String item_countryCode = vpncountryList.get(position).getCountryname();
            Utility.setImageCountry(activity, item_countryCode, myViewHolder.imgFlag);
            myViewHolder.regionTitle.setText(Utility.getCountryName(item_countryCode));

            // The network icon is made visible on every bound row, so a recycled row never keeps a
            // hidden icon.
            myViewHolder.imgNetwork.setVisibility(View.VISIBLE);

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Free taps always set "free", while the paid list depends on the rewarded ad
                    // id.
                    Constant.countrytype = "free";
                    // Uses the bind-time position against the current list, so the entry must
                    // still be present when the row is tapped.
                    vpnfreeServerListCountry.onFreeCountrySelected(vpncountryList.get(position).getCountryname());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vpncountryList != null ? vpncountryList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFlag, imgNetwork;
        TextView regionTitle;

        MyViewHolder(View view) {
            super(view);
            imgFlag = view.findViewById(R.id.imgFlag);
            imgNetwork = view.findViewById(R.id.imgNetwork);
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
     * Receives the country code of a tapped free row.
     */
    public interface FreeServerListCountry {
        void onFreeCountrySelected(String string);
    }


}
