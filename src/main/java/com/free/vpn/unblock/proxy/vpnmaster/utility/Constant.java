/*
 * Holds shared string constants and two mutable static strings that any code can read or change.
 */
package com.free.vpn.unblock.proxy.vpnmaster.utility;

public class Constant
{
    public static final String GGL_APPOPEN = "ggl_appopen";

    public static final String SHARED_PREFS = "countryprefrencess";
    public static String name = "";
    public static String countrytype = "";
}
