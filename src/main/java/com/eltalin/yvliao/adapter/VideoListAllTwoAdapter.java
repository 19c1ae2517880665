/*
 * Backs a tabbed pager with one VideoListAllTwoFragment per title, all created up front in the
 * constructor. getFragments exposes the list so the host can reach each page's fragment directly.
 */
package com.eltalin.yvliao.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.eltalin.yvliao.fragment.VideoListAllTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoListAllTwoAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<VideoListAllTwoFragment> fragments;

    public VideoListAllTwoAdapter(FragmentManager fm, List<String> mTitles) {
        super(fm);
        this.mTitles = mTitles;
        fragments = new ArrayList<>();
        // One fragment per title, so an empty title list gives an empty pager.
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            VideoListAllTwoFragment fragment = new VideoListAllTwoFragment();
            fragments.add(fragment);
        }

    }

    public List<VideoListAllTwoFragment> getFragments() {
        return fragments;
    }

    @Override
    public VideoListAllTwoFragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After a state restore, the FragmentManager can return an existing fragment instead of
     * calling getItem. Writing that fragment into the list keeps getFragments pointing at the
     * instance actually shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoListAllTwoFragment fragment = (VideoListAllTwoFragment) super.instantiateItem(container, position);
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
