/*
 * Feeds a ViewPager from parallel lists of fragments and tab titles, where list position equals
 * page position.
 */
package com.talroro.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Bulletin_Viespager extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentListEpaper = new ArrayList<>();
    private final List<String> mFragmentTitleListEpaper = new ArrayList<>();

    public Bulletin_Viespager(FragmentManager fm) {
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
     * Adds a page at the end together with its title, so both lists grow in step. getItem and
     * getPageTitle then index them the same way. No method here removes or reorders a page.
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
