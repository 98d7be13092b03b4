/*
 * Feeds a ViewPager one fragment page and one tab title per addFragment call, holding them in two
 * parallel lists that share indexes.
 */
package com.free.vpn.unblock.proxy.vpnmaster.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list's pages, one fragment per tab, in the order they are added; each title is its
 * tab's text.
 */
public class VPN_All_ServerListAdapter extends FragmentPagerAdapter {
    /**
     * Index i here and index i in titles describe the same page, so both lists always grow
     * together in addFragment.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public VPN_All_ServerListAdapter(FragmentManager fragmentManager) {
        // With this behavior only the page on screen reaches RESUMED and the other pages stop at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Nothing here calls notifyDataSetChanged, so add every page before the adapter is given to
     * the pager, or notify after adding.
     */
    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
