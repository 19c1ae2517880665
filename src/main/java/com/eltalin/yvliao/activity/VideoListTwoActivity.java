/*
 * Lists course videos by tab, with setup chosen by the "type" extra from the launching intent.
 * loadData requests the tab list from the server. getFpCourseTabList keeps only named tabs in
 * tabdata and builds one pager page per tab. It then selects either the tab whose id matches the
 * "id" extra or the first tab. Every request reaches a page fragment through setParam(tab id,
 * search text, label): searching, page swipes and label clicks all take this path. The shared
 * fields page, tab_id and tabLabels must be set before that call. A tab's str1 value, split on
 * ";;", fills a horizontal row of labels that can refine the request.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.CourseLabelsAdapter;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.adapter.VideoListAllTwoAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserver;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.RecycleViewDivider;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListTwoActivity extends BaseFragmentActivity implements CourseLabelsAdapter.OnListItemClickListener {
    private ConstraintLayout cl_video_list_sousuo;
    private SmartTabLayout tl_video_list;
    private EditText ed_sousuo;
    private TextView tv_sousuo;
    private ViewPager vp_hot_video;
    private List<CourseTitle.DataBean> tabdata;
    private List<String> labelsList = new ArrayList<>();
    private VideoListAllTwoAdapter videoListAllAdapter;
    /**
     * tab_id is refreshed from tabdata before each request; getTab_id exposes it.
     */
    private String type, tab_id, searchContent = "";
    private RecyclerView labelsRecycler;
    private CourseLabelsAdapter labelsAdapter;
    private LinearLayoutManager layoutManager;
    private VideoAdapter VideoAdapter;
    private List<VideoData.DataBean> data;
    private boolean isAllTopShow = false;
    private int page;
    /**
     * Tab id to open at, read only for "look_over_all"; -1 means no preferred tab.
     */
    private long id = -1;
    /**
     * Index in tabdata of the tab whose id equals id, or -1 when none matched.
     */
    private int pos = -1;
    private String orderByName = "learn";
    /**
     * The current tab's raw str1 text; getLabels shows a label row only when it contains ";;".
     */
    private String tabLabels = "";

    @Override
    protected void initVariables(Intent intent) {
        type = intent.getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_all_list);
        cl_video_list_sousuo = findViewById(R.id.cl_video_list_sousuo);
        tl_video_list = findViewById(R.id.tl_video_list);
        ed_sousuo = findViewById(R.id.ed_sousuo);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        vp_hot_video = findViewById(R.id.vp_hot_video);
        labelsRecycler = findViewById(R.id.labelRecycler);
        tv_sousuo.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> VideoListTwoActivity.this.finish());
        ed_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {// 修改回车键功能
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // tabdata is filled only after the tab request succeeds. Pressing
                            // Enter before then does nothing.
                            if (tabdata == null) {
                                return true;
                            }
                            tab_id = tabdata.get(page).getId();
                            videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), "");
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });

        ed_sousuo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike VideoListNewActivity, each keystroke here sends a request right away,
                // without waiting for afterTextChanged.
                searchContent = s.toString();
                LogUtils.e("videoListAllAdapter.getCount()" + page);
                LogUtils.e("searchContent" + searchContent);
                // The checks and the catch fall back to an empty tab id, for example when page
                // indexes past the end of tabdata.
                try {
                    if (tabdata == null || tabdata.get(page) == null || tabdata.get(page).getId() == null) {
                        tab_id = "";
                    } else {
                        tab_id = tabdata.get(page).getId();
                    }
                } catch (Exception e) {
                    tab_id = "";
                    e.printStackTrace();
                }

                // The adapter exists only after the tab list loads, so typing before then just
                // updates the fields.
                if (videoListAllAdapter != null) {
                    videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    tv_sousuo.setText("搜索");
                    // For "fp_all" this sends the same request as onTextChanged a second time,
                    // once the tab list has loaded.
                    if ("fp_all".equals(type) && tabdata != null && videoListAllAdapter != null) {
                        tab_id = tabdata.get(page).getId();
                        videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), "");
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
                // page and tabLabels are set before getLabels and getVideo, which read them.
                page = position;
                tab_id = tabdata.get(position).getId();
                // A tab without labels resets tabLabels, so getLabels hides the row instead of
                // showing the previous tab's labels.
                if (ValidateUtil.isNotNull(tabdata.get(position).getStr1())) {
                    tabLabels = tabdata.get(position).getStr1();
                } else {
                    tabLabels = "";
                }
                getLabels();
                getVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void getVideo(int position) {
        // Reads the search text straight from the box, not from searchContent, and sends an empty
        // label.
        tab_id = tabdata.get(position).getId();
        videoListAllAdapter.getFragments().get(position).setParam(tab_id, getText(ed_sousuo), "");
    }

    /**
     * Builds the label row from tabLabels. For example, "a;;b;;" splits into ["a", "b"], because
     * String.split drops trailing empty strings. A single label with no ";;" hides the row, as
     * does empty or null text.
     */
    private void getLabels() {
        if (ValidateUtil.isNotNull(tabLabels) && tabLabels.contains(";;")) {
            labelsRecycler.setVisibility(View.VISIBLE);
            String[] split = tabLabels.split(";;");
            // Arrays.asList gives a fixed-size list backed by the split array.
            labelsList = Arrays.asList(split);
            layoutManager = new LinearLayoutManager(VideoListTwoActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            labelsAdapter = new CourseLabelsAdapter(VideoListTwoActivity.this, labelsList);
            labelsRecycler.setLayoutManager(layoutManager);
            // The divider is added only when the row has no decoration yet, so calling this on
            // each page change does not stack spacing.
            if (labelsRecycler.getItemDecorationCount() > 0) {
                if (labelsRecycler.getItemDecorationAt(0) == null)
                    labelsRecycler.addItemDecoration(new RecycleViewDivider(VideoListTwoActivity.this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.white)));
            } else {
                labelsRecycler.addItemDecoration(new RecycleViewDivider(VideoListTwoActivity.this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.white)));
            }
            labelsRecycler.setAdapter(labelsAdapter);
            labelsAdapter.setOnListItemClickListener(VideoListTwoActivity.this);
            // Highlights the first label, although the request sent alongside carries an empty
            // label.
            labelsAdapter.setThisPosition(0);
        } else {
            labelsRecycler.setVisibility(View.GONE);
        }

    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    public String getTab_id() {
        return tab_id;
    }

    @Override
    protected void loadData() {
        LogUtils.e("loadData方法执行:" + type);
        // "fp_all" and "fp_search" load the tabs and show the strip. "look_over_all" first reads
        // the preferred tab id, so the tab-list callback can select that tab. A type not listed
        // here loads nothing.
        switch (type) {
            case "fp_all":
                LogUtils.e("isAllTopShow" + isAllTopShow);
                if (!isAllTopShow) {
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
                id = getIntent().getLongExtra("id", -1);
                if (!isAllTopShow) {
                    getFpCourseTabList();
                }
                break;
        }
    }

    private void getFpCourseTabList() {
        HttpUtils.getInstance().getTeacherAndFriendList(VideoListTwoActivity.this, new MyObserverInHttpResult<CourseTitle>() {
            @Override
            public void onSuccess(CourseTitle t) throws Exception {
                // A null result leaves tabdata null and builds no pager, so the triggers that
                // check tabdata do nothing.
                if (t == null) {
                    return;
                }
                // This local list holds the titles for the adapter, while the field of the same
                // name holds the beans.
                List<String> tabdata = new ArrayList<>();
                if (ValidateUtil.isAbsList(t.getData())) {
                    VideoListTwoActivity.this.tabdata = new ArrayList<>();
                    for (CourseTitle.DataBean bean : t.getData()) {
                        if (bean != null && !ValidateUtil.isNull(bean.getName())) {
                            VideoListTwoActivity.this.tabdata.add(bean);
                        }
                    }
                    for (int i = 0; i < VideoListTwoActivity.this.tabdata.size(); i++) {
                        // Entries with no name were left out of the field above, so page indexes
                        // match tabdata indexes.
                        if (VideoListTwoActivity.this.tabdata.get(i) != null && !ValidateUtil.isNull(VideoListTwoActivity.this.tabdata.get(i).getName())) {
                            tabdata.add(VideoListTwoActivity.this.tabdata.get(i).getName());
                            // Each kept id must parse as a long. For example, with id 12 and a tab
                            // "12" at index 3, pos becomes 3 and that tab's labels are used.
                            if (Long.parseLong(VideoListTwoActivity.this.tabdata.get(i).getId()) == id) {
                                pos = i;
                                if (ValidateUtil.isNotNull(VideoListTwoActivity.this.tabdata.get(i).getStr1())) {
                                    tabLabels = VideoListTwoActivity.this.tabdata.get(i).getStr1();
                                }
                            }
                            // The first tab's labels show unless a matched tab's replace them.
                            if (i == 0 && !ValidateUtil.isNull(VideoListTwoActivity.this.tabdata.get(i).getStr1())) {
                                tabLabels = VideoListTwoActivity.this.tabdata.get(i).getStr1();
                            }

                        }
                    }
                    // Runs only when the response has tabs. An empty response gives the adapter no
                    // titles and leaves the label row as it was.
                    getLabels();
                }
                // Titles and tabdata are filled in the same order, so fragment i belongs to
                // tabdata entry i.
                videoListAllAdapter = new VideoListAllTwoAdapter(getSupportFragmentManager(), tabdata);
                vp_hot_video.setAdapter(videoListAllAdapter);
                tl_video_list.setViewPager(vp_hot_video);
                if (pos != -1) {
                    // Moving away from page 0 fires onPageSelected, which sets the labels and
                    // sends a request for that tab.
                    vp_hot_video.setCurrentItem(pos);
                }
                // One second later, on the schedulers that RxManager composes in, the chosen tab
                // is selected again and requested. If no tab matched, the first tab is requested.
                Observable.timer(1, TimeUnit.SECONDS)
                        .compose(new RxManager(VideoListTwoActivity.this).setIoManager())
                        .subscribe(new MyObserver<Long>() {
                            @Override
                            public void onSuccess(Long t) throws Exception {
                                if (pos != -1) {
                                    vp_hot_video.setCurrentItem(pos);
                                    getVideo(pos);
                                } else {
                                    getVideo(0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onStart(Disposable d) {

                            }
                        });
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }


    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sousuo:
                // An empty box closes the activity. Otherwise, once the tabs exist, this requests
                // the current tab with the typed text and no label.
                if (TextUtils.isEmpty(ed_sousuo.getText().toString().trim())) {
                    finish();
                } else if (tabdata != null) {
                    tab_id = tabdata.get(page).getId();
                    videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), "");
                }
                break;
        }
    }

    @Override
    public void onClick(String str, int pos) {
        labelsAdapter.setThisPosition(pos);
        labelsAdapter.notifyDataSetChanged();
        tab_id = tabdata.get(page).getId();
        videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo), str);
    }
}
