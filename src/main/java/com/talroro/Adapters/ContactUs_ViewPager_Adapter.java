/*
 * Backs a ViewPager with a fragment list and a matching title list, both read by page position.
 */
package com.talroro.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactUs_ViewPager_Adapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentListEpaper = new ArrayList<>();
    private final List<String> mFragmentTitleListEpaper = new ArrayList<>();

    public ContactUs_ViewPager_Adapter(FragmentManager fm) {
        super(fm); }

    @Override
    public Fragment getItem(int position) {
        return mFragmentListEpaper.get(position); }

    @Override
    public int getCount() {
        return mFragmentListEpaper.size(); }

    /**
     * Adds the fragment and title as one pair so the two lists never differ in length. Pages
     * appear in the order they are added, and none can be removed through this class.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentListEpaper.add(fragment);
        mFragmentTitleListEpaper.add(title); }

    @Override
    public CharSequence getPageTitle(int position) {

        return mFragmentTitleListEpaper.get(position); } }
