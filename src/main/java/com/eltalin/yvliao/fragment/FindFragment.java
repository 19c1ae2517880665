/*
 * Builds the discovery screen: a search bar, an entry to purchased courses and a tabbed ViewPager
 * of course categories. loadData requests the category titles; on success they feed a
 * VideoListAdapter attached to the pager and the SmartTabLayout, and page 0 receives the first
 * category's id. A page-change listener then passes each newly selected page its category id, so
 * tabdata and the adapter's fragments are matched by index. Taps on the search bar and the
 * purchased entry are handled in onClick, and getFragment returns one static shared instance.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CoursePurchaseListActivity;
import com.eltalin.yvliao.activity.SearchActivity;
import com.eltalin.yvliao.adapter.VideoListAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {

    public  static String TAG = "FindFragment";
    private ConstraintLayout cl_find_sousuo;
    private SmartTabLayout tl_video_list;
    private ViewPager vp_find_video;
    private VideoListAdapter videoListAdapter;
    private static FindFragment fragment;
    private List<CourseTitle.DataBean> tabdata;
    private int tab_id = 0;
    private static String searchContent = "";
    private ImageView iv_yigou;
    private LinearLayout ll_yigou;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FindFragment getFragment(){
        if (fragment == null){
            fragment = new FindFragment();
        }
        return fragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        cl_find_sousuo = view.findViewById(R.id.cl_video_list_sousuo);
        tl_video_list = view.findViewById(R.id.tl_video_list);
        iv_yigou = view.findViewById(R.id.iv_back);
        ll_yigou = view.findViewById(R.id.ll_yigou);

        // Both clickable views route to this fragment's onClick, which switches on the view id.
        cl_find_sousuo.setOnClickListener(this);

        vp_find_video = view.findViewById(R.id.vp_find_video);

        ll_yigou.setOnClickListener(this);

        vp_find_video.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Relies on index i of the adapter's fragments matching index i of tabdata, both
                // filled from the same response.
                videoListAdapter.getFragments().get(i).setId(tabdata.get(i).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }


    @Override
    protected void loadData() {

        /* *
         * 获取课程的标题
         * */
        HttpUtils.getInstance().getFindList(this, new MyObserverInHttpResult<CourseTitle>() {

            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(CourseTitle title) throws Exception {
                // The response's data list drives both the tab titles and, by index, the ids
                // handed to the pages.
                tabdata = title.getData();
                List<String> stringTitle = new ArrayList();
                List<VideoListFragment> videoListFragment = new ArrayList<>();
                for (int i = 0; i < tabdata.size(); i++) {
                    stringTitle.add(tabdata.get(i).getName());

                    videoListFragment.add(new VideoListFragment());
                    tabdata.get(i).getId();

                }
                // The adapter is built from the titles alone and its pages are reached later
                // through getFragments(); the child fragment manager ties the pages to this
                // fragment.
                videoListAdapter = new VideoListAdapter(getChildFragmentManager(), stringTitle);
                vp_find_video.setAdapter(videoListAdapter);
                // The tab strip is bound after the pager has its adapter, so it can create one tab
                // per title.
                tl_video_list.setViewPager(vp_find_video);

                // Page 0 gets its id directly here because no page has been selected through the
                // listener yet; with an empty data list, get(0) throws IndexOutOfBoundsException.
                videoListAdapter.getFragments().get(0).setId(tabdata.get(0).getId());

            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }

    public static String getSearchContent() {
        return searchContent;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cl_video_list_sousuo:
                Intent sousuoIntent = new Intent(getActivity(), SearchActivity.class);
                // The search screen receives the find flag, the current tab_id and the module code
                // fp.
                sousuoIntent.putExtra("isFind", true);
                sousuoIntent.putExtra("id", tab_id);
                sousuoIntent.putExtra("module", "fp");
                startActivity(sousuoIntent);
                break;
            case R.id.ll_yigou:
                // The purchased list needs a login: with no token, a toast is shown and the
                // activity is not opened.
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), CoursePurchaseListActivity.class);
                startActivity(intent);

                break;
        }
    }
}
