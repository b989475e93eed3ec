/* Pages of a ViewPager, one per fragment of the given list. */
package com.vallalor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GDNavViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public GDNavViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept, not a copy, so the count and the pages follow that list.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, and the fragment at that index is that page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
