/*
 * Feeds a caller-built list of fragments and a matching array of titles to a tabbed pager. The
 * page count comes from the titles array, while pages come from the fragment list. Both must
 * therefore have the same length and order; a shorter fragment list fails when a later page is
 * requested.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VideoDetailsFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private Context activity;
    private List<Fragment> fragments;

    public VideoDetailsFragmentAdapter(FragmentManager fm, Context activity, List<Fragment> fragments, String[] mTitles) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
