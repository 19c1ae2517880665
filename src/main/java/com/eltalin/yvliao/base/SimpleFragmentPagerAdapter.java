/*
 * Pager adapter backed by a fragment list whose order sets the page positions. Fragments are
 * appended one or many at a time, or the whole list is replaced.
 */
package com.eltalin.yvliao.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> mFragmentList=new ArrayList<>();
    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }




    public void addFragmnet(Fragment fragment){
        mFragmentList.add(fragment);
    }

    public void addFragments(Fragment...fragments){
        mFragmentList.addAll(Arrays.asList(fragments));
    }

    public void addAllFragments(List<Fragment> fragmentList){
        // None of the add methods calls notifyDataSetChanged, so the caller must do so after
        // changing an adapter that is already attached.
        mFragmentList.clear();
        mFragmentList.addAll(fragmentList);

    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


}
