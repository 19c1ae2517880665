/*
 * Shows one course's detail screen with tabs of audio, video and graphic fragments, chosen by the
 * playType that getCourseDetails returns. The fragment instances and the videoInfo and id values
 * are saved and restored with the instance state, so a recreated screen reuses the fragments the
 * manager already holds. The static id field is readable from other classes while this screen
 * exists and is reset on destroy. A page-change listener records the current tab, and a Tencent
 * share result then calls UserAtion(3) on the audio or video fragment shown on that tab.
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

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.fragment.FindAudioFragmentV2;
import com.eltalin.yvliao.fragment.FindVideoFragment;
import com.eltalin.yvliao.fragment.GraphicFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FindVideoDetailsActivity extends BaseFragmentActivity {
    private SmartTabLayout tl_video;
    private ViewPager vp_video;
    /**
     * Key sent to getCourseDetails. It is -1 when the intent lacks "videoInfo".
     */
    private long videoInfo;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private CourseDetail minList;
    private FindVideoFragment videoFragment;
    private FindAudioFragmentV2 audioFragment;
    private GraphicFragment graphicFragment;
    /**
     * Public and static, so other classes read it directly. It is set from the intent or the saved
     * bundle and set back to -1 in onDestroy.
     */
    public static long   id;
    private ImageView iv_list_vip_banner;
    //添加当前viewpage显示的位置
    private int vp_post;

    @Override
    protected void initVariables(Intent intent) {
        videoInfo = intent.getLongExtra("videoInfo", -1);
        id = intent.getLongExtra("id", -1);
        LogUtils.e("获取到的ID为:"+id);

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        // Restoring the fragments the manager re-creates lets setTabFragment reuse them instead of
        // building second copies.
        videoFragment = (FindVideoFragment) getSupportFragmentManager().getFragment(savedInstanceState, FindVideoFragment.TAG);
        audioFragment = (FindAudioFragmentV2) getSupportFragmentManager().getFragment(savedInstanceState, FindAudioFragmentV2.TAG);
        graphicFragment = (GraphicFragment) getSupportFragmentManager().getFragment(savedInstanceState, GraphicFragment.TAG);
        // Static fields do not survive process death, so id is read back from the bundle here.
        id = savedInstanceState.getLong("id", -1);
        videoInfo = savedInstanceState.getLong("videoInfo", -1);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_details);
        tl_video = findViewById(R.id.tl_video);
        vp_video = findViewById(R.id.vp_video);
        iv_list_vip_banner = findViewById(R.id.iv_list_vip_banner);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Only onPageSelected does work, storing the index that the share callback uses to pick a
        // fragment.
        vp_video.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                vp_post=i;
                LogUtils.e("当前显示的是"+vp_post);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail courseDetail) throws Exception {
                // Tabs are built only when the response has info with a non-empty playType.
                // Otherwise the pager stays without an adapter.
                if (courseDetail.getInfo()!=null&& !TextUtils.isEmpty(courseDetail.getInfo().getPlayType())){
                    setTabFragment(courseDetail.getInfo().getPlayType());
                }

            }

            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, videoInfo);
    }

    /**
     * Builds the tab list and titles from playType. "audio" gives audio then graphic, "video"
     * gives video then graphic, and "audio-video" gives audio, video, then graphic. The graphic
     * fragment is always last. An existing or restored instance is reused wherever the field is
     * already set.
     */
    private void setTabFragment(String playType) {
        List<Fragment> fragmentList = new ArrayList<>();
        String[] titleArr = {"音频","视频",getResources().getString(R.string.Graphic)};

        switch (playType){
            case "audio":
                if (audioFragment==null){
                    audioFragment = FindAudioFragmentV2.getFragment();
                }
                fragmentList.add(audioFragment);
                titleArr = new String[]{"音频",getResources().getString(R.string.Graphic)};
                break;
            case "video":
                if (videoFragment==null){
                    videoFragment = FindVideoFragment.getFragment();
                }
                fragmentList.add(videoFragment);
                titleArr = new String[]{"视频",getResources().getString(R.string.Graphic)};
                break;
            case "audio-video":
                if (audioFragment==null){
                    audioFragment = FindAudioFragmentV2.getFragment();
                }
                fragmentList.add(audioFragment);
                if (videoFragment==null){
                    videoFragment = FindVideoFragment.getFragment();
                }
                fragmentList.add(videoFragment);
                titleArr = new String[]{"音频","视频",getResources().getString(R.string.Graphic)};
                break;
        }
        if (graphicFragment==null){
            graphicFragment = GraphicFragment.getFragment();
        }
        fragmentList.add(graphicFragment);

        // The fragment list and titles must have matching order, since tab index i shows
        // titleArr[i] over fragmentList[i].
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(),this,fragmentList,titleArr);
        vp_video.setAdapter(detailsFragmentAdapter);
        // The tab strip is bound only after the pager has its adapter, so it can read the page
        // count and titles.
        tl_video.setViewPager(vp_video);
        // Always opens on the first tab without a scroll animation, including after recreation.
        vp_video.setCurrentItem(0,false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {
        // Written so prcessSaveBundle can read both values back when the activity is recreated.
        outState.putLong("videoInfo",videoInfo);
        outState.putLong("id",id);
        // putFragment needs a fragment attached to this manager, so fragments that were created
        // but never added are skipped.
        if (videoFragment!=null&&videoFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,FindVideoFragment.TAG,videoFragment);
        }
        if (audioFragment!=null&&audioFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,FindAudioFragmentV2.TAG,audioFragment);
        }
        if (graphicFragment!=null&&graphicFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,GraphicFragment.TAG,graphicFragment);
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
        // When the video player consumes the back press, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Clears the shared static id so readers do not see this course's id once the screen is
        // gone.
        id=-1;
        super.onDestroy();
    }

    //添加分享回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, but only the request code checked below is passed to
        // Tencent.handleResultData.
        LogUtils.e("Activty获取的数据为:requestCode"+requestCode+"     resultCode"+resultCode);
        //分享回调
        if(requestCode == 10103){
            LogUtils.e("requestCode"+requestCode+"     resultCode"+resultCode);
            Tencent.handleResultData(data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    LogUtils.e("111111111111111111111111111    "+vp_post);
                    //分享成功 后的操作
                    ToastUtils.showToast("分享成功");
                    // Index 0 holds audio when present, else video. Index 1 holds video only when
                    // both audio and video are present.
                    if (vp_post==0){
                        if (audioFragment!=null){
                            // For example, with tabs audio, video, graphic and vp_post 0, audio
                            // gets the call. With tabs video, graphic and vp_post 1, the graphic
                            // tab is shown and no fragment is called.
                            audioFragment.UserAtion(3);
                        }else if (videoFragment!=null){
                            videoFragment.UserAtion(3);
                        }
                    }else if (vp_post==1&&audioFragment!=null&&videoFragment!=null){
                        videoFragment.UserAtion(3);
                    }

                }

                @Override
                public void onError(UiError uiError) {
                    //分享失败 后的操作 ，目前不需要

                }

                @Override
                public void onCancel() {
                    //取消分享 后的操作 ，目前不需要

                }
            });
        }


    }

    /**
     * Empty. The back icon uses its own lambda listener set in initViews.
     */
    @Override
    public void onClick(View v) {

    }
}
