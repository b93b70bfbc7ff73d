package com.talroro.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * E-paper tabs. The fragment and title lists are filled together, so getItem(i) and
 * getPageTitle(i) describe the same tab.
 */
public class Epaper_ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentListEpaper = new ArrayList<>();
    private final List<String> mFragmentTitleListEpaper = new ArrayList<>();

    public Epaper_ViewPagerAdapter(FragmentManager fm) {
        super(fm); }

    @Override
    public Fragment getItem(int position) {
        return mFragmentListEpaper.get(position); }

    @Override
    public int getCount() {
        return mFragmentListEpaper.size(); }

    /**
     * Insertion order is tab order. Both lists must only change through here.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentListEpaper.add(fragment);
        mFragmentTitleListEpaper.add(title); }

    @Override
    public CharSequence getPageTitle(int position) {

        return mFragmentTitleListEpaper.get(position); } }
