/*
 * Builds a tabbed pager of CollegeFragment pages from a category list fetched from the server.
 * loadData requests the categories with the argument "tp", collects one title per category, and
 * installs a PrincipalCollegeAdapter on the ViewPager before binding the SmartTabLayout to it.
 * Each page is told its category id when needed: page 0 right after the adapter is set, and any
 * other page in onPageSelected. tabdata and videoListAdapter are filled by the network callback
 * and read by the page listener, so page selection depends on a completed load.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.PrincipalCollegeAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.FindTab;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PrincipalCollegeFragment extends BaseFragment {

    public static String TAG = PrincipalCollegeFragment.class.getSimpleName();
    /**
     * getFragment creates this instance lazily and then returns the same one to every caller.
     */
    private static PrincipalCollegeFragment fragment;
    private List<FindTab.DataBean> tabdata;
    private SmartTabLayout tl_video_list;
    private ViewPager vp_find_video;
    private PrincipalCollegeAdapter videoListAdapter;
    /**
     * A static search string that every caller reads through getSearchContent.
     */
    private static String searchContent = "";//搜索内容
    /**
     * Holds a tab id and starts at 0.
     */
    private int tab_id = 0;

    public static PrincipalCollegeFragment getFragment() {
        if (null == fragment) {
            fragment = new PrincipalCollegeFragment();
        }
        return fragment;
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
                // The same position indexes both the adapter's pages and tabdata, so the two must
                // keep the same order. The id is passed as text, so a category id of 12 becomes
                // "12".
                CollegeFragment listFragment = (CollegeFragment) videoListAdapter.getFragments().get(position);
                listFragment.setId(tabdata.get(position).getId() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().getSPCategoryList(this, new MyObserverInHttpResult<FindTab>() {
            @Override
            public void onSuccess(FindTab BaseHttpResult) throws Exception {
                // A null response is ignored and the pager is left as it was.
                if (BaseHttpResult != null) {
                    tabdata = BaseHttpResult.getData();
                    List<String> titles = new ArrayList<>();
                    // Only a non-empty category list builds the pager. An empty list leaves no
                    // adapter and no tabs.
                    if (ValidateUtil.isAbsList(tabdata) && tabdata.size() > 0) {
                        List<CollegeFragment> fragments = new ArrayList<>();
                        for (int i = 0; i < tabdata.size(); i++) {
                            titles.add(tabdata.get(i).getCategory());
                            CollegeFragment videoListFragment;
                            videoListFragment = new CollegeFragment();
                            fragments.add(videoListFragment);
                            tabdata.get(i).getId();
                        }
                        videoListAdapter = new PrincipalCollegeAdapter(getChildFragmentManager(), titles);
                        vp_find_video.setAdapter(videoListAdapter);
                        // The tab strip is bound after the pager has its adapter so it can take
                        // its titles from that adapter. Page 0 gets its category id next, because
                        // onPageSelected does not fire for the page that is shown first.
                        tl_video_list.setViewPager(vp_find_video);
                        ((CollegeFragment) videoListAdapter.getFragments().get(0)).setId(tabdata.get(0).getId() + "");

                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        }, "tp");
    }

    public static String getSearchContent() {
        return searchContent;
    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
