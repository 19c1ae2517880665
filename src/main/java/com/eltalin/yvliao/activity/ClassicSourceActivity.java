/*
 * Hosts a two-page pager of ClassicSourceFragment instances, with the photo page at index 0 and
 * the video page at index 1, under two tab labels. Tab clicks and swipes go through the same
 * steps: set isSelectedAllPhoto, recolor both labels through tabSelectedAllPhoto, and pause or
 * resume the video player that the fragment class holds in a static field. Playback is paused when
 * the photo page is chosen and resumed when the video page is chosen. initViews has to find
 * mViewPager before it calls initViewPager, because initViewPager uses that view.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.base.SimpleFragmentPagerAdapter;
import com.eltalin.yvliao.fragment.ClassicSourceFragment;
import com.eltalin.yvliao.widget.TitleBarUtils;

public class ClassicSourceActivity extends BaseFragmentActivity {

    private TextView mTvAllPhoto, mTvAllVideo;
    private ViewPager mViewPager;
    private SimpleFragmentPagerAdapter mSimpleAdapter;
    /**
     * Drives the label coloring. It starts true to match the pager opening on page 0, and it has
     * to be set before tabSelectedAllPhoto is called.
     */
    private boolean isSelectedAllPhoto = true;

    /**
     * Starts the screen with an explicit intent and no extras, so initVariables has nothing to
     * read.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ClassicSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_classic_source);
        TitleBarUtils.setTitle(this,"必发素材",true);
        findViewById(R.id.ll_all_photo).setOnClickListener(this);
        findViewById(R.id.ll_all_video).setOnClickListener(this);
        mTvAllPhoto = findViewById(R.id.tv_all_photo);
        mTvAllVideo = findViewById(R.id.tv_all_video);
        mViewPager = findViewById(R.id.view_pager);
        initViewPager();

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_photo:
                isSelectedAllPhoto = true;
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // repeats the flag, color and playback steps. The repeat does no harm: the flag
                // and colors come out the same, and the state checks stop a second pause or
                // resume.
                mViewPager.setCurrentItem(0);
                tabSelectedAllPhoto();
                // videoPlayer is static and shared by both fragment instances, and it can be null.
                // The null check lets a tab be tapped before any video exists.
                if (ClassicSourceFragment.videoPlayer != null) {
                    if (ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PLAYING) {
                        Jzvd.goOnPlayOnPause();
                    }
                }

                break;
            case R.id.ll_all_video:
                isSelectedAllPhoto = false;
                mViewPager.setCurrentItem(1);
                tabSelectedAllPhoto();
                // Resumes only from the paused state, so switching to this tab does not start a
                // video that was never playing.
                if (ClassicSourceFragment.videoPlayer != null) {
                    if (ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PAUSE) {
                        Jzvd.goOnPlayOnResume();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the TitleBarUtils.setTitle call made in initViews.
        TitleBarUtils.destroyTitleUtils();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Pages follow the order given to addFragments, photo first and video second. The position
        // checks in onPageSelected and the indices passed to setCurrentItem in onClick depend on
        // this order.
        mSimpleAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        mSimpleAdapter.addFragments(ClassicSourceFragment.newInstance(ClassicSourceFragment.SOURCE_TYPE_PHOTO),
                ClassicSourceFragment.newInstance(ClassicSourceFragment.SOURCE_TYPE_VIDEO));
        mViewPager.setAdapter(mSimpleAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 leaves the flag alone, but the tabs are still
                // recolored from it.
                if (position == 0) {
                    isSelectedAllPhoto = true;
                    if (ClassicSourceFragment.videoPlayer != null) {
                        if (ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PLAYING) {
                            Jzvd.goOnPlayOnPause();
                        }
                    }

                } else if (position == 1) {
                    isSelectedAllPhoto = false;
                    if (ClassicSourceFragment.videoPlayer != null) {
                        if (ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PAUSE) {
                            Jzvd.goOnPlayOnResume();
                        }
                    }
                }
                tabSelectedAllPhoto();
            }
        });

    }

    /**
     * 图片/视频tab切换
     */
    private void tabSelectedAllPhoto() {
        // The two labels always get opposite states. For example, a false flag gives the video
        // label the highlight color and the photo label text_title.
        tabSwitchClick(mTvAllPhoto, isSelectedAllPhoto);
        tabSwitchClick(mTvAllVideo, !isSelectedAllPhoto);
    }

    /**
     * tab切换
     */
    private void tabSwitchClick(TextView view, boolean isSelected) {
        // A selected label uses a fixed ARGB literal, and an unselected one uses the text_title
        // color resource.
        if (isSelected) {
            view.setTextColor(Color.parseColor("#FFC6A26D"));
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.text_title));
        }
    }
}
