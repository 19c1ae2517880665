/*
 * Builds a tabbed course video screen: loadData fetches course titles, turns their names into tabs
 * and binds a pager adapter to the ViewPager and the SmartTabLayout. The page-change listener set
 * in onCreateView then hands each selected page the id of its course title, looked up by the same
 * position in tabdata. That listener depends on loadData having set videoListAdapter and tabdata,
 * which holds because pages exist only once the adapter is set.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.PioneerVideoListAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PioneerFragment extends BaseFragment {

    public static String TAG = "PioneerFragment";
    private SmartTabLayout tl_video_list;
    private ViewPager vp_find_video;
    private PioneerVideoListAdapter videoListAdapter;
    /**
     * Course titles in tab order; position i here matches tab i and page i.
     */
    private List<CourseTitle.DataBean> tabdata;
    private int tab_id = 0;
    private static PioneerFragment fragment;
    /**
     * Returned by getSearchContent; this class assigns it only its empty initial value.
     */
    private static String searchContent = "";

    public static PioneerFragment getFragment() {
        if (fragment == null) {
            fragment = new PioneerFragment();
        }
        return fragment;
    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().getTPCourseList(this, new MyObserverInHttpResult<CourseTitle>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(CourseTitle courseTitle) throws Exception {
                if (courseTitle != null) {
                    tabdata = courseTitle.getData();
                    List<String> tabs = new ArrayList<>();
                    // Tabs are built only when tabdata passes ValidateUtil.isAbsList and is
                    // non-empty; otherwise the pager gets no adapter.
                    if (ValidateUtil.isAbsList(tabdata) && tabdata.size() > 0) {
                        List<Fragment> fragments = new ArrayList<>();
                        for (int i = 0; i < tabdata.size(); i++) {
                            tabs.add(tabdata.get(i).getName());
                            fragments.add(new PionnerVideoFragment());
                            tabdata.get(i).getId();
                        }
                        // The adapter receives only the tab names; the ids reach its pages through
                        // getFragments afterwards.
                        videoListAdapter = new PioneerVideoListAdapter(getChildFragmentManager(), tabs);
                        vp_find_video.setAdapter(videoListAdapter);
                        tl_video_list.setViewPager(vp_find_video);
                        // the first tab is shown without a page change, so hand it its id here
                        videoListAdapter.getFragments().get(0).setId(tabdata.get(0).getId());
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pioneer, container, false);
        tl_video_list = view.findViewById(R.id.tl_video_list);
        vp_find_video = view.findViewById(R.id.vp_find_video);
        vp_find_video.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the id on the page at the same index as the chosen title; for example,
                // selecting the third tab gives page 2 the id of tabdata.get(2).
                videoListAdapter.getFragments().get(position).setId(tabdata.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    public static String getSearchContent() {
        return searchContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
