/*
 * Application subclass that sets up process-wide state when the app starts. It loads a native
 * library, keeps itself in a static field for global lookup, initializes the Audience Network ad
 * SDK, swaps the default serif font, and creates an app-open manager.
 */
package com.free.vpn.unblock.proxy.vpnmaster;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AppOpenManager;
import com.free.vpn.unblock.proxy.vpnmaster.utility.TypefaceUtil;

public class MyApplication extends Application {

    private final static String CHANNEL_ID = "vpnmaster";

    static {
        System.loadLibrary("native-lib");
    }

    static MyApplication context;
    AppOpenManager appOpenManager;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned before the other setup calls, so getContext and getInstance return null until
        // this line has run.
        context = this;
        AudienceNetworkAds.initialize(this);
        TypefaceUtil.setDefaultFont(getApplicationContext(), "SERIF", "Lato-Regular.ttf");
        appOpenManager = new AppOpenManager(this);

    }


    public static MyApplication getInstance() {

        synchronized (MyApplication.class) {
            return context;
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

}
