/*
 * Shows one course media item with a player, like, collect and share counts, and catalog and
 * introduction tabs. loadData fetches the course detail for the host activity's videoInfo and
 * picks a media entry, by VideoDetailsActivity.id or else the first one. That entry, held in
 * mediaBean, then feeds setTabFragment, setViewData and startAudio in that order. Like and collect
 * taps update the UI and mediaBean first, send the request, and undo the change in onFailure. An
 * EventBus list-click event swaps mediaBean to another entry of the loaded course and reloads the
 * player path.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.VideoMediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragmentDiscard extends BaseFragment {

    /**
     * Single shared instance handed out by getFragment; once created it is reused on every later
     * call.
     */
    private static VideoFragmentDiscard fragment;
    private TextView tv_autio_titile, tv_autio_con, tv_autio_dianzan;
    private ImageView iv_autio_shoucang, mCoverView, iv_autio_dianzan;
    /**
     * Course detail from the last successful load; EventMessage indexes into its media list.
     */
    private CourseDetail minList;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private List<Fragment> fragments;
    private TabLayout tl_autio_fragment;
    private ViewPager vp_autio_fragment;
    /**
     * Course key read from the host activity in loadData and passed as the last argument of
     * getCourseDetails.
     */
    private long videoInfo;
    /**
     * Currently shown media entry, null until loadData succeeds; onClick checks for that before
     * any like or collect change.
     */
    private CourseDetail.MediaBean mediaBean;
    private VideoMediaController videoMediaController;
    private PLVideoView audioview;
    private boolean mIsLiveStreaming;
    private View view_play;
    private TextView tv_autio_fenxiang;

    /**
     * Lazy creation with no locking, so it is meant to be called from one thread.
     */
    public static VideoFragmentDiscard getFragment() {
        if (fragment == null) {
            fragment = new VideoFragmentDiscard();
        }
        return fragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only finds the views and sets up the player here; the data comes later from loadData.
        View view = inflater.inflate(R.layout.fragment_video_test, container, false);
        tv_autio_titile = view.findViewById(R.id.tv_autio_titile);//标题
        tv_autio_con = view.findViewById(R.id.tv_autio_con);//说明
        view_play = view.findViewById(R.id.view_play);//弹出框
        iv_autio_dianzan = view.findViewById(R.id.iv_autio_dianzan);//点赞
        tv_autio_dianzan = view.findViewById(R.id.tv_autio_dianzan);//点赞文字
        ImageView iv_autio_fenxiang = view.findViewById(R.id.iv_autio_fenxiang);//分享
        tv_autio_fenxiang = view.findViewById(R.id.tv_autio_fenxiang);//分享文字
        tl_autio_fragment = view.findViewById(R.id.tl_autio_fragment);//tablayout
        vp_autio_fragment = view.findViewById(R.id.vp_autio_fragment);//viewpager
        iv_autio_shoucang = view.findViewById(R.id.iv_autio_shoucang);//收藏
        videoMediaController = view.findViewById(R.id.video_mcll);
        audioview = view.findViewById(R.id.audio_view);
        // Default player options; the controller is attached now, but its listeners are wired in
        // startAudio once a media entry exists.
        AVOptions options = new AVOptions();
        audioview.setAVOptions(options);
        audioview.setMediaController(videoMediaController);
        iv_autio_dianzan.setOnClickListener(this);
        iv_autio_fenxiang.setOnClickListener(this);
        iv_autio_shoucang.setOnClickListener(this);
        view_play.setOnClickListener(this);
        LogUtils.e("获取到的ID为:" + VideoDetailsActivity.id);
        return view;
    }

    /**
     * Needs mediaBean to be set, because setAudioUrl reads its video URL; loadData calls this only
     * after choosing an entry.
     */
    private void startAudio() {
        videoMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        videoMediaController.setMediaPlayer(audioview);
        audioview.setOnInfoListener(mOnInfoListener);
        audioview.setOnCompletionListener(mOnCompletionListener);
        audioview.setOnErrorListener(mOnErrorListener);
        setAudioUrl();
    }


    private void setAudioUrl() {
        audioview.setVideoPath(mediaBean.getVideoUrl());
    }

    /**
     * Builds a new list of two child pages each time, paired by position with the titles array,
     * and attaches the TabLayout to the pager.
     */
    private void setTabFragment() {
        fragments = new ArrayList<>();
        fragments.add(ListFragment.getFragment(getMinList()));
        fragments.add(IntroductionFragment.getFragment(getMinList(), mediaBean));
        String[] titles = new String[]{"目录", "简介"};
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        vp_autio_fragment.setAdapter(detailsFragmentAdapter);
        tl_autio_fragment.setupWithViewPager(vp_autio_fragment);
    }

    @Override
    protected void loadData() {
        // The cast requires the host to be VideoDetailsActivity.
        videoInfo = ((VideoDetailsActivity) getActivity()).getVideoInfo();
        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail courseDetail) throws Exception {
                minList = courseDetail;
                // When id is -1, the first media entry is used. Otherwise the loop stops at the
                // first entry with a matching id. For example, if id 42 is the third entry and its
                // type is "vip", a toast is shown, the overlay is made visible, and mediaBean
                // still gets that entry.
                if (VideoDetailsActivity.id != -1) {
                    for (int i = 0; i < courseDetail.getMedia().size(); i++) {
                        if (courseDetail.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                            switch (courseDetail.getMedia().get(i).getContentVipType()) {
                                case "free":
                                    mediaBean = courseDetail.getMedia().get(i);
                                    view_play.setVisibility(View.GONE);
                                    break;
                                case "charge":
                                    ToastUtils.showToast("当前课程为收费课程,请购买后观看");
                                    mediaBean = courseDetail.getMedia().get(i);
                                    view_play.setVisibility(View.VISIBLE);
                                    break;
                                case "vip":
                                    ToastUtils.showToast("当前课程为VIP课程,请先开通VIP");
                                    view_play.setVisibility(View.VISIBLE);
                                    mediaBean = courseDetail.getMedia().get(i);
                                    break;
                            }
                            break;
                        }
                    }
                    // Runs after the loop so the tabs, views and player all use the chosen
                    // mediaBean.
                    setTabFragment();
                    setViewData(mediaBean);
                    startAudio();
                } else {
                    mediaBean = courseDetail.getMedia().get(0);
                    setTabFragment();
                    setViewData(mediaBean);
                    startAudio();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String e) {

            }
        }, videoInfo);
    }

    public CourseDetail getMinList() {
        return minList;
    }

    /**
     * Counts are turned into text by concatenation. A state of 1 selects the "on" icon and any
     * other value the plain one.
     */
    private void setViewData(CourseDetail.MediaBean mediaBean) {
        try {
            tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
            tv_autio_fenxiang.setText(mediaBean.getShareCount() + "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (mediaBean.getLikeState() == 1) {
            iv_autio_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        } else {
            iv_autio_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
        }
        if (mediaBean.getCollectState() == 1) {
            iv_autio_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        } else {
            iv_autio_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));
        }
        tv_autio_titile.setText(mediaBean.getContentName());
        tv_autio_con.setText(mediaBean.getContentSummary());
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // When audio rendering starts, action type 6 is reported. UserAtion has no case
                // for 6, so only the request is sent, with no UI change and nothing undone on
                // failure.
                case PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START:
                    UserAtion(6);
                    LogUtils.e("音频开始播放");
                    break;
            }
        }
    };
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // Returns true for seek failure and for any code not listed, and false only for an I/O
            // error.
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    return true;
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    return false;
            }
            return true;

        }
    };
    // 倍速取值: 高16位为分子, 低16位为分母
    private VideoMediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new VideoMediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // By the rule above, 65537 is 0x10001, which is 1/1 (normal speed).
            audioview.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            // 131073 is 0x20001, which is 2/1 (double speed).
            audioview.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            // 65538 is 0x10002, which is 1/2 (half speed).
            audioview.setPlaySpeed(65538);
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // The progress display is refreshed at the end of playback only when the stream is not
            // live.
            if (!mIsLiveStreaming) {
                videoMediaController.refreshProgress();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_autio_dianzan://点赞
                // The buttons can be tapped before loadData succeeds; without this check the
                // toggle would fail on a null mediaBean.
                if (mediaBean == null) break;
                // The current state chooses the toggle direction: a state of 1 cancels and
                // anything else adds.
                if (mediaBean.getLikeState() == 1) {
                    CancelUserAction(1);
                } else {
                    UserAtion(1);
                }
                break;
            case R.id.iv_autio_shoucang://收藏
                if (mediaBean == null) break;
                if (mediaBean.getCollectState() == 1) {
                    CancelUserAction(2);
                } else {
                    UserAtion(2);
                }
                break;
            // The overlay only shows for charge or vip items, so a tap on it opens the VIP page.
            case R.id.view_play:
                startActivity(new Intent(getActivity(), OpenVipActivity.class));
                break;
        }
    }

    /**
     * Updates the UI first, then sends the request. For example, with like count 5 and state 1,
     * the count becomes 4 and the state 0; if the request fails, onFailure sets it back to 5 and
     * state 1. Collecting changes only the icon and state, not a count.
     */
    private void CancelUserAction(int type) {
        //取消
        switch (type) {
            case 1:
                //数量减一
                iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                mediaBean.setLikeState(0);
                break;
            case 2:
                iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                mediaBean.setCollectState(0);
                break;
        }
        // The ids are read from mediaBean when the request is built; the optimistic change above
        // does not touch them.
        HttpUtils.getInstance().CancelUserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {

            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String e) {
                // type is captured from the enclosing call, so the undo matches the action that
                // was sent.
                switch (type) {
                    case 1:
                        //还原数量
                        iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        //数量加一
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        //还原
                        iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                }
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }

    /**
     * Mirror of CancelUserAction: it adds a like or collect optimistically and onFailure undoes
     * it. Type values other than 1 and 2 skip the UI change but are still sent.
     */
    private void UserAtion(int type) {
        switch (type) {
            case 1:
                //数量加一
                iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                mediaBean.setLikeState(1);
                mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");//更新UI点赞数量
                break;
            case 2://收藏
                iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                mediaBean.setCollectState(1);
                break;
        }
        HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {

            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String e) {
                switch (type) {
                    case 1:
                        //还原数量
                        iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                        //数量减一
                        mediaBean.setLikeState(0);
                        mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                        tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                        break;
                    case 2:
                        //还原
                        iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                        mediaBean.setCollectState(0);
                        break;
                }
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }

    @Override
    public void onPause() {
        // Pauses playback whenever the fragment pauses, so audio does not keep playing off screen.
        audioview.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped after super, as the player view goes away with the fragment's view.
        audioview.stopPlayback();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //isVisibleToUser表示该Fragment的UI对用户是否可见
        if (!isVisibleToUser && audioview != null) {//如果切换到后台,就设置暂停
            audioview.pause();
            videoMediaController.updatePausePlay();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer calls back into a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean messageEvent) {
        // Only AUDIOLISTCLICK events are handled. Their info is the position of the entry in
        // minList's media list, so minList must already be loaded.
        if (messageEvent.getTypeNum() == EventBean.AUDIOLISTCLICK) {
            LogUtils.e("音频页面切换展示内筒");
            LogUtils.e("(int) messageEvent.getInfo()" + (int) messageEvent.getInfo());
            mediaBean = minList.getMedia().get((int) messageEvent.getInfo());
            // The new path is loaded and paused right away. Only a "free" item is started;
            // "charge" and "vip" items stay paused behind the overlay.
            setAudioUrl();
            audioview.pause();
            switch (mediaBean.getContentVipType()) {
                case "free":
                    view_play.setVisibility(View.GONE);
                    audioview.start();
                    break;
                case "charge":
                    ToastUtils.showToast("当前课程为收费课程,请购买后观看");
                    view_play.setVisibility(View.VISIBLE);
                    break;
                case "vip":
                    ToastUtils.showToast("当前课程为VIP课程,请先开通VIP");
                    view_play.setVisibility(View.VISIBLE);
                    break;
            }
            // Refreshes the title, summary, counts and icons for the newly chosen entry.
            setViewData(mediaBean);
        }
    }
}
