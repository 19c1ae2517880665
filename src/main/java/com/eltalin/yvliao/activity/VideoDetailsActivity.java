/*
 * Shows a course's media in a tabbed pager, choosing the tabs from the play type that
 * getCourseDetails returns for videoInfo. initVariables takes videoInfo and id from the intent and
 * saves both as JSON under LAST_PLAY_VIDEO. The static id stays readable from other classes until
 * onDestroy resets it to -1. Fragments are reused across recreation: the save hook stores the ids
 * and each added fragment under its TAG, prcessSaveBundle reads them back, and setTabFragment then
 * creates only those still null. vp_post tracks the selected page, so a completed QQ share calls
 * UserAtion(3) on the fragment on screen.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.fragment.AudioFragmentV2;
import com.eltalin.yvliao.fragment.GraphicFragment;
import com.eltalin.yvliao.fragment.VideoFragment;
import com.eltalin.yvliao.fragment.VideoFragmentV2;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情页面
 *
 */

public class VideoDetailsActivity extends BaseFragmentActivity {

    private CustomViewPager vp_video;
    private SmartTabLayout tl_video;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private VideoFragment videoFragment;
    private AudioFragmentV2 audioFragment;
    private GraphicFragment graphicFragment;
    private CourseDetail minList;

    private ImageView iv_list_vip_banner;

    /**
     * Key for the course request; -1 when the intent carries none.
     */
    private long videoInfo;
    /**
     * Static, so every instance shares one value: each launch overwrites it and each onDestroy
     * sets it back to -1.
     */
    public static long id;
    /**
     * Index of the page last reported as selected; starts at 0, which matches the first page shown
     * after setCurrentItem(0, false).
     */
    private int vp_post;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initVariables(Intent intent) {
        // Missing extras fall back to -1, and that pair is still written to preferences.
        videoInfo = intent.getLongExtra("videoInfo", -1);
        id = intent.getLongExtra("id", -1);
        LogUtils.e("获取到的ID为:"+id);

        Map map = new HashMap();
        map.put("videoInfo", videoInfo);
        map.put("id", id);
        SPUtils.put(this, "LAST_PLAY_VIDEO", new Gson().toJson(map));

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        //根据TAG恢复Fragment实例
        videoFragment = (VideoFragment) getSupportFragmentManager().getFragment(savedInstanceState, VideoFragment.TAG);
        // getFragment returns null when nothing was saved under that TAG, for example a graphic
        // page that was never added; setTabFragment then builds a new one.
        audioFragment = (AudioFragmentV2) getSupportFragmentManager().getFragment(savedInstanceState, AudioFragmentV2.TAG);
        graphicFragment = (GraphicFragment) getSupportFragmentManager().getFragment(savedInstanceState, GraphicFragment.TAG);
        //接收传递过来的值
        id = savedInstanceState.getLong("id", -1);
        // These keys match the ones written in fragmentActivitySaveInstanceState.
        videoInfo = savedInstanceState.getLong("videoInfo", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_details);
        tl_video = findViewById(R.id.tl_video);
        vp_video = findViewById(R.id.vp_video);
        iv_list_vip_banner = findViewById(R.id.iv_list_vip_banner);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        vp_video.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                vp_post = position;

                LogUtils.e("当前显示的是" + position);
            }
        });
    }


    @Override
    protected void loadData() {

        // If the response has no info or an empty play type, neither layout runs and the pager
        // gets no adapter.
        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail courseDetail) throws Exception {
                //视频布局展示三种中的一种
                if (courseDetail.getInfo() != null && !TextUtils.isEmpty(courseDetail.getInfo().getPlayType())) {

                    // The single-tab layout is used only when getSysVersion returns exactly 2; any
                    // other value falls through to the per-play-type tabs.
                    if (2- SysMetaDataUtils.getSysVersion(VideoDetailsActivity.this)==0) {

                        setTabFragmentForDingGuagua(courseDetail.getInfo().getPlayType());
                    } else {
                        setTabFragment(courseDetail.getInfo().getPlayType());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        }, videoInfo);

    }

    /**
     * Hides the tab strip and calls setScanScroll(false) on the pager, which holds one
     * VideoFragmentV2 page; this path never reuses the restored fragments.
     */
    private void setTabFragmentForDingGuagua(String playType) {
        tl_video.setVisibility(View.GONE);
        vp_video.setScanScroll(false);

        List<Fragment> fragments = new ArrayList<>();
        String[] tabTitle = {"视频"};
        fragments.add(VideoFragmentV2.getFragment(playType));
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, fragments, tabTitle);
        vp_video.setAdapter(detailsFragmentAdapter);
        tl_video.setViewPager(vp_video);
        vp_video.setCurrentItem(0, false);

    }

    /**
     * Builds pages in display order: media fragments first, then the graphic page unless the
     * flavor is hhkt. For "audio-video" that gives audio, video and graphic at indexes 0 to 2,
     * which onActivityResult relies on. An unknown play type adds no media page and keeps the
     * three-title default.
     */
    private void setTabFragment(String playType) {
        List<Fragment> fragments = new ArrayList<>();
        String[] tabTitle = {"音频", "视频", getResources().getString(R.string.Graphic)};
        switch (playType) {

            case "audio-video":
                //音视频
                if (audioFragment == null) {
                    audioFragment = AudioFragmentV2.getFragment();
                }
                fragments.add(audioFragment);
                if (videoFragment == null) {
                    videoFragment = VideoFragment.getFragment();
                }
                fragments.add(videoFragment);

                tabTitle = new String[]{"音频", "视频", getResources().getString(R.string.Graphic)};
                break;
            case "audio":
                //音频
                if (audioFragment == null) {
                    audioFragment = AudioFragmentV2.getFragment();
                }
                fragments.add(audioFragment);
                tabTitle = new String[]{"音频", getResources().getString(R.string.Graphic)};
                break;
            case "video":
                //视频
                if (videoFragment == null) {
                    videoFragment = VideoFragment.getFragment();
                }

                fragments.add(videoFragment);
                tabTitle = new String[]{"视频", getResources().getString(R.string.Graphic)};
                break;
            default:
                break;
        }
        // The graphic fragment is created even in the hhkt flavor, where it stays out of the list
        // and is never shown.
        if (graphicFragment == null) {
            graphicFragment = GraphicFragment.getFragment();
        }
        //隐藏图文
        if (!BuildConfig.FLAVOR.equals("hhkt")) {
            fragments.add(graphicFragment);
        }

        // In the hhkt flavor the titles array has one more entry than the fragment list; "video",
        // for example, gives two titles for a single video page.
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, fragments, tabTitle);

        vp_video.setAdapter(detailsFragmentAdapter);
        tl_video.setViewPager(vp_video);
        vp_video.setCurrentItem(0, false);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {
        //向Activity存储传递来的值
        outState.putLong("videoInfo", videoInfo);
        outState.putLong("id", id);
        //防止崩溃
        if (videoFragment != null && videoFragment.isAdded()) {
            // putFragment throws IllegalStateException for a fragment that is not currently in the
            // FragmentManager, so each put is guarded by isAdded.
            getSupportFragmentManager().putFragment(outState, VideoFragment.TAG, videoFragment);
        }
        if (audioFragment != null && audioFragment.isAdded()) {

            getSupportFragmentManager().putFragment(outState, AudioFragmentV2.TAG, audioFragment);
        }
        if (graphicFragment != null && graphicFragment.isAdded()) {

            getSupportFragmentManager().putFragment(outState, GraphicFragment.TAG, graphicFragment);
        }
    }

    public long getVideoInfo() {
        return videoInfo;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    public CourseDetail getMinList() {
        return minList;
    }

    @Override
    public void onBackPressed() {
        // JzvdStd.backPress returns true when the player has handled the back press itself, for
        // example by leaving full screen; the activity then stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();


    }

    @Override
    protected void onDestroy() {
        // Reset before super, so any reader of the static id sees -1 once this screen is gone,
        // until another launch sets it again.
        id = -1;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("requestCode" + requestCode + "     resultCode" + resultCode);
        // QQ分享回调的请求码
        if (requestCode == 10103) {

            LogUtils.e("requestCode" + requestCode + "     resultCode" + resultCode);
            // handleResultData delivers the share outcome to this listener; errors and
            // cancellations do nothing here.
            Tencent.handleResultData(data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtils.showToast("分享成功");

                    // Index 0 holds audio when present, else video. Index 1 holds video only when
                    // both audio and video are present.
                    if (vp_post == 0) {
                        // With the "video" play type audioFragment stays null, so page 0 falls
                        // through to the video fragment.
                        if (audioFragment != null) {
                            audioFragment.UserAtion(3);
                        } else if (videoFragment != null) {
                            videoFragment.UserAtion(3);
                        }
                    } else if (vp_post == 1 && audioFragment != null && videoFragment != null) {
                        // With only audio or only video, index 1 is the graphic page, so no
                        // fragment is called.
                        videoFragment.UserAtion(3);

                    }

                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean) {
        // The cast runs only after the type matches, because && short-circuits; a matching event
        // whose info is not a Boolean would throw a ClassCastException here.
        if (eventBean.getTypeNum() == EventBean.ALIPAYOPENVIP && (Boolean) eventBean.getInfo()) {
            LogUtils.e("使用支付宝开通会员");
        } else if (eventBean.getTypeNum() == EventBean.OPENVIP && (Boolean) eventBean.getInfo()) {
            LogUtils.e("使用微信开通会员");
        }


    }

}
