/*
 * Backs a tabbed ViewPager of VideoListFragment pages, one per title, using the titles as tab
 * labels. All fragments are created in the constructor. instantiateItem records whichever instance
 * the FragmentManager attaches, so getFragments reaches the fragments actually shown.
 */
package com.eltalin.yvliao.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.eltalin.yvliao.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One VideoListFragment per title, built up front, so pages and titles always match one to one.
 */
public class VideoListAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<VideoListFragment> fragments;

    public VideoListAdapter(FragmentManager fm, List<String> mTitles) {
        super(fm);
        this.mTitles = mTitles;
        fragments = new ArrayList<>();
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            fragments.add(new VideoListFragment());
        }
    }

    public List<VideoListFragment> getFragments() {
        return fragments;
    }

    @Override
    public VideoListFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoListFragment fragment = (VideoListFragment) super.instantiateItem(container, position);
        // When the FragmentManager already holds a fragment for this position, as after a restore,
        // it reattaches that one without calling getItem. Storing it keeps getFragments pointing
        // at the live page instead of an unattached one.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Counted from the titles; the fragment list was built to the same size, so it stays in
        // step while mTitles is not changed.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

}
