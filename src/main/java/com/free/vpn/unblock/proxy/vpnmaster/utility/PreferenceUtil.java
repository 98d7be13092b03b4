/*
 * Callers read the whole array, change that copy and hand it back to setHistoryData; edits to a
 * returned array are lost unless they are written back this way.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the connection history as a JSON array string in the preferences file named by
 * Constant.SHARED_PREFS.
 */
public class PreferenceUtil {
    private static final String HISTORY_DATA = "historyData";

    /**
     * Every call asks the context for the same private preferences file, so readers and writers
     * share one store.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new array each call; nothing stored, or unreadable data, gives an empty one.
     */
    public static JSONArray getHistoryData(Context context) {
        try {
            // The "[]" default makes a first run, with nothing stored yet, parse to an empty
            // array.
            return new JSONArray(getPrefs(context).getString(HISTORY_DATA, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public static void setHistoryData(Context context, JSONArray historyData) {
        // commit writes the file before returning, unlike apply, so the record is on disk when
        // this returns.
        getPrefs(context).edit().putString(HISTORY_DATA, historyData.toString()).commit();
    }
}
