/*
 * Shows a tabbed video list with a search box, where loadData triggers getFpCourseTabList to fetch
 * the tabs for the module ("sp" categories or the main course list) and build one
 * VideoListAllAdapter page per tab, wired to the SmartTabLayout. Page changes, text edits, the
 * Enter key and a search click with text all resolve the current tab id from page and the module's
 * tab list, then hand tab id, search text and module to a page's fragment through setParam. The
 * shared fields page, tab_id and the two tab lists tie these paths together. The tab lists and
 * adapter stay null until a tab request succeeds, so no fragment receives parameters before then.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.adapter.VideoListAllAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.rsponse.FindTab;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.LogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseFragmentActivity {

    /**
     * Selects the tab source: "sp" uses the category list from getSPCategoryList, any other value
     * the main list. It is also passed with every tab request and every setParam call.
     */
    private String module = "fp";

    private TextView tv_sousuo;
    private ViewPager vp_hot_video;
    private SmartTabLayout tl_video_list;
    private List<CourseTitle.DataBean> tabdata;
    private List<VideoData.DataBean> data;
    private VideoListAllAdapter videoListAllAdapter;
    /**
     * Index of the selected pager page. It stays 0 until onPageSelected fires, which matches the
     * page the pager shows first.
     */
    private int page;
    private EditText ed_sousuo;
    /**
     * Holds the raw text in onTextChanged and the trimmed text in afterTextChanged. The fragments
     * receive the value of getText(ed_sousuo) instead of this field.
     */
    private String searchContent = "";
    private String CategoryId;
    private String type;
    private String tab_id;
    private VideoAdapter VideoAdapter;
    private List<FindTab.DataBean> categoryTabs;
    private ConstraintLayout cl_video_list_sousuo;
    private boolean isAllTopShow = false;
    private long id = -1;  //从分类进入时会带来id
    /**
     * Index of the tab whose id equals id. It stays -1 when no tab matches, and if ids repeat the
     * last matching index wins.
     */
    private int pos = -1;

    private String orderByName = "learn";

    @Override
    protected void initVariables(Intent intent) {
        // loadData switches on type, and a switch on a null String throws NullPointerException.
        type = intent.getStringExtra("type");
        module = intent.hasExtra("module") ? intent.getStringExtra("module") : module;
        // The "id" extra is read here as a String, while loadData reads the same key again as a
        // long for look_over_all.
        CategoryId = intent.getStringExtra("id");

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_all_list);
        cl_video_list_sousuo = findViewById(R.id.cl_video_list_sousuo);
        tl_video_list = findViewById(R.id.tl_video_list);
        ed_sousuo = findViewById(R.id.ed_sousuo);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        vp_hot_video = findViewById(R.id.vp_hot_video);
        // The activity itself handles this button's clicks in onClick.
        tv_sousuo.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener((v) -> finish());
        ed_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    try {
                        // Enter only acts on its key-down event. With no tab list, an out-of-range
                        // page or a tab without id, it returns false so the editor handles the key
                        // itself. The list checked follows the module, as in onClick.
                        String pageTabId = getPageTabId();
                        if (pageTabId == null) {
                            return false;
                        }
                        tab_id = pageTabId;
                        if (null != videoListAllAdapter && null != videoListAllAdapter.getFragments() && null != videoListAllAdapter.getFragments().get(page)) {
                            videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), module);
                        }
                    } catch (Exception e) {

                    }
                    return true;
                }
                return false;
            }
        });


        ed_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored untrimmed here. afterTextChanged runs after this method and overwrites it
                // with the trimmed text.
                searchContent = s.toString();
                LogUtils.e("videoListAllAdapter.getCount()" + page);
                LogUtils.e("searchContent" + searchContent);
                //处理清空搜索
                try {
                    // A missing list or tab yields an empty id rather than null. Any exception
                    // from the lookup, such as a page past the list end, also falls back to empty,
                    // so a cleared box is still passed on to the fragment.
                    tab_id = getPageTabId();
                    if (tab_id == null) {
                        tab_id = "";
                    }
                } catch (Exception e) {
                    tab_id = "";
                    e.printStackTrace();
                }
                try {
                    if (null != videoListAllAdapter && null != videoListAllAdapter.getFragments() && null != videoListAllAdapter.getFragments().get(page)) {
                        videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), module);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text labels the button as search and blank text as cancel, matching
                // onClick, where blank text closes the activity.
                if (s.toString().trim().length() > 0) {
                    tv_sousuo.setText("搜索");
                    if (type == "fp_all") {
                        tab_id = getPageTabId();
                        try {
                            if (null != videoListAllAdapter && null != videoListAllAdapter.getFragments() && null != videoListAllAdapter.getFragments().get(page)) {
                                videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), module);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    tv_sousuo.setText("取消");
                }
                searchContent = s.toString().trim();

            }
        });
        vp_hot_video.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
                // In module "sp" the tabs come from categoryTabs and their ids are turned into
                // strings. Otherwise they come from tabdata, and this must match the list loaded
                // in getFpCourseTabList.
                if ("sp".equals(module)) {
                    tab_id = categoryTabs.get(position).getId() + "";
                } else {
                    tab_id = tabdata.get(position).getId();
                }
                getVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resolves the tab id for the given position and sends it with the search text to that
     * position's fragment. Unlike the other paths, it indexes by position rather than page.
     * Exceptions, such as a fragment list shorter than the tab list, are swallowed.
     */
    private void getVideo(int position) {
        // module keeps its default "fp" when the Intent carried no "module" extra.
        if (module.equals("sp"))
            tab_id = categoryTabs.get(position).getId() + "";
        else
            tab_id = tabdata.get(position).getId();
        try {
            if (null != videoListAllAdapter && null != videoListAllAdapter.getFragments() && null != videoListAllAdapter.getFragments().get(position)) {
                videoListAllAdapter.getFragments().get(position).setParam(tab_id, getText(ed_sousuo), module);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the tab id last stored by the listeners, getVideo or onClick. It is null until one
     * of them runs, and null again when afterTextChanged or onClick finds no tab.
     */
    public String getTab_id() {
        return tab_id;
    }

    /**
     * Looks up the current page's tab id in the module's tab list and returns null when the list
     * has not loaded or the entry is null. In "sp" the numeric id becomes a string, so 12 becomes
     * "12". A page past the list end makes get throw IndexOutOfBoundsException.
     */
    private String getPageTabId() {
        if ("sp".equals(module)) {
            return categoryTabs == null || categoryTabs.get(page) == null ? null : categoryTabs.get(page).getId() + "";
        }
        return tabdata == null || tabdata.get(page) == null ? null : tabdata.get(page).getId();
    }

    @Override
    protected void prcessSaveBundle(Bundle savInstanState) {

    }

    @Override
    protected void loadData() {
        LogUtils.e("loadData方法执行:" + type);
        // Each of the three known types requests the tab list. look_over_all also reads a long id
        // used to preselect a tab, and leaves the tab strip's visibility unchanged. Any other type
        // loads nothing.
        switch (type) {
            case "fp_all":
                LogUtils.e("isAllTopShow" + isAllTopShow);
                if (!isAllTopShow) {  //是否需要顶部显示课程搜索类全部按钮
                    getFpCourseTabList();
                    tl_video_list.setVisibility(View.VISIBLE);
                }
                break;
            case "fp_search":
                if (!isAllTopShow) {
                    getFpCourseTabList();
                    tl_video_list.setVisibility(View.VISIBLE);
                }
                break;
            case "look_over_all":
                // With the default -1, pos stays -1 unless some tab has that id, and page 0 is
                // loaded.
                id = getIntent().getLongExtra("id", -1);
                if (!isAllTopShow) {
                    getFpCourseTabList();
                }
                break;
        }
    }

    private void getFpCourseTabList() {
        if ("sp".equals(module)) {
            HttpUtils.getInstance().getSPCategoryList(this, new MyObserverInHttpResult<FindTab>() {
                @Override
                public void onSuccess(FindTab studyTab) throws Exception {
                    categoryTabs = studyTab.getData();
                    List<String> tabname = new ArrayList<>();
                    for (int i = 0; i < categoryTabs.size(); i++) {
                        tabname.add(categoryTabs.get(i).getCategory());
                        // For example, if id 7 matches the tab at index 3, pos becomes 3 and
                        // setCurrentItem(3) fires onPageSelected(3), which sets page to 3 and
                        // calls getVideo(3). A match at index 0 leaves pos at 0, which the check
                        // below treats like no match.
                        if (categoryTabs.get(i).getId() == id) {
                            pos = i;
                        }
                    }
                    videoListAllAdapter = new VideoListAllAdapter(getSupportFragmentManager(), tabname);
                    vp_hot_video.setAdapter(videoListAllAdapter);
                    tl_video_list.setViewPager(vp_hot_video);
                    // setCurrentItem fires onPageSelected, which loads the videos for that tab.
                    // Page 0 is selected from the start and fires no such event, so it is loaded
                    // by hand, also when the preselected tab is the first.
                    if (pos > 0) {
                        vp_hot_video.setCurrentItem(pos);
                    } else
                        getVideo(0);

                }

                @Override
                public void onFailure(String failure) {

                }

                @Override
                public void onStart(Disposable disposable) {

                }
            }, module);
        } else {
            HttpUtils.getInstance().getmainList(this, new MyObserverInHttpResult<CourseTitle>() {
                @Override
                public void onSuccess(CourseTitle studyTab) throws Exception {
                    tabdata = studyTab.getData();
                    List<String> tabname = new ArrayList<>();
                    for (int i = 0; i < tabdata.size(); i++) {
                        tabname.add(tabdata.get(i).getName());
                        // Tab ids are numeric strings here. A non-numeric one makes Long.parseLong
                        // throw, which ends onSuccess before the adapter is set.
                        if (Long.parseLong(tabdata.get(i).getId()) == id) {
                            pos = i;
                        }
                    }
                    videoListAllAdapter = new VideoListAllAdapter(getSupportFragmentManager(), tabname);
                    vp_hot_video.setAdapter(videoListAllAdapter);
                    tl_video_list.setViewPager(vp_hot_video);
                    if (pos > 0) {
                        vp_hot_video.setCurrentItem(pos);
                    } else
                        getVideo(0);
                }

                @Override
                public void onFailure(String failure) {

                }

                @Override
                public void onStart(Disposable disposable) {

                }
            }, module);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sousuo:
                // Blank text means the button reads cancel, so the click closes the activity.
                // Otherwise it sends the current tab id and text to the selected page's fragment
                // again.
                if (TextUtils.isEmpty(ed_sousuo.getText().toString().trim())) {
                    finish();
                } else {
                    tab_id = getPageTabId();
                    try {
                        if (null != videoListAllAdapter && null != videoListAllAdapter.getFragments() && null != videoListAllAdapter.getFragments().get(page)) {
                            videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), module);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }


}
