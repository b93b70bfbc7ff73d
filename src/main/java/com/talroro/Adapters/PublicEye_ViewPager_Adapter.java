/*
 * Backs a ViewPager with fragments and titles that addFrag appends into two index-aligned lists.
 * getItem, getCount and getPageTitle read those lists by position, in insertion order.
 */
package com.talroro.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentPagerAdapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class PublicEye_ViewPager_Adapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentListEpaper = new ArrayList<>();
    private final List<String> mFragmentTitleListEpaper = new ArrayList<>();

    public PublicEye_ViewPager_Adapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentListEpaper.get(position);
    }
    @Override
    public int getCount() {
        return mFragmentListEpaper.size();
    }
    /**
     * One call adds a fragment and its title at the same index; a page added once the pager
     * already shows the adapter appears only after notifyDataSetChanged.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentListEpaper.add(fragment);
        mFragmentTitleListEpaper.add(title);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleListEpaper.get(position);
    }

}
