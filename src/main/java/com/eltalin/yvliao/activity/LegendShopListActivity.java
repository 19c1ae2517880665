/*
 * Tabbed list screen with a search box. It fetches a list of tabs, gives each one a page in a
 * ViewPager with a SmartTabLayout strip, and sends the selected tab's id together with the search
 * text to that page's fragment through setParam. The field page tracks the selected tab and is
 * read by every search path: the Enter key, each text change, the search button and page selection
 * all call setParam on the fragment at page. Tab data arrive asynchronously, so these paths check
 * tabdata and the adapter for null and swallow exceptions from lookups that are not yet possible.
 * The search button doubles as a cancel button that closes the screen when the box is empty.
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
import com.eltalin.yvliao.adapter.LegendShopListAllAdapter;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserver;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.LogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 传奇商铺
 */
public class LegendShopListActivity extends BaseFragmentActivity   {

    /*搜索*/
    private ConstraintLayout cl_video_list_sousuo;
    private TextView tv_sousuo;
    private EditText ed_sousuo;

    private LegendShopListAllAdapter videoListAllAdapter;
    private ViewPager vp_hot_video;
    private SmartTabLayout tl_video_list;

    /**
     * Intent extra; it only gates the fp_all branch in afterTextChanged.
     */
    private String type;

    /*标题*/
    private List<CourseTitle.DataBean> tabdata;
    /**
     * Index of the selected tab, kept up to date by onPageSelected; it starts at 0.
     */
    private int page;

    private String tab_id;

    private VideoAdapter VideoAdapter;
    private List<VideoData.DataBean> data;

    /**
     * Latest box text: untrimmed after onTextChanged, trimmed after afterTextChanged.
     */
    private String searchContent = "";

    private boolean isAllTopShow = false;

    /**
     * Tab id to open first; with its starting value of -1, only a tab whose id parses to -1 would
     * match.
     */
    private long id = -1;
    /**
     * Index of the tab matching id, or -1 when none matched.
     */
    private int pos = -1;

    private String orderByName = "learn";

    @Override
    protected void initVariables(Intent intent) {
        type=intent.getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_all_list);
        cl_video_list_sousuo = findViewById(R.id.cl_video_list_sousuo);
        tl_video_list = findViewById(R.id.tl_video_list);
        ed_sousuo = findViewById(R.id.ed_sousuo);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        vp_hot_video = findViewById(R.id.vp_hot_video);
        tv_sousuo.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener((v) -> this.finish());
        ed_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events count; a null event falls through to return false.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {                                 //修改回车键功能
                    // Enter is consumed on key down even when no fragment could be updated, and
                    // left unconsumed on key up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        try {
                            // An index past the end of tabdata throws, and the catch below then
                            // leads to returning true.
                            if (tabdata == null || tabdata.get(page) == null || tabdata.get(page).getId() == null)
                                return false;
                            tab_id = tabdata.get(page).getId();
                            if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(page) != null) {
                                videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo));
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    } else {
                        return false;
                    }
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
                // Every keystroke pushes the new text to the current fragment; if the tabs are not
                // loaded yet, tab_id becomes empty.
                searchContent = s.toString();
                LogUtils.e("videoListAllAdapter.getCount()" + page);
                LogUtils.e("searchContent" + searchContent);
                try {
                    if (tabdata != null && tabdata.get(page) != null && tabdata.get(page).getId() != null) {
                        tab_id = tabdata.get(page).getId();
                    } else {
                        tab_id = "";
                    }
                } catch (Exception e) {
                    tab_id = "";
                    e.printStackTrace();
                }
                try {
                    if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(page) != null) {
                        videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button label switches between search and cancel. onClick applies the same
                // test to the trimmed text: an empty box finishes the activity.
                if (s.toString().trim().length() > 0) {
                    tv_sousuo.setText("搜索");
                    // Reference comparison, so this branch runs only when the extra is the
                    // identical string instance; it does nothing before the tab list has loaded.
                    if (type == "fp_all" && tabdata != null) {
                        tab_id = tabdata.get(page).getId();
                        try {
                            if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(page) != null) {
                                videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo));
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    tv_sousuo.setText("取消");
                }
                // Overwrites the untrimmed value set in onTextChanged, so a box holding " ab "
                // ends as "ab".
                searchContent = s.toString().trim();
            }
        });
        vp_hot_video.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // page is updated first so that later search actions address the newly shown
                // fragment.
                page = position;
                // tabdata is assigned before the adapter is set, so a page can only be selected
                // once tabdata exists.
                tab_id = tabdata.get(position).getId();
                getVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the tab id for position and hands it, with the current box text, to that page's
     * fragment. A missing fragment is skipped, and an index past the fragment list is caught and
     * ignored.
     */
    private void getVideo(int position) {
        tab_id = tabdata.get(position).getId();
        try {
            if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(position) != null) {
                videoListAllAdapter.getFragments().get(position).setParam(tab_id, getText(ed_sousuo));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadData() {
        getFpCourseTabList();
        // The tab strip is shown before the tab request returns.
        tl_video_list.setVisibility(View.VISIBLE);
    }


    private void getFpCourseTabList() {
        HttpUtils.getInstance().getLegendShopList(this, new MyObserverInHttpResult<CourseTitle>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(CourseTitle courseTitle) throws Exception {
                // A null data list makes size() throw below, and a non-numeric id makes parseLong
                // throw; either ends onSuccess before the adapter is set.
                tabdata = courseTitle.getData();
                List<String> title = new ArrayList<>();
                for (int i = 0; i < tabdata.size(); i++) {
                    title.add(tabdata.get(i).getName());
                    // Example: with id 7 and tabs whose ids are 3, 7 and 9, pos becomes 1; if
                    // several tabs matched, the last one would win.
                    if (Long.parseLong(tabdata.get(i).getId()) == id) {
                        pos = i;
                    }
                }

                // Titles are added in tab order, so page i maps to tabdata entry i.
                videoListAllAdapter = new LegendShopListAllAdapter(getSupportFragmentManager(), title);
                vp_hot_video.setAdapter(videoListAllAdapter);
                tl_video_list.setViewPager(vp_hot_video);

                if (pos != -1) {
                    vp_hot_video.setCurrentItem(pos);
                }
                // The one-second delay gives the pager time to create its fragments before
                // getVideo looks one up; if none exists yet, getVideo does nothing.
                Observable.timer(1, TimeUnit.SECONDS)
                        .compose(new RxManager(LegendShopListActivity.this).setIoManager())
                        .subscribe(new MyObserver<Long>() {
                            @Override
                            public void onStart(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Long aLong) throws Exception {
                                if (pos != -1) {
                                    vp_hot_video.setCurrentItem(pos);
                                    getVideo(pos);
                                } else {
                                    // Without a matching tab, the first page is loaded.
                                    getVideo(0);
                                }

                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sousuo:
                // With an empty box the button acts as cancel and closes the screen.
                if (TextUtils.isEmpty(ed_sousuo.getText().toString().trim())) {
                    finish();
                } else {
                    // Before the tab list arrives, a search with text does nothing.
                    if (tabdata == null) {
                        break;
                    }
                    tab_id = tabdata.get(page).getId();
                    try {
                        if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(page) != null) {
                            videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
