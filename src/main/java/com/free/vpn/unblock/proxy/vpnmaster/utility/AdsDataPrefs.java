/*
 * Reads and writes ad unit ids and a few app settings as strings in one private SharedPreferences
 * file. Each instance opens that file through the application singleton and keeps one editor.
 * Every setter writes one key and commits at once, and every getter reads one key with a fixed
 * default. All instances see the same stored values, and AdManager creates a new one for each id
 * it reads.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.vpn.unblock.proxy.vpnmaster.MyApplication;

public class AdsDataPrefs {

    /**
     * Public fields, both set once in the constructor and reused by every getter and setter.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;
    /**
     * File name shared by every instance, so all instances read and write the same store.
     */
    private static String SHARED_PREFERENCES = "com.free.vpn.unblock.proxy.vpnmaster";

    public AdsDataPrefs() {

        // Needs MyApplication.getInstance() to return a context. Private mode limits the file to
        // this app.
        prefs = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
        // A single editor is reused. Each setter adds one key and commits, so no change waits on a
        // later call.
        editor = prefs.edit();
    }

    public String getAdscount() {
        // Returns the empty string when the key was never stored, the same default most getters
        // here use.
        return prefs.getString("adscount", "");
    }

    public void setAdscount(String key) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.putString("adscount", key).commit();
    }


    public String getGgl_banner() {
        return prefs.getString("ggl_banner", "");
    }

    public void setGgl_banner(String key) {
        editor.putString("ggl_banner", key).commit();
    }
    public String getGgl_banner_1() {
        return prefs.getString("ggl_banner_1", "");
    }

    public void setGgl_banner_1(String key) {
        editor.putString("ggl_banner_1", key).commit();
    }

    public String getGgl_native() {
        return prefs.getString("ggl_native", "");
    }

    public void setGgl_native(String key) {
        editor.putString("ggl_native", key).commit();
    }

    public String getGgl_native_1() {
        return prefs.getString("ggl_native_1", "");
    }

    public void setGgl_native_1(String key) {
        editor.putString("ggl_native_1", key).commit();
    }

    public String getGgl_native_middle() {
        return prefs.getString("ggl_native_middle", "");
    }

    public void setGgl_native_middle(String key) {
        editor.putString("ggl_native_middle", key).commit();
    }

    public String getGgl_interstitial() {
        // AdManager reads this for the primary Google interstitial. It is empty until a value is
        // stored.
        return prefs.getString("ggl_interstitial", "");
    }

    public void setGgl_interstitial(String key) {
        editor.putString("ggl_interstitial", key).commit();
    }


    /**
     * AdManager tries this second Google interstitial after the primary one fails to load.
     */
    public String getGgl_interstitial_1() {
        return prefs.getString("ggl_interstitial_1", "");
    }

    public void setGgl_interstitial_1(String key) {
        editor.putString("ggl_interstitial_1", key).commit();
    }

    public String getGgl_splash_interstitial() {
        return prefs.getString("ggl_splash_interstitial", "");
    }

    public void setGgl_splash_interstitial(String key) {
        editor.putString("ggl_splash_interstitial", key).commit();
    }


    public String getGgl_appopen() {
        return prefs.getString("ggl_appopen", "");
    }

    public void setGgl_appopen(String key) {
        editor.putString("ggl_appopen", key).commit();
    }

    public String getGgl_appopen_1() {
        return prefs.getString("ggl_appopen_1", "");
    }

    public void setGgl_appopen_1(String key) {
        editor.putString("ggl_appopen_1", key).commit();
    }

    public String getGgl_rewarded() {
        return prefs.getString("ggl_rewarded", "");
    }

    public void setGgl_rewarded(String key) {
        editor.putString("ggl_rewarded", key).commit();
    }

    public String getGgl_rewarded_1() {
        return prefs.getString("ggl_rewarded_1", "");
    }

    public void setGgl_rewarded_1(String key) {
        editor.putString("ggl_rewarded_1", key).commit();
    }


    public String getFb_banner() {
        return prefs.getString("fb_banner", "");
    }

    public void setFb_banner(String key) {
        editor.putString("fb_banner", key).commit();
    }

    public String getFb_native_banner() {
        return prefs.getString("fb_native_banner", "");
    }

    public void setFb_native_banner(String key) {
        editor.putString("fb_native_banner", key).commit();
    }

    public String getFb_native() {
        return prefs.getString("fb_native", "");
    }

    public void setFb_native(String key) {
        editor.putString("fb_native", key).commit();
    }


    public String getFb_interstitial() {
        // AdManager reads this for the Facebook interstitial, the last unit in its fallback chain.
        return prefs.getString("fb_interstitial", "");
    }

    public void setFb_interstitial(String key) {
        editor.putString("fb_interstitial", key).commit();
    }


    public String getFb_rewarded() {
        return prefs.getString("fb_rewarded", "");
    }

    public void setFb_rewarded(String key) {
        editor.putString("fb_rewarded", key).commit();
    }


    public String getApplovin_interstitial() {
        return prefs.getString("applovin_interstitial", "");
    }

    public void setApplovin_interstitial(String key) {
        editor.putString("applovin_interstitial", key).commit();
    }

    public String getApplovin_banner() {
        return prefs.getString("applovin_banner", "");
    }

    public void setApplovin_banner(String key) {
        editor.putString("applovin_banner", key).commit();
    }


    public String getApplovin_mrec() {
        return prefs.getString("applovin_mrec", "");
    }

    public void setApplovin_mrec(String key) {
        editor.putString("applovin_mrec", key).commit();
    }

    public String getApplovin_native_med() {
        return prefs.getString("applovin_native_med", "");
    }

    public void setApplovin_native_med(String key) {
        editor.putString("applovin_native_med", key).commit();
    }

    public void setApplovin_appopen(String key) {
        // This pair stores under "applovin__native_small", not an appopen key. The setter and
        // getter use the same key, so values round-trip.
        editor.putString("applovin__native_small", key).commit();
    }
    public String getApplovin_appopen() {
        return prefs.getString("applovin__native_small", "");
    }
    public String getApplovin_interstitial_1() {
        return prefs.getString("applovin_interstitial_1", "");
    }

    public void setApplovin_interstitial_1(String key) {
        editor.putString("applovin_interstitial_1", key).commit();
    }
    public String getapplovin_rewarded() {
        // Stored under the key "vkey", which setapplovin_rewarded writes too.
        return prefs.getString("vkey", "");
    }

    public void setapplovin_rewarded(String key) {
        editor.putString("vkey", key).commit();
    }

    public String getUrl() {
        return prefs.getString("url", "");
    }

    public void setUrl(String key) {
        editor.putString("url", key).commit();
    }

    public String getVlist() {
        return prefs.getString("vlist", "");
    }

    public void setVlist(String key) {
        editor.putString("vlist", key).commit();
    }

    public String getQuereka() {
        return prefs.getString("quereka", "");
    }

    public void setQuereka(String key) {
        editor.putString("quereka", key).commit();
    }

    public String getPriority() {
        return prefs.getString("priority", "");
    }

    public void setPriority(String key) {
        editor.putString("priority", key).commit();
    }


    public void setPreload(String key) {
        editor.putString("preload", key).commit();
    }
    public String getPreload() {
        // Unlike most getters, this defaults to "true" when never stored.
        return prefs.getString("preload", "true");
    }



    public void setFireVideo(String key) {
        editor.putString("FireVideo", key).commit();
    }
    public String getFireVideo() {
        // Defaults to "false" when never stored. Values are strings rather than booleans, so
        // callers must compare text.
        return prefs.getString("FireVideo", "false");
    }



}
