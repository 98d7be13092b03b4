package com.free.vpn.unblock.proxy.vpnmaster;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.free.vpn.unblock.proxy.vpnmaster";
    public static final String BASE_CARRIER_ID = "YOUR_CARRIER_ID";
    public static final String BASE_HOST = "https://backend.northghost.com";
    public static final String BASE_OAUTH_METHOD = "anonymous";
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
    public static final String SHARED_PREFS = "NORTHGHOST_SHAREDPREFS";
    public static final String STORED_CARRIER_ID_KEY = "com.free.vpn.unblock.proxy.vpnmaster.CARRIER_ID_KEY";
    public static final String STORED_HOST_URL_KEY = "com.free.vpn.unblock.proxy.vpnmaster.STORED_HOST_KEY";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.11";
}
