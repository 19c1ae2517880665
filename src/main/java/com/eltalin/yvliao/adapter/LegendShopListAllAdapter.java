/*
 * Pages one LegendShopListAllFragment per title and takes the tab titles from the same list. The
 * fragments are created up front in the constructor. instantiateItem then swaps in whatever
 * instance the FragmentManager actually returns, so getFragments hands out the attached fragments,
 * including ones restored after recreation.
 */
package com.eltalin.yvliao.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.eltalin.yvliao.fragment.LegendShopListAllFragment;

import java.util.ArrayList;
import java.util.List;

public class LegendShopListAllAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<LegendShopListAllFragment> fragments;

    public LegendShopListAllAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.mTitles = titles;
        fragments = new ArrayList<>();

        for( int i = 0; i < mTitles.size(); i ++ ) {

            fragments.add(new LegendShopListAllFragment());
        }
    }


    public List<LegendShopListAllFragment> getFragments() {
        return fragments;
    }

    @Override
    public LegendShopListAllFragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LegendShopListAllFragment fragment = (LegendShopListAllFragment) super.instantiateItem(container, position);
        // super.instantiateItem reuses a fragment the FragmentManager already holds instead of
        // calling getItem, so the list entry is replaced to match it.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
