/*
 * Supplies a ViewPager with fragment pages and their tab titles, kept in two parallel lists that
 * are indexed by page position.
 */
package com.talroro.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AboutUs_ViewPager_Adapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentListEpaper = new ArrayList<>();
    private final List<String> mFragmentTitleListEpaper = new ArrayList<>();

    public AboutUs_ViewPager_Adapter(FragmentManager fm) {
        super(fm); }

    @Override
    public Fragment getItem(int position) {
        return mFragmentListEpaper.get(position); }

    @Override
    public int getCount() {
        return mFragmentListEpaper.size(); }

    /**
     * Appends a page at the next position. Adding the fragment and the title together keeps both
     * lists the same length, so getPageTitle can use any index that getItem accepts. No method
     * here removes a page.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentListEpaper.add(fragment);
        mFragmentTitleListEpaper.add(title); }

    @Override
    public CharSequence getPageTitle(int position) {

        return mFragmentTitleListEpaper.get(position); } }
