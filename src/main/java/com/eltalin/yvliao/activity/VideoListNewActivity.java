/*
 * Shows a video list in three swipeable pages: all, most played and most liked. The search box
 * text goes to the fragment of the current page. The shared field page records the selected pager
 * index, and searchContent records the box text. Every search trigger (Enter key, text change,
 * search button, page swipe) goes through getVideo. getVideo sends the current page's fragment the
 * search text and an order key. One second after the tabs are built, the first page loads with an
 * empty search.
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
import com.eltalin.yvliao.adapter.VideoListNewAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.net.MyObserver;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.utils.LogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListNewActivity extends BaseFragmentActivity {
    private ConstraintLayout cl_video_list_sousuo;
    private SmartTabLayout tl_video_list;
    private EditText ed_sousuo;
    private TextView tv_sousuo;
    private ViewPager vp_hot_video;
    private List<CourseTitle.DataBean> tabdata;
    private VideoListNewAdapter videoListAdapter;
    /**
     * Starts empty, so the first load sends no search text.
     */
    private String searchContent = "";
    /**
     * Index of the selected pager page, 0 until the user swipes; each search trigger uses it to
     * pick its fragment.
     */
    private int page;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_list);
        cl_video_list_sousuo = findViewById(R.id.cl_video_list_sousuo);
        tl_video_list = findViewById(R.id.tl_video_list);
        ed_sousuo = findViewById(R.id.ed_sousuo);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        tv_sousuo.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> VideoListNewActivity.this.finish());
        vp_hot_video = findViewById(R.id.vp_hot_video);
        ed_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware Enter key-down starts a search. When event is null, as for
                // soft-keyboard editor actions, false lets the default handling run.
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {// 修改回车键功能
                        // Consuming the key-down and returning false for key-up means one search
                        // runs per press.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            getVideo(page);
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
                searchContent = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches reload the current page. The only difference is the button label:
                // "搜索" (search) when there is text, "取消" (cancel) when empty, which onClick then
                // treats as a close action.
                if (s.toString().trim().length() > 0) {
                    tv_sousuo.setText("搜索");
                    // getVideo runs before the trim below, so the fragment receives the untrimmed
                    // text that onTextChanged just stored.
                    getVideo(page);
                } else {
                    tv_sousuo.setText("取消");
                    getVideo(page);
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
                // Stored so the later search triggers target the page now on screen.
                page = position;
                getVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps a page index to an order key and asks that page's fragment for its list with the
     * current search text. For example, position 1 calls getVideoList(searchContent, "play") on
     * fragment 1. Positions outside 0 to 2 send nothing.
     */
    private void getVideo(int position) {
        switch (position) {
            case 0:
                videoListAdapter.getFragments().get(position).getVideoList(searchContent, "learn");
                break;
            case 1:
                videoListAdapter.getFragments().get(position).getVideoList(searchContent, "play");
                break;
            case 2:
                videoListAdapter.getFragments().get(position).getVideoList(searchContent, "like");
                break;
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    @Override
    protected void loadData() {
        setHotTab();
    }


    private void setHotTab() {
        List<String> tabdata = new ArrayList<>();
        tabdata.add("全部");
        tabdata.add("最多播放");
        tabdata.add("最多点赞");
        // The adapter builds one fragment per title, in this order, so fragment indexes match the
        // cases in getVideo.
        videoListAdapter = new VideoListNewAdapter(getSupportFragmentManager(), tabdata);
        vp_hot_video.setAdapter(videoListAdapter);
        tl_video_list.setViewPager(vp_hot_video);
        // The tab strip stays linked to the pager but hidden, so pages change only by swiping.
        tl_video_list.setVisibility(View.GONE);
        // Waits one second, then loads the first page with whatever search text is present by
        // then.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new MyObserver<Long>() {
                    @Override
                    public void onSuccess(Long t) throws Exception {
                        getVideo(0);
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
                // An empty box makes the button a cancel button that closes the activity.
                if (TextUtils.isEmpty(ed_sousuo.getText().toString().trim())) {
                    finish();
                } else {
                    LogUtils.e("searchContent" + searchContent);
                    getVideo(page);
                }
                break;
        }
    }
}
