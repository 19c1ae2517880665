/*
 * Builds one CollegeFragment per title, each given a "type" argument of "principal", and hands
 * them to a ViewPager through FragmentPagerAdapter. getCount and getPageTitle both read the title
 * list, so the number of pages always equals the number of titles. instantiateItem swaps each slot
 * for the fragment the FragmentManager actually returns, which can be a re-attached instance found
 * by its tag, so getFragments gives callers the fragments that are really on screen.
 */
package com.eltalin.yvliao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.eltalin.yvliao.fragment.CollegeFragment;

import java.util.ArrayList;
import java.util.List;

public class PrincipalCollegeAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> mTitles;

    public PrincipalCollegeAdapter(FragmentManager fm, List<String> mTitles) {
        super(fm);
        this.mTitles = mTitles;
        fragments = new ArrayList<>();
        // One fragment per title keeps fragments and mTitles the same length, which getItem relies
        // on when indexing by position.
        for (int i = 0; i < mTitles.size(); i++) {
            CollegeFragment collegeFragment = new CollegeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "principal");
            collegeFragment.setArguments(bundle);
            fragments.add(collegeFragment);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment already held by the FragmentManager before it
        // asks getItem for a new one, so the fragment returned here may not be the one built in
        // the constructor.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Storing the live instance keeps getFragments in step with what the pager shows; without
        // it the list could hold fragments that were never attached.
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
