/*
 * Lists the connection history that PreferenceUtil stores as a JSON array, newest first. Each row
 * shows the entry's country name and flag. The array is read once in the constructor, so entries
 * saved later appear only in a new adapter.
 */
package com.free.vpn.unblock.proxy.vpnmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.unblock.proxy.vpnmaster.R;
import com.free.vpn.unblock.proxy.vpnmaster.utility.PreferenceUtil;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Utility;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;

public class HistoryAdapter extends BaseAdapter {
    private JSONArray historyData;
    private Context context;
    private SimpleDateFormat sdf;

    public HistoryAdapter(Context context) {
        this.context = context;
        historyData = PreferenceUtil.getHistoryData(context);
        sdf = new SimpleDateFormat("dd MMM yy hh:mm a");
    }

    public int getCount() {
        return historyData.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The row index is reversed before use: with five entries, row 0 reads index 4 and row 4
        // reads index 0.
        Holder holder;
        // newest entries first
        position = historyData.length() - 1 - position;
        // Each row keeps its Holder in the view tag, so the views are looked up only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
            holder.imgFlag = convertView.findViewById(R.id.imgFlag);
            holder.txtCountryName = convertView.findViewById(R.id.txtCountryName);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // A missing or mistyped key logs the exception and stops the remaining reads, so a
        // recycled row can keep text or a flag from an earlier entry.
        try {
            holder.txtCountryName.setText(historyData.getJSONObject(position).getString("countryName"));
            Utility.setImageCountry(context, historyData.getJSONObject(position).getString("countryCode"), holder.imgFlag);
            historyData.getJSONObject(position).getLong("connectedTime");
            historyData.getJSONObject(position).getLong("disconnectedTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class Holder {
        ImageView imgFlag;
        TextView txtCountryName;

    }
}
