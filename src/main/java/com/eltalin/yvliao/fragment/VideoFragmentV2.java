/*
 * Shows one course's media in the details screen, with a video player and an audio player that
 * share one media item and can be swapped. loadData binds the audio view, fetches the course
 * detail, picks the media item, builds the tabs and starts the player the server names as default.
 * setViewData then wires counts, fullscreen, trial limits and VIP gates for that item. Clicks,
 * EventBus messages and network callbacks all read and change the shared fields mediaBean, minList
 * and mCurrentPlayMedio, and like and collect changes are posted back over EventBus.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.factory.DialogFactory;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.JZMediaSystemPlayer;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.MediaController;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.VipDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the action buttons and as an IUiListener whose callbacks only
 * log or do nothing.
 */
public class VideoFragmentV2 extends BaseFragment implements IUiListener {

    /**
     * These two values are what mPlayType and mDefaultPlay are compared against; mPlayType may
     * also be "audio-video", which only loadData checks.
     */
    private static final String PLAY_TYPE_VIDEO = "video";
    private static final String PLAY_TYPE_AUDIO = "audio";
    /**
     * Argument key under which getFragment stores the play type that onCreateView reads back.
     */
    private static final String PLAY_TYPE_KEY = "playType";

    public static String TAG = "VideoFragment";
    private JZVideoPlayerStandardWindow videoplayer;
    private View view;
    private TextView tv_video_titile, tv_video_con, tv_video_dianzan, tv_video_pinglun;
    private TextView tv_video_shoucang;
    private ImageView iv_video_dianzan;
    private ImageView iv_video_shoucang;
    private ImageView iv_video_pinglun, iv_video_fenxiang;
    private RelativeLayout rl_unVip, rl_isVip;
    private LinearLayout ll_video_pinglun;
    private SmartTabLayout tl_video_fragment;
    private ImageView bt_media;
    private ViewPager vp_video_fragment;
    /**
     * Course detail from the latest successful response; its media list is the source every item
     * switch picks from.
     */
    private CourseDetail minList;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private IntroductionFragment introductionFragment;
    private ListFragment listFragment;
    private Button btn_restart;
    private Button btn_reaction;
    private TextView tvSendComm;
    private Button btn_vip;
    private Button btn_goVip;

    private LinearLayout ll_yinpinqiehuan;
    private ImageView iv_yinpinqiehuan;
    private TextView tv_yinpinqiehuan;

    private TextView tv_try, try_text;  //视频试看结束时的文本

    private FrameLayout fl_audio;
    /**
     * mCourseId and mObjId are set only when loadData searches for a requested media id; mObjId is
     * passed to the comment tab.
     */
    private long mCourseId;
    private long mObjId;
    private View load_video_fragment;
    private View view_play_video; //视频播放界面图片以及播放键
    private RewritePopwindow rewritePopwindow;
    CourseDetail.MediaBean mediaBean; // 视频对象
    private View playView;
    /**
     * Audio player bound by startAudio; it stays null until loadData runs, which is why the
     * visibility and destroy callbacks check it.
     */
    private PLVideoView audioview;
    private ImageView mCoverView;
    private MediaController mMediaController;
    private TextView tv_bei;

    /**
     * Stays true until the first play is reported; VIDEO_PLAY clears it after sending action 6,
     * and pausing from the start button clears it too.
     */
    private boolean isFirst = true;
    /**
     * Read from the arguments in onCreateView; selects which players loadData binds and shows.
     */
    private String mPlayType;
    /**
     * Names the active player, "video" or "audio". It is set by the setup methods and by the
     * audio-video mode, and it is read with equals, so it must be set before any handler that
     * compares it runs.
     */
    private String mCurrentPlayMedio;
    /**
     * Mode the server names as default; every reload and every list click goes back to it.
     */
    private String mDefaultPlay;
    /**
     * Trial length in minutes as text, turned into milliseconds by getTime.
     */
    private String mFreeMinutes;
    /**
     * Course id taken from the activity and sent with the details, comment and comment-tab
     * requests; it is saved across recreation.
     */
    private long videoInfo;
    /**
     * Trial-end text, replaced by the server's note whenever that note is not empty.
     */
    private String note = "试看结束";
    private CourseListview.DataBean.ContentsBean videoData;

    /**
     * This is the only shown way to set the arguments, and onCreateView reads the play type from
     * them, so a fragment built without this factory has no arguments to read.
     */
    public static VideoFragmentV2 getFragment(String playType) {
        VideoFragmentV2 fragment = new VideoFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putString(PLAY_TYPE_KEY, playType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {
        // Restores the tab fragments saved by onSaveInstanceState, looking first in the child
        // manager they were saved with and then in the parent manager; setTabFragment reuses
        // whatever is found instead of building new ones.
        listFragment = (ListFragment) getChildFragmentManager().getFragment(bundle,
                ListFragment.TAG);
        if (listFragment == null) {
            listFragment = (ListFragment) getFragmentManager().getFragment(bundle,
                    ListFragment.TAG);
        }
        introductionFragment = (IntroductionFragment) getChildFragmentManager().getFragment(bundle,
                IntroductionFragment.TAG);
        if (introductionFragment == null) {
            introductionFragment = (IntroductionFragment) getFragmentManager().getFragment(bundle,
                    IntroductionFragment.TAG);
        }
        // Falls back to -1 when absent, though loadData later overwrites it from the activity.
        videoInfo = bundle.getLong("videoInfo", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds every view once. The listeners installed here last for the fragment's life, while
        // setViewData replaces the player-button listeners for each media item.
        view = inflater.inflate(R.layout.fragment_video_v2, container, false);
        videoplayer = view.findViewById(R.id.videoplayer);
        tv_video_titile = view.findViewById(R.id.tv_video_titile);
        tv_video_con = view.findViewById(R.id.tv_video_con);
        bt_media = view.findViewById(R.id.bt_media);
        iv_video_dianzan = view.findViewById(R.id.iv_video_dianzan);
        tv_video_dianzan = view.findViewById(R.id.tv_video_dianzan);
        rl_unVip = view.findViewById(R.id.rl_unVip);
        rl_isVip = view.findViewById(R.id.rl_isVip);
        btn_restart = view.findViewById(R.id.btn_restart);
        btn_vip = view.findViewById(R.id.btn_vip);
        btn_reaction = view.findViewById(R.id.btn_reaction);
        btn_goVip = view.findViewById(R.id.btn_goVip);
        iv_video_fenxiang = view.findViewById(R.id.iv_video_fenxiang);
        tl_video_fragment = view.findViewById(R.id.tl_video_fragment);
        vp_video_fragment = view.findViewById(R.id.vp_video_fragment);
        iv_video_shoucang = view.findViewById(R.id.iv_video_shoucang);
        tv_video_shoucang = view.findViewById(R.id.tv_video_shoucang);
        try_text = view.findViewById(R.id.try_text);
        tv_try = view.findViewById(R.id.tv_try);
        ll_yinpinqiehuan = view.findViewById(R.id.ll_yinpinqiehuan);
        iv_yinpinqiehuan = view.findViewById(R.id.iv_yinpinqiehuan);
        tv_yinpinqiehuan = view.findViewById(R.id.tv_yinpinqiehuan);
        ll_video_pinglun = view.findViewById(R.id.ll_video_pinglun);
        iv_video_pinglun = view.findViewById(R.id.iv_video_pinglun);
        tv_video_pinglun = view.findViewById(R.id.tv_video_pinglun);
        view_play_video = view.findViewById(R.id.view_play_video);
        tv_bei = view.findViewById(R.id.tv_bei);


        load_video_fragment = view.findViewById(R.id.load_video_fragment);
        tvSendComm = view.findViewById(R.id.tv_send_comm);
        ImageView loading = load_video_fragment.findViewById(R.id.iv_loading);
        // The animated loader stays visible until the details request succeeds or fails.
        GlideUtils.loadGifImage(this, loading);

        //视频点赞 点击监听事件
        iv_video_dianzan.setOnClickListener(this);
        tvSendComm.setOnClickListener(this);
        ll_video_pinglun.setOnClickListener(this);
        view.findViewById(R.id.ll_video_fenxiang).setOnClickListener(this);
        view.findViewById(R.id.ll_video_dianzan).setOnClickListener(this);

        // playView holds the audio player and its cover; startAudio looks both up inside it.
        playView = view.findViewById(R.id.audio_view);
        fl_audio = view.findViewById(R.id.fl_audio);

        mMediaController = view.findViewById(R.id.mcll);
        btn_restart.setOnClickListener(this);
        btn_vip.setOnClickListener(this);
        btn_reaction.setOnClickListener(this);
        btn_goVip.setOnClickListener(this);
        iv_video_shoucang.setOnClickListener(this);
        ll_yinpinqiehuan.setOnClickListener(this);

        // Precondition for loadData, whose switch reads this value.
        mPlayType = getArguments().getString(PLAY_TYPE_KEY);

        tv_bei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindowAdd(view);
            }
        });

        return view;
    }

    @Override
    protected void loadData() {
        // These are static fields, so the orientations are shared by every instance of this player
        // class, not only this fragment's.
        JZVideoPlayerStandardWindow.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandardWindow.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // The cast assumes the host is VideoDetailsActivity; the returned id is sent with the
        // details request below.
        videoInfo = ((VideoDetailsActivity) getActivity()).getVideoInfo();
        // setAudioUrl dereferences audioview, which startAudio binds, so every mode binds the audio
        // view here before setAudioUrl is called.
        switch (mPlayType) {
            case PLAY_TYPE_VIDEO:
                //  视频详情
                ll_yinpinqiehuan.setVisibility(View.GONE);
                startAudio(playView);
                break;
            case PLAY_TYPE_AUDIO:
                // 音频学习 隐藏视频 展示音频
                ll_yinpinqiehuan.setVisibility(View.GONE);
                videoplayer.setVisibility(View.GONE);
                startAudio(playView);
                break;
            // Only this mode sets mCurrentPlayMedio before the request and leaves the audio/video
            // toggle visible; the other two hide it. A play type matching none of the cases binds
            // no audio view.
            case "audio-video":
                mCurrentPlayMedio = PLAY_TYPE_VIDEO;
                startAudio(playView);
                break;
        }
        // The request completes asynchronously; on the first load mediaBean and minList stay null
        // until onSuccess runs.
        HttpUtils.getInstance().getCourseDetails(this,new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail courseDetail) throws Exception {
                Log.e("minList===", courseDetail.toString());
                load_video_fragment.setVisibility(View.GONE);
                minList = courseDetail;
                /**
                 * 视频id不为空
                 */
                if (VideoDetailsActivity.id != -1) {
                    List<CourseDetail.MediaBean> meadiaId = courseDetail.getMedia();
                    // Example: media ids 11, 12, 13 with a requested id of 12 stop at index 1; a
                    // requested id of 99 reaches index 2 without a match and falls back to index
                    // 0. An empty media list skips the loop and leaves mediaBean unchanged.
                    for (int i = 0; i < meadiaId.size(); i++) {
                        long id = meadiaId.get(i).getId();
                        if (id == VideoDetailsActivity.id) {
                            mediaBean = courseDetail.getMedia().get(i);
                            mCourseId = mediaBean.getCourseId();
                            mObjId = mediaBean.getId();
                            break;
                        } else if (i == courseDetail.getMedia().size() - 1) {
                            //遍历到最后都没匹配进去 默认播放第一条数据
                            mediaBean = courseDetail.getMedia().get(0);
                            mCourseId = mediaBean.getCourseId();
                            mObjId = mediaBean.getId();
                        }
                    }
                } else {
                    // Without a requested id the first item plays; mCourseId and mObjId keep their
                    // earlier values in this branch.
                    mediaBean = courseDetail.getMedia().get(0);
                    setAudioUrl();
                }

                //初始化 底部fragment
                setTabFragment();
                //默认播放模式
                mDefaultPlay = courseDetail.getDefaultPlay();
                mFreeMinutes = courseDetail.getFreeMinutes();
                // Order matters here: the tabs read minList and mediaBean, setViewData's handlers
                // read mFreeMinutes, and setupPlayer needs the audio view bound earlier and the
                // mode just read.
                setAudioUrl();
                setViewData(mediaBean);
                // isDefault true means the server's default mode is used as it is.
                setupPlayer(mDefaultPlay, true);
            }

            @Override
            public void onFailure(String msg) {
                // Only the loader is hidden; no media item, tabs or player are set up on failure.
                load_video_fragment.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }
        },videoInfo);
    }

    /**
     * Fills the labels and icons for one item and installs the fullscreen handler, plus the
     * VIP-gated play handlers when no trial is offered. It then starts playback directly when the
     * current mediaBean's trial state is 1 with a trial offered, or 9. It runs again on every item
     * switch, so each run replaces the earlier listeners.
     */
    private void setViewData(CourseDetail.MediaBean bean) {
        // A like count that fails isAbsInteger is shown as 0.
        if (ValidateUtil.isAbsInteger(mediaBean.getLikeCount())) {
            tv_video_dianzan.setText("" + bean.getLikeCount());
        } else {
            tv_video_dianzan.setText("" + "0");
        }

        tv_video_shoucang.setText(String.valueOf(bean.getCollCount()));
        tv_video_pinglun.setText(String.valueOf(bean.getCommCount()));

        // State 1 means liked or collected; any other value draws the off icon.
        if (bean.getLikeState() == 1) {
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        } else {
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
        }
        if (bean.getCollectState() == 1) {
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        } else {
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));
        }

        tv_video_titile.setText(bean.getContentName());
        tv_video_con.setText(bean.getContentSummary());
        LogUtils.e("视频播放器地址" + bean.getVideoUrl());
        GlideUtils.loadImage(getActivity(), bean.getContentImageUrl(), videoplayer.thumbImageView);
        //横竖屏切换监听
        videoplayer.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    videoplayer.gotoScreenNormal();
                    if (!"free".equals(bean.getContentVipType())) {
                        if (APP.UserIsVip()) {

                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.GONE);
                            } else {
                                try_text.setVisibility(View.GONE);
                            }
                        } else {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.VISIBLE);
                            } else {
                                try_text.setVisibility(View.VISIBLE);
                            }
                            /**
                             * 设置不是vip用户可观看的时长
                             */
                            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                                note = minList.getInfo().getTyeSeeNote();
                            }
                            videoplayer.setmCanPlayTime(getTime(mFreeMinutes));
                        }
                    }
                } else {
                    videoplayer.gotoScreenFullscreen();
                    if (!"free".equals(bean.getContentVipType())) {
                        if (APP.UserIsVip()) {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.GONE);
                            } else {
                                try_text.setVisibility(View.GONE);
                            }
                        } else {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.VISIBLE);
                            } else {
                                try_text.setVisibility(View.VISIBLE);
                            }
                            /**
                             * 设置不是vip用户可观看的时长
                             */
                            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                                note = minList.getInfo().getTyeSeeNote();
                            }
                            videoplayer.setmCanPlayTime(getTime(mFreeMinutes));
                        }

                    }

                }
            }
        });

        // No trial is offered when the free minutes are 0 or less or freeSee is not 1, and only
        // then are the gated handlers installed. The minutes go through Integer.parseInt directly,
        // so text that is not a number throws here rather than falling back as getTime does.
        if (Integer.parseInt(minList.getFreeMinutes()) <= 0 || minList.getFreeSee() != 1) {
            videoplayer.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("vip".equals(bean.getContentVipType()) && !APP.UserIsVip()) {
                        showVipDialog();
                    } else {
                        // Start button states: playing pauses and clears isFirst; paused resumes
                        // and reports a play while isFirst is still true; any other state starts
                        // the video.
                        if (videoplayer.state == Jzvd.STATE_PLAYING) {
                            isFirst = false;
                            videoplayer.videoPause();
                        } else if (videoplayer.state == Jzvd.STATE_PAUSE) {
                            Jzvd.goOnPlayOnResume();
                            if (isFirst) {
                                UserAction(6);
                            }
                        } else {
                            videoplayer.startVideo();
                        }
                    }
                }
            });

            bt_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("vip".equals(bean.getContentVipType()) && !APP.UserIsVip()) {
                        showVipDialog();
                    }
                }
            });

            // view here is the fragment's root layout, so taps anywhere on the screen also offer
            // VIP to a user locked out of a VIP item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("vip".equals(bean.getContentVipType()) && !APP.UserIsVip()) {
                        showVipDialog();
                    }
                }
            });

            view_play_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("vip".equals(bean.getContentVipType()) && !APP.UserIsVip()) {
                        showVipDialog();
                    }
                }
            });
            // The cover takes the taps only over a locked item or a VIP item for a user who is not VIP.
            view_play_video.setVisibility(bean.getLockState() == 1
                    || "vip".equals(bean.getContentVipType()) && !APP.UserIsVip() ? View.VISIBLE : View.GONE);
        }

        // Reads the field mediaBean, not bean. With trial state 1 and a trial offered, it switches
        // to the first media item, shows the note, limits play to the free minutes and starts it.
        // Without a trial it still switches to the first item but only offers VIP. State 9 plays
        // the current item with no limit set here, and other states start nothing.
        if (mediaBean.getTrySeeState() == 1) {
            if (Integer.parseInt(minList.getFreeMinutes()) > 0 && minList.getFreeSee() == 1) {
                view_play_video.setVisibility(View.GONE);
                mediaBean = minList.getMedia().get(0);
                tv_try.setVisibility(View.VISIBLE);
                if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                    tv_try.setText(minList.getInfo().getTyeSeeNote());
                }
                videoplayer.setmCanPlayTime(getTime(minList.getFreeMinutes()));
                // An empty URL leaves the player idle and only shows a toast.
                if (!TextUtils.isEmpty(mediaBean.getVideoUrl())) {
                    videoplayer.setUp(mediaBean.getVideoUrl()
                            , mediaBean.getContentName()
                            , Jzvd.SCREEN_NORMAL
                            , JZMediaSystemPlayer.class);
                    videoplayer.startVideo();
                    view_play_video.setVisibility(View.GONE);

                } else {
                    ToastUtils.showToast("视频地址无效");
                }

            } else {
                mediaBean = minList.getMedia().get(0);
                showVipDialog();
            }
        } else if (mediaBean.getTrySeeState()
                == 9) {
            if (!TextUtils.isEmpty(mediaBean.getVideoUrl())) {
                videoplayer.setUp(mediaBean.getVideoUrl()
                        , mediaBean.getContentName()
                        , Jzvd.SCREEN_NORMAL
                        , JZMediaSystemPlayer.class);
                videoplayer.startVideo();
                view_play_video.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast("视频地址无效");
            }
        }

    }


    /**
     * Rebinds audioview and mCoverView from the given container and wires the controller and the
     * player to each other, with this fragment's speed, info, completion and error listeners. It
     * is called again on each mode switch, which sets the same listeners once more.
     */
    private void startAudio(View playView) {
        audioview = playView.findViewById(R.id.VideoView);
        mCoverView = playView.findViewById(R.id.CoverView);
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        mMediaController.setMediaPlayer(audioview);
        audioview.setMediaController(mMediaController);
        audioview.setOnInfoListener(mOnInfoListener);
        audioview.setOnCompletionListener(mOnCompletionListener);
        audioview.setOnErrorListener(mOnErrorListener);
    }

    /**
     * Needs audioview and mCoverView bound by startAudio. A missing audio URL only shows a toast;
     * the options and the cover image are still applied, so the cover always shows the current
     * item.
     */
    private void setAudioUrl() {
        if (mediaBean.getAudioUrl() != null && !TextUtils.isEmpty(mediaBean.getAudioUrl())) {
            audioview.setVideoPath(mediaBean.getAudioUrl());
        } else {
            ToastUtils.showToast("当前课程没有音频");
        }

        AVOptions options = new AVOptions();
        options.setInteger("log-level", 5);
        audioview.setAVOptions(options);
        GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), mCoverView);
    }

    /**
     * 设置tab 下的内容
     */
    private void setTabFragment() {

        // This local list shadows the field of the same name, hence this.listFragment below.
        List<Fragment> listFragment = new ArrayList<>();
        String[] titles;
        // BuildConfig.FLAVOR is "yuliao" in this build, so this condition is always true. The tab
        // order is therefore always catalogue, introduction, graphic.
        if (!BuildConfig.FLAVOR.equals("hhkt")) {
            titles = new String[]{"目录", "简介", getResources().getString(R.string.Graphic)};
            // Existing fragments, whether restored by prcessSaveBundle or made on an earlier load,
            // are reused, so after a reload they keep the course data they were first built with.
            // The graphic tab is new on each call.
            if (this.listFragment == null) {
                this.listFragment = ListFragment.getFragment(getMinList());
            }
            listFragment.add(this.listFragment);
            if (this.introductionFragment == null) {
                this.introductionFragment = IntroductionFragment.getFragment(getMinList(), getMediaBean());
            }
            listFragment.add(this.introductionFragment);
            listFragment.add(GraphicFragment.getFragment());
        } else {
            titles = new String[]{"简介", "目录", "评论"};
            if (this.introductionFragment == null) {
                this.introductionFragment = IntroductionFragment.getFragment(getMinList(), getMediaBean());
            }
            listFragment.add(this.introductionFragment);
            if (this.listFragment == null) {
                this.listFragment = ListFragment.getFragment(getMinList());
            }
            listFragment.add(this.listFragment);
            // Builds the comment tab for the course in videoInfo and the media item in mObjId.
            new CommentFragment();
            listFragment.add(CommentFragment.newInstance(1, videoInfo, mObjId, 0L));
        }
        // The adapter uses the child manager, matching where onSaveInstanceState saves the tab
        // fragments.
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(), getActivity(), listFragment, titles);
        vp_video_fragment.setAdapter(detailsFragmentAdapter);
        tl_video_fragment.setViewPager(vp_video_fragment);
    }

    @Override
    public void onClick(View view) {
        LogUtils.e("视频页面被点赞的按钮:" + view.getId());
        switch (view.getId()) {
            case R.id.ll_yinpinqiehuan:
                // The audio/video toggle is allowed when a trial is offered, or when the item is
                // not VIP-only for a user who is not VIP; otherwise the VIP dialog appears.
                if (Integer.parseInt(minList.getFreeMinutes()) > 0
                        && minList.getFreeSee() == 1) { //当前视频可试看

                    setupWithPlayer();

                } else if ("vip".equals(mediaBean.getContentVipType()) && !APP.UserIsVip()) {
                    showVipDialog();
                } else {
                    setupWithPlayer();

                }

                break;


            case R.id.iv_video_shoucang:
                // 2 收藏
                if (mediaBean.getCollectState() == 1) {
                    CancelUserAction(2);
                } else {
                    UserAction(2);
                }
                break;
            case R.id.ll_video_dianzan:
                // 1 点赞
                if (mediaBean.getLikeState() == 1) {
                    CancelUserAction(1);
                } else {
                    UserAction(1);
                }
                break;
            case R.id.ll_video_pinglun:
            case R.id.tv_send_comm:
                if (getMediaBean() != null) {
                    // Only empty text is refused. On success COMMIT_REFRESH with the item id is
                    // posted and the dialog closes; a failure shows a toast and leaves the dialog
                    // open so the text can be sent again.
                    DialogFactory.createReviewDialog(getContext(), (dialog, content) -> {
                        if (android.text.TextUtils.isEmpty(content)){
                            ToastUtils.showToast("评论信息不可为空哦");
                            return;
                        }
                        HttpUtils.getInstance().commentAdd(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                            @Override
                            public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                                EventBus.getDefault().post(new EventBean(EventBean.COMMIT_REFRESH,mediaBean.getId()));
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtils.showToast(msg);
                            }

                            @Override
                            public void onStart(Disposable d) {

                            }
                        },videoInfo,getMediaBean().getId(),0L, content);
                    });
                }
                break;
            case R.id.ll_video_fenxiang:
                // Sharing needs a logged-in user; otherwise the login screen opens and no popup is
                // built.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    return;
                }
                rewritePopwindow = new RewritePopwindow(getActivity(),
                        mediaBean.getCourseId(),
                        mediaBean.getId(),
                        mediaBean.getContentName(),
                        mediaBean.getContentSummary(),
                        mediaBean.getContentImageUrl());
                rewritePopwindow.show();
                break;
            // btn_restart and btn_reaction remove the overlays that the TRY_WATCH event shows: the
            // first for audio mode, the second for video mode, which also starts the video again.
            case R.id.btn_restart:
                bt_media.setVisibility(View.VISIBLE);
                rl_unVip.setVisibility(View.GONE);
                break;
            case R.id.btn_vip:
                startActivity(new Intent(getContext(), OpenVipActivity.class));
                break;
            case R.id.btn_reaction:
                videoplayer.startVideo();
                videoplayer.startButton.setVisibility(View.VISIBLE);
                rl_isVip.setVisibility(View.GONE);
                break;
            case R.id.btn_goVip:
                startActivity(new Intent(getContext(), OpenVipActivity.class));
                break;

        }
    }

    /**
     * Builds a new popup on each tap with four speed choices. Each choice sets the player speed,
     * closes the popup and relabels the button, and the second choice restores the plain label.
     */
    private void showPopupWindowAdd(View childViews) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_popwindow_video_speed, null);
        TextView txt1 = contentView.findViewById(R.id.txt_1);
        TextView txt2 = contentView.findViewById(R.id.txt_2);
        TextView txt3 = contentView.findViewById(R.id.txt_3);
        TextView txt4 = contentView.findViewById(R.id.txt_4);
        // The last constructor argument makes the popup focusable, so it takes input such as the
        // back key while shown.
        PopupWindow popupWindowAdd = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowAdd.setTouchable(true);
        popupWindowAdd.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popupWindowAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.amk));
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player receives indices 6, 1, 3 and 5, not multipliers, and plays the speed
                // after each (6 wraps to 0.5x). Each label set below must stay matched to its index.
                videoplayer.setSpeed(6);
                popupWindowAdd.dismiss();
                tv_bei.setText("0.5倍");

            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoplayer.setSpeed(1);
                popupWindowAdd.dismiss();
                tv_bei.setText("倍速");
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoplayer.setSpeed(3);
                popupWindowAdd.dismiss();
                tv_bei.setText("1.5倍");
            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoplayer.setSpeed(5);
                popupWindowAdd.dismiss();
                tv_bei.setText("2倍");
            }
        });
        // Opens below the anchor, shifted 120 pixels to the left.
        popupWindowAdd.showAsDropDown(childViews, -120, 0);
    }

    /**
     * With isDefault true the named mode is used; with false the other one is. Example: ("video",
     * false) sets up audio. A type that is neither leaves both players as they are.
     */
    private void setupPlayer(String playType, boolean isDefault) {
        if (isDefault) {
            if (PLAY_TYPE_VIDEO.equals(playType)) {
                setupVideoPlayer();
            } else if (PLAY_TYPE_AUDIO.equals(playType)) {
                setupAudioPlayer();
            }
        } else {
            if (PLAY_TYPE_VIDEO.equals(playType)) {
                setupAudioPlayer();
            } else if (PLAY_TYPE_AUDIO.equals(playType)) {
                setupVideoPlayer();
            }
        }
    }

    /**
     * mCurrentPlayMedio must already be set, by the audio-video mode or a setup method, because
     * equals is called on it.
     */
    private void setupWithPlayer() {
        if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
            mCurrentPlayMedio = PLAY_TYPE_AUDIO;
        } else {
            mCurrentPlayMedio = PLAY_TYPE_VIDEO;
        }
        // Rebinding and rerunning setViewData reset the handlers and trial rules before
        // setupPlayer shows the new mode; setupPlayer then sets mCurrentPlayMedio to the same
        // value again.
        startAudio(playView);
        setViewData(mediaBean);
        setupPlayer(mCurrentPlayMedio, true);
    }

    /**
     * Hides and pauses the video, shows the audio frame and relabels the toggle to offer video.
     */
    private void setupAudioPlayer() {
        mCurrentPlayMedio = PLAY_TYPE_AUDIO;
        videoplayer.setVisibility(View.GONE);
        videoplayer.videoPause();
        fl_audio.setVisibility(View.VISIBLE);
        // Passes audioview itself as the container, so the lookups search that view's own tree
        // instead of playView.
        startAudio(audioview);
        // Only VIP items for users who are not VIP get a play limit of mFreeMinutes; all others
        // play unrestricted.
        if ("vip".equals(mediaBean.getContentVipType()) && !APP.UserIsVip()) {
            mMediaController.canPlayTime(getTime(mFreeMinutes));
        }
        mMediaController.show();
        iv_yinpinqiehuan.setImageResource(R.drawable.icon_shipin);
        tv_yinpinqiehuan.setText("视频播放");
    }

    /**
     * Mirrors setupAudioPlayer: it shows the video and applies the trial note and limit for VIP
     * items and users who are not VIP. It then pauses audio, refreshes the controller's play
     * button and relabels the toggle to offer audio.
     */
    private void setupVideoPlayer() {
        mCurrentPlayMedio = PLAY_TYPE_VIDEO;
        videoplayer.setVisibility(View.VISIBLE);
        if ("vip".equals(mediaBean.getContentVipType()) && !APP.UserIsVip()) {
            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                note = minList.getInfo().getTyeSeeNote();
                tv_try.setText(note);
            }
            videoplayer.setmCanPlayTime(getTime(mFreeMinutes));
        }
        // audioview must already be bound; loadData binds it for each of its three play types.
        audioview.pause();
        mMediaController.updatePausePlay();
        fl_audio.setVisibility(View.GONE);
        iv_yinpinqiehuan.setImageResource(R.drawable.icon_yinpin);
        tv_yinpinqiehuan.setText("音频播放");
    }

    /**
     * Only "free" yields true; "vip", "charge", null and any other value yield false.
     */
    private boolean canAutoPlay(String vipType) {
        if ("free".equals(vipType)) {
            return true;
        } else if ("vip".equals(vipType)) {
            return false;
        } else if ("charge".equals(vipType)) {
            return false;
        }
        return false;
    }

    /**
     * 把分钟转换毫秒, 解析失败时为两分钟
     */
    public long getTime(String time) {
        // Example: "3" gives 3 × 1000 × 60 = 180000; null or "abc" makes parseInt throw, and the
        // catch returns the fallback.
        int seconds;
        try {
            seconds = Integer.parseInt(time);
        } catch (Exception e) {
            return 120000L;
        }
        return seconds * 1000 * 60;
    }


    /**
     * Read by setTabFragment and the click handlers; null until the first details response
     * arrives.
     */
    public CourseDetail.MediaBean getMediaBean() {
        return mediaBean;
    }

    public CourseDetail getMinList() {
        return minList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // releaseAllVideos is a static call, so leaving the screen stops video playback; the audio
        // player is left to setUserVisibleHint and onDestroy.
        JzvdStd.releaseAllVideos();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Child fragments are saved only when added, because putFragment rejects a fragment that
        // is not in the manager; prcessSaveBundle reads them back under the same tags.
        outState.putLong("videoInfo", videoInfo);
        if (listFragment != null) {
            if (listFragment.isAdded()) {
                getChildFragmentManager().putFragment(outState,
                        ListFragment.TAG, listFragment);
            }
        }
        if (introductionFragment != null) {
            if (introductionFragment.isAdded()) {
                getChildFragmentManager().putFragment(outState,
                        IntroductionFragment.TAG, introductionFragment);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 播放中时暂停
     */
    public void VideoPause() {
        // Only STATE_PLAYING is paused. Other states are left alone.
        if (videoplayer.state == Jzvd.STATE_PLAYING) {
            videoplayer.videoPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView, hence the null checks. Losing visibility pauses both
        // players and refreshes the controller's button; becoming visible starts nothing.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (videoplayer != null) {
                VideoPause();
            }
            if (audioview != null && mMediaController != null) {
                audioview.pause();
                mMediaController.updatePausePlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the audio player; the video player is released in onPause instead.
        if (audioview != null) {
            audioview.stopPlayback();
        }
        // 销毁广播接收事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete(Object o) {
        // IUiListener callbacks: completion is logged, while errors and cancels are ignored.
        LogUtils.e("video complete");
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    //取消点赞 收藏
    private void CancelUserAction(final int type) {
        // Works optimistically: the icon, count and state change before the request, and onFailure
        // puts them back. Type 1 is like and type 2 is collect, and on success VIDEOINCREASE is
        // posted with false as the last UserIncrease argument.
        switch (type) {
            case 1:
                //取消点赞
                iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                // The like count is lowered only when it passes isAbsInteger; otherwise it is
                // redrawn unchanged.
                if (ValidateUtil.isAbsInteger(mediaBean.getLikeCount())) {
                    mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                    tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                } else {
                    tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                }
                mediaBean.setLikeState(0);
                break;
            case 2:
                iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                mediaBean.setCollCount(mediaBean.getCollCount() - 1);
                tv_video_shoucang.setText(String.valueOf(mediaBean.getCollCount()));
                mediaBean.setCollectState(0);
                break;
        }
        HttpUtils.getInstance().CancelUserAction(this,new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                EventBus.getDefault().post(new EventBean(
                        EventBean.VIDEOINCREASE,
                        new UserIncrease(type,
                                mediaBean.getCourseId(),
                                mediaBean.getId(),false)));
            }

            @Override
            public void onFailure(String msg) {
                // Restores the on icon and the state flag for the given type.
                switch (type) {
                    case 1:
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                }
            }

            @Override
            public void onStart(Disposable d) {

            }
        },mediaBean.getId() + "", type, "" + mediaBean.getCourseId());
    }

    /**
     * 用户点赞 收藏 分享 播放
     * type 1  点赞 2收藏 3 分享 6 播放
     */
    public void UserAction(final int type) {

        // Unlike CancelUserAction, nothing changes until the server answers, and failures are
        // ignored. Types 1 and 2 update the icon, count and state and post VIDEOINCREASE with
        // true; type 3 only counts the share locally; type 6 only posts the event.
        HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                switch (type) {
                    case 1:
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        EventBus.getDefault().post(new EventBean(
                                EventBean.VIDEOINCREASE,
                                new UserIncrease(type,
                                        mediaBean.getCourseId(),
                                        mediaBean.getId(), true)));
                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollCount(mediaBean.getCollCount() + 1);
                        tv_video_shoucang.setText(String.valueOf(mediaBean.getCollCount()));
                        mediaBean.setCollectState(1);
                        EventBus.getDefault().post(new EventBean(
                                EventBean.VIDEOINCREASE,
                                new UserIncrease(type,
                                        mediaBean.getCourseId(),
                                        mediaBean.getId(), true)));
                        break;
                    case 3:
                        mediaBean.setShareCount(mediaBean.getShareCount() + 1);
                        break;
                    case 6:
                        EventBus.getDefault().post(new EventBean(
                                EventBean.VIDEOINCREASE,
                                new UserIncrease(type,
                                        mediaBean.getCourseId(),
                                        mediaBean.getId(), true)));
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        },mediaBean.getId() + "", type, "" + mediaBean.getCourseId());
    }

    /**
     * Runs on the main thread, so each branch may touch views directly; messages are told apart by
     * getTypeNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void EventMessage(EventBean msg) {
        //介绍区域 目录点击界面刷新
        if (msg.getTypeNum() == EventBean.VIDEOLISTCLICK) {
            LogUtils.e("视频页面切换展示内笲");
        /*
        点击item跳转播放
         */
            videoplayer.videoPause();
            // The info is read as an index into the media list, and the item at that index becomes
            // the current one for every later handler.
            mediaBean = minList.getMedia().get((int) msg.getInfo());
            EventBus.getDefault().post(new EventBean(EventBean.COMMIT_REFRESH, mediaBean.getId()));
            setAudioUrl();
            switch (mediaBean.getContentVipType()) {

                case "charge": // 如果是收费类型的课程
                    LogUtils.e("当前课程为收费课程,请购买后观看");
                    // A locked charge item keeps the cover up, offers purchase on tap and skips
                    // setViewData, so the labels still show the previous item. A VIP type not
                    // listed here also skips setViewData.
                    if (mediaBean.getLockState() == 1) {
                        view_play_video.setVisibility(View.VISIBLE);
                        view_play_video.setOnClickListener(v -> {
                            if (mediaBean.getLockState() == 1) {
                                showChargeDialog();
                            }
                        });
                    } else {
                        view_play_video.setVisibility(View.GONE);
                        setViewData(mediaBean);
                    }
                    break;

                case "free":
                    view_play_video.setVisibility(View.GONE);
                    setViewData(mediaBean);
                    break;

                case "vip":
                    view_play_video.setVisibility(View.GONE);
                    setViewData(mediaBean);
                    break;
            }
            // Every switch returns to the server's default mode, whatever mode was active before.
            setupPlayer(mDefaultPlay, true);
        } else if (msg.getTypeNum() == EventBean.AUDIOINCREASE) {
            // Looks the item up by content id; without a match nothing changes. A true isIscancel
            // sets the state to 1 and, for collect, adds one to the count; false sets 0 and
            // subtracts one.
            UserIncrease increase = (UserIncrease) msg.getInfo();
            CourseDetail.MediaBean childdata = null;
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == increase.getContentId()) {
                    childdata = minList.getMedia().get(i);
                    break;
                }
            }
            if (increase != null) {
                LogUtils.e("视频点赞操作数据为:" + (UserIncrease) msg.getInfo());
                if (childdata == null) {
                    return;
                }
                switch (increase.getType()) {
                    case 1:
                        if (!increase.isIscancel()) {
                            childdata.setLikeState(0);
                        } else {
                            childdata.setLikeState(1);
                        }
                        break;
                    case 2:
                        if (increase.isIscancel()) {
                            childdata.setCollectState(1);
                            childdata.setCollCount(childdata.getCollCount() + 1);
                        } else {
                            childdata.setCollectState(0);
                            childdata.setCollCount(childdata.getCollCount() - 1);
                        }

                        break;

                }
                // Reapplies the current item's audio and redraws the labels from the matched item.
                setAudioUrl();
                setViewData(childdata);
            }
        } else if (msg.getTypeNum() == EventBean.USERSHARE) {   //分享完成

        } else if (msg.getTypeNum() == EventBean.ALIPAYOPENVIP) {   //支付成功
            // The payment events and COMMIT_COMPLETE rerun loadData, which fetches the details
            // again and rebinds the players; the tab fragments are reused, not rebuilt.
            loadData();
        } else if (msg.getTypeNum() == EventBean.OPENVIP) {   //支付成功
            loadData();
        } else if (msg.getTypeNum() == EventBean.TRY_WATCH) {
            // Charge items offer purchase. Other items hide the play button and show the overlay
            // for the active mode, which btn_reaction or btn_restart removes.
            if ("charge".equals(mediaBean.getContentVipType())) {
                showChargeDialog();
            } else {
                if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                    videoplayer.startButton.setVisibility(View.GONE);
                    rl_isVip.setVisibility(View.VISIBLE);
                } else {
                    bt_media.setVisibility(View.GONE);
                    rl_unVip.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.getTypeNum() == EventBean.VIDEO_PLAY) {
            // The first play is reported once per fragment; later plays only clear the overlay.
            if (isFirst) {
                isFirst = false;
                UserAction(6);
            }
            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                if (rl_isVip.getVisibility() == View.VISIBLE) {
                    rl_isVip.setVisibility(View.GONE);
                }
            } else {
                if (rl_unVip.getVisibility() == View.VISIBLE) {
                    rl_unVip.setVisibility(View.GONE);
                }
            }
        } else if (msg.getTypeNum() == EventBean.VIDEO_PAUSE) {

        } else if (msg.getTypeNum() == EventBean.COMMIT_COMPLETE) {
            loadData();
        }
    }

    /**
     * The price and id come from the course info, not from the media item.
     */
    private void showChargeDialog() {
        new ChargeDialog.Builder(getActivity())
                .create(minList.getInfo().getChargeMoneyRmb(), minList.getInfo().getId())
                .show();
    }

    private void showVipDialog() {
        new VipDialog.Builder(getActivity())
                .create()
                .show();
    }

    /**
     * No info code is handled.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                // Only ERROR_CODE_IO_ERROR returns false. Every other code returns true.
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    return false;
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:

                    return true;
                default:

                    return true;
            }
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {

        @Override
        public void onCompletion() {
            // When playback completes, the controller redraws its progress.
            mMediaController.refreshProgress();
        }
    };
    /**
     * The audio controller's speed buttons act only once startAudio has bound audioview.
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            if (audioview != null) {
                // 1/1
                audioview.setPlaySpeed(0x00010001);
            }
        }

        @Override
        public void onClickFaster() {
            if (audioview != null) {
                // 2/1
                audioview.setPlaySpeed(0x00020001);
            }
        }

        @Override
        public void onClickSlower() {
            if (audioview != null) {
                // 1/2
                audioview.setPlaySpeed(0x00010002);
            }
        }
    };

}
