/*
 * Row item for the country lists: a country name, or an ad placeholder row when view type is 1.
 */
package com.free.vpn.unblock.proxy.vpnmaster.model;

public class MyData {
    String countryname;
    int viewtype;

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }
}
