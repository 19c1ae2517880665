/*
 * Shows one audio item of a course in a PLVideoView player, with a header of like, share and
 * collect counters and a two-page tab of list and introduction fragments. loadData asks the host
 * VideoDetailsActivity for a value and fetches the course detail. It then picks the item matching
 * VideoDetailsActivity.id, or the first one, and either loads its audio URL or, when the item is
 * locked, shows an overlay that opens a VIP or charge dialog. Like and collect clicks update the
 * views at once, send a request and undo the change on failure. EventBus events, registered from
 * onCreate to onDestroy, switch items, sync state from other screens and reload after a VIP
 * purchase.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.MediaController;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.VipDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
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

public class AudioFragmentV2 extends BaseFragment {

    public static String TAG = "AudioFragmentV2";

    /**
     * One shared instance held in a static field; getFragment creates it on the first call and
     * returns that same object on every later call.
     */
    private static AudioFragmentV2 fragment;

    public static AudioFragmentV2 getFragment() {
        if (fragment == null)
            fragment = new AudioFragmentV2();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so EventMessage receives
        // events for the whole fragment lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        // Each child fragment is looked up first in the child manager and then in the parent
        // manager, because onSaveInstanceState writes it into both under the same TAG key.
        audioListFragment = (AudioListFragment) getChildFragmentManager().getFragment(savedInstanceState, AudioListFragment.TAG);
        if (audioListFragment == null)
            audioListFragment = (AudioListFragment) getFragmentManager().getFragment(savedInstanceState, AudioListFragment.TAG);

        audioIntroductionFragment = (AudioIntroductionFragment) getChildFragmentManager().getFragment(savedInstanceState, AudioIntroductionFragment.TAG);

        if (audioIntroductionFragment == null)
            audioIntroductionFragment = (AudioIntroductionFragment) getFragmentManager().getFragment(savedInstanceState, AudioIntroductionFragment.TAG);

        // Falls back to -1 when the bundle holds no value; loadData overwrites this from the host
        // activity anyway.
        videoInfo = savedInstanceState.getLong("videoInfo",-1);
    }


    /**
     * View references bound in onCreateView; setViewData and the like and collect handlers write
     * to them.
     */
    private TextView tv_autio_titile, tv_autio_con, tv_autio_dianzan, tv_autio_fenxiang;
    private ImageView iv_autio_dianzan;
    private ImageButton iv_autio_shoucang;
    private SmartTabLayout tl_autio_fragment;
    private ViewPager vp_autio_fragment;
    private AudioListFragment audioListFragment;
    private AudioIntroductionFragment audioIntroductionFragment;     //简介
    private List<Fragment> fragments;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and click listeners only. Playback wiring waits for loadData, which
        // needs playView and mMediaController found here.
        View view = inflater.inflate(R.layout.fragment_audio_test, container, false);


        tv_autio_titile = view.findViewById(R.id.tv_autio_titile);
        tv_autio_con = view.findViewById(R.id.tv_autio_con);
        // Like and share rows route to onClick through the fragment's own listener.
        view.findViewById(R.id.ll_dianzan).setOnClickListener(this);
        view.findViewById(R.id.ll_fenxiang).setOnClickListener(this);
        view_play = view.findViewById(R.id.view_play);
        iv_autio_dianzan = view.findViewById(R.id.iv_autio_dianzan);
        tv_autio_dianzan = view.findViewById(R.id.tv_autio_dianzan);
        tv_autio_fenxiang = view.findViewById(R.id.tv_autio_fenxiang);
        tl_autio_fragment = view.findViewById(R.id.tl_autio_fragment);
        vp_autio_fragment = view.findViewById(R.id.vp_autio_fragment);
        iv_autio_shoucang = view.findViewById(R.id.iv_autio_shoucang);
        playView = view.findViewById(R.id.audio_view);

        mMediaController = view.findViewById(R.id.mcll);

        load_video_audio = view.findViewById(R.id.load_video_audio);
        ImageView iv_loading = load_video_audio.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this,iv_loading);
        iv_autio_shoucang.setOnClickListener(this);
        // This default listener sends view_play clicks to onClick. loadData and EventMessage may
        // later replace it with a lambda for a locked item.
        view_play.setOnClickListener(this);
        LogUtils.e("获取到的ID为:" + VideoDetailsActivity.id);
        return view;
    }


    /**
     * The item currently shown and played. It is read by the click handlers, the network
     * callbacks, the info listener and the event handler, and stays null until the first
     * successful load.
     */
    CourseDetail.MediaBean mediaBean;

    View playView, load_video_audio, view_play;
    /**
     * Value from the host activity, passed to getCourseDetails, and saved and restored across
     * state loss.
     */
    private long videoInfo;

    private PLVideoView audioview;
    ImageView mCoverView;

    /**
     * The player and cover views are looked up inside the given container, which is playView. The
     * controller then gets the speed listener and the player, and the player gets the controller
     * and the three listeners. Calling it again rebinds the same objects.
     */
    final void startAudio(View view) {
        audioview = view.findViewById(R.id.VideoView);
        mCoverView = view.findViewById(R.id.CoverView);
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        mMediaController.setMediaPlayer(audioview);
        audioview.setMediaController(mMediaController);
        //设置播放信息监听
        audioview.setOnInfoListener(mOnInfoListener);
        // 设置播放完成监听
        audioview.setOnCompletionListener(mOnCompletionListener);
        //设置播放错误监听
        audioview.setOnErrorListener(mOnErrorListener);
    }


    /**
     * Needs mediaBean set and startAudio already run. A null or empty URL shows a toast and leaves
     * the player without a path. Otherwise the path is set, the options are applied after it, and
     * the cover image is loaded.
     */
    final void setAudioUrl() {
        if (mediaBean.getAudioUrl() == null || TextUtils.isEmpty(mediaBean.getAudioUrl())) {
            ToastUtils.showToast("暂无课程链接");
        } else {
            audioview.setVideoPath(mediaBean.getAudioUrl());
            AVOptions options = new AVOptions();
            options.setInteger("log-level", 5);
            audioview.setAVOptions(options);
            GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), mCoverView);
        }
    }

    /**
     * Builds a new page list on each call. Fragments restored in prcessSaveBundle are reused;
     * otherwise the static getFragment instances are taken. Order matters: list first,
     * introduction second, matching the two titles.
     */
    final void setTabFragment() {
        fragments = new ArrayList<>();
        if (audioListFragment == null)
            audioListFragment = AudioListFragment.getFragment();
        if (audioIntroductionFragment == null)
            audioIntroductionFragment = AudioIntroductionFragment.getFragment();
        fragments.add(audioListFragment);
        fragments.add(audioIntroductionFragment);
        String[] title = {"目录", "简介"};
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(), getActivity(), fragments, title);
        vp_autio_fragment.setAdapter(detailsFragmentAdapter);
        tl_autio_fragment.setViewPager(vp_autio_fragment);
    }

    /**
     * The whole response from the last successful load. AUDIOLISTCLICK positions index into its
     * media list, and showChargeDialog reads its info.
     */
    CourseDetail minList;

    @Override
    protected void loadData() {
        // The cast requires the host to be a VideoDetailsActivity.
        videoInfo = ((VideoDetailsActivity)getActivity()).getVideoInfo();
        // Wires the player before the request, so setAudioUrl in the callback finds audioview
        // already set.
        startAudio(playView);


        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onStart(Disposable disposable) {
                // The loading view is hidden on start, success and failure alike.
                load_video_audio.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CourseDetail courseDetail) throws Exception {
                load_video_audio.setVisibility(View.GONE);
                minList = courseDetail;
                // An empty media list leaves mediaBean and the header untouched; only minList is
                // updated.
                if (courseDetail.getMedia().isEmpty()) {
                    return;
                }
                if (VideoDetailsActivity.id != -1) {
                    // Looks for the item whose id matches VideoDetailsActivity.id. If the last
                    // index is reached with no match, it falls back to item 0. An empty media list
                    // has already returned above.
                    for (int i = 0; i < courseDetail.getMedia().size(); i++) {
                        if (courseDetail.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                            mediaBean = courseDetail.getMedia().get(i);
                            // A lockState of 1 keeps the audio unloaded and shows only the cover.
                            // The content type chooses which dialog the overlay opens, and "free"
                            // leaves the overlay as it was.
                            if (mediaBean.getLockState() == 1) {
                                GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), mCoverView);
                                switch (mediaBean.getContentVipType()) {
                                    case "vip":
                                        view_play.setVisibility(View.VISIBLE);
                                        view_play.setOnClickListener(v -> showVipDialog());
                                        break;
                                    case "charge":
                                        LogUtils.e("当前课程为收费课程,请购买后观看");
                                        view_play.setVisibility(View.VISIBLE);
                                        view_play.setOnClickListener(v -> showChargeDialog());
                                        break;
                                    case "free":
                                        break;
                                }
                            } else {
                                view_play.setVisibility(View.GONE);
                                setAudioUrl();
                            }
                            // Stops at the first match. For example, with ids 5, 7, 9 and a
                            // requested id of 7, the match is at i = 1 and the loop ends there.
                            break;
                        } else if (i == courseDetail.getMedia().size() - 1) {
                            mediaBean = courseDetail.getMedia().get(0);
                            if (mediaBean.getLockState() == 1) {
                                GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), mCoverView);
                                switch (mediaBean.getContentVipType()) {
                                    case "vip":
                                        view_play.setVisibility(View.VISIBLE);
                                        view_play.setOnClickListener(v -> showVipDialog());
                                        break;
                                    case "charge":
                                        LogUtils.e("当前课程为收费课程,请购买后观看");
                                        view_play.setVisibility(View.VISIBLE);
                                        view_play.setOnClickListener(v -> showChargeDialog());
                                        break;
                                    case "free":
                                        break;
                                }
                            } else {
                                view_play.setVisibility(View.GONE);
                                setAudioUrl();
                            }
                        }
                    }
                    // Only this branch sets up the tab pages. startAudio runs again here and
                    // rebinds the controller and listeners to the same player.
                    setTabFragment();
                    setViewData(mediaBean);
                    startAudio(playView);
                } else {
                    //设置第一首音频播放
                    mediaBean = courseDetail.getMedia().get(0);
                    // Without a requested id, the first item is loaded with no lock check and no
                    // tab setup.
                    setViewData(mediaBean);
                    setAudioUrl();
                }
            }

            @Override
            public void onFailure(String error) {
                load_video_audio.setVisibility(View.GONE);
            }
        }, videoInfo);
    }

    //充值对话框
    final void showChargeDialog() {
        // Reachable only through listeners installed after a successful load, so minList is set
        // here. The dialog gets the course charge amount and id from its info.
        new ChargeDialog.Builder(getActivity()).create(minList.getInfo().getChargeMoneyRmb(), minList.getInfo().getId()).show();
    }

    final void showVipDialog() {
        new VipDialog.Builder(getActivity()).create().show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved together with the child fragments that are currently added; each one is put into
        // both the child and parent managers so prcessSaveBundle can find it in either.
        outState.putLong("videoInfo",videoInfo);
        if (audioListFragment != null && audioListFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, AudioListFragment.TAG, audioListFragment);
            getFragmentManager().putFragment(outState, AudioListFragment.TAG, audioListFragment);
        }
        if (audioIntroductionFragment != null && audioIntroductionFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState,AudioIntroductionFragment.TAG,audioIntroductionFragment);
            getFragmentManager().putFragment(outState,AudioIntroductionFragment.TAG,audioIntroductionFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the current item, or null before the first successful load.
     */
    public CourseDetail.MediaBean getMediaBean() {
        return mediaBean;
    }

    /**
     * Returns the last loaded course detail, or null before any load.
     */
    public CourseDetail getMinList() {
        return minList;
    }

    final void setViewData(CourseDetail.MediaBean mediaBean) {
        // Counters are turned into text by string concatenation. A NullPointerException from these
        // two lines is printed and the method goes on to the icons.
        try {
            tv_autio_dianzan.setText("" + mediaBean.getLikeCount());
            tv_autio_fenxiang.setText("" + mediaBean.getShareCount());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A state of 1 shows the "on" icon; any other value shows the plain one. The same rule
        // applies to the collect state below.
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

    @Override
    public void onClick(View v) {
        // Until an item is loaded, only view_play clicks get through, so the other cases can read
        // mediaBean without a check.
        if (mediaBean == null && v.getId() != R.id.view_play) {
            return;
        }
        switch (v.getId()) {
            // Collect and like toggle on their current state: state 1 sends a cancel, anything
            // else sends an add.
            case R.id.iv_autio_shoucang:
                //收藏事件
                if (mediaBean.getCollectState() == 1) {
                    //取消收藏
                    CancelUserAction(2);
                } else {
                    UserAtion(2);
                }
                break;
            case R.id.ll_dianzan:
                //点赞事件
                if (mediaBean.getLikeState() == 1) {
                    CancelUserAction(1);
                } else {
                    UserAtion(1);
                }
                break;
            case R.id.ll_fenxiang:
                // Sharing requires a logged-in user; without one, the login screen opens and no
                // popup is shown.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    return;
                }
                //分享事件
                rewritePopwindow = new RewritePopwindow(getActivity(), mediaBean.getCourseId(), mediaBean.getId(), mediaBean.getContentName(), mediaBean.getContentSummary(), mediaBean.getContentImageUrl());
                rewritePopwindow.show();
                break;
            case R.id.view_play:
                // Only runs while the fragment itself is view_play's listener; for non-VIP users
                // it opens the VIP dialog.
                if (!APP.UserIsVip()) {
                    showVipDialog();
                }
                break;
        }
    }

    private RewritePopwindow rewritePopwindow;


    // type: 1 点赞, 2 收藏
    private void CancelUserAction(int type) {
        // Updates the views and mediaBean before the request. onFailure below restores the same
        // fields, so a failed request leaves the state as it was. For example, a like count of 12
        // shows 11 at once and returns to 12 on failure. Cancelling a collect changes no count.
        switch (type) {
            case 2:
                //修改收藏icon
                iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                mediaBean.setCollectState(0);
                break;
            case 1:
                iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                tv_autio_dianzan.setText("" + mediaBean.getLikeCount());
                mediaBean.setLikeState(0);
                break;
        }
        HttpUtils.getInstance().CancelUserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findAudio) throws Exception {
                // On success, a VIDEOINCREASE event is broadcast with false as the last flag;
                // EventMessage in this fragment also receives it.
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), false)));
            }

            @Override
            public void onFailure(String error) {
                switch (type) {
                    case 2:
                        //修改收藏icon
                        iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                    case 1:
                        iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_autio_dianzan.setText("" + mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        break;
                }

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        }, "" + mediaBean.getId(), type, mediaBean.getCourseId() + "");

    }


    /*
     *用户操作
     * type: 1 点赞, 2 收藏, 3 分享, 6 音频播放
     */
    public void UserAtion(int type) {
        // Same approach as CancelUserAction but in the adding direction. For example, a like count
        // of 10 shows 11 at once and returns to 10 if the request fails. Types 3 and 6 also send
        // the request; type 3 bumps the share count, and type 6 changes nothing locally. Neither
        // is rolled back, because onFailure only handles types 1 and 2.
        switch (type) {
            case 2:
                //修改收藏icon
                iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                mediaBean.setCollectState(1);
                break;
            case 1:
                iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                mediaBean.setLikeState(1);
                mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                tv_autio_dianzan.setText("" + mediaBean.getLikeCount());
                break;
            case 3:
                mediaBean.setShareCount(mediaBean.getShareCount() + 1);
                tv_autio_fenxiang.setText("" + mediaBean.getShareCount());
                break;
        }
        HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                // Success is broadcast as AUDIOINCREASE with true as the flag, a different event
                // type from the one the cancel path posts.
                EventBus.getDefault().post(new EventBean(EventBean.AUDIOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), true)));
            }

            @Override
            public void onFailure(String error) {
                switch (type) {
                    case 2:
                        //修改收藏icon
                        iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                        mediaBean.setCollectState(0);
                        break;
                    case 1:
                        iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                        mediaBean.setLikeState(0);
                        mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                        tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                        break;
                }
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        }, "" + mediaBean.getId(), type, mediaBean.getCourseId() + "");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback when the view goes away; the player reference itself is kept.
        if (audioview != null)
            audioview.stopPlayback();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, such as when swiping away in a pager, playback pauses and the
        // controller's play or pause button is refreshed to match.
        if (!isVisibleToUser && audioview != null && mMediaController != null) {
            audioview.pause();
            mMediaController.updatePausePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventActivityBean) {
        if (eventActivityBean.getTypeNum() == EventBean.AUDIOLISTCLICK) {
            // Logs the type of the item being left, because mediaBean is replaced on the next
            // lines.
            LogUtils.e("用户切换的音频状态为"+mediaBean.getContentVipType());
            // The event carries a list position that indexes minList's media, so minList must
            // already be loaded.
            int position = (int) eventActivityBean.getInfo();
            mediaBean = minList.getMedia().get(position);
            // The old audio is paused before the lock check, so a locked item leaves playback
            // paused with no new path set.
            audioview.pause();
            if (mediaBean.getLockState() == 1) {
                switch (mediaBean.getContentVipType()) {
                    // For a VIP item the overlay is shown and the dialog opens at once. The charge
                    // case sets the overlay listener and opens its dialog but leaves the overlay's
                    // visibility as it was.
                    case "vip":
                        view_play.setVisibility(View.VISIBLE);
                        view_play.setOnClickListener(v -> showVipDialog());
                        showVipDialog();
                        break;
                    case "charge":
                        LogUtils.e("当前课程为收费课程,请购买后观看");
                        view_play.setOnClickListener(v -> showChargeDialog());
                        showChargeDialog();
                        break;
                    case "free":
                        break;
                }
            } else {
                view_play.setVisibility(View.GONE);
                setAudioUrl();
            }
            // The header is refreshed for the new item whether or not it is locked.
            setViewData(mediaBean);
        } else if (eventActivityBean.getTypeNum() == EventBean.VIDEOINCREASE) {
            UserIncrease userIncrease = (UserIncrease) eventActivityBean.getInfo();
            CourseDetail.MediaBean newMedi = null;
            // Finds the item in the loaded list whose id equals the event's content id; newMedi
            // stays null when none matches.
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == userIncrease.getContentId()) {
                    newMedi = minList.getMedia().get(i);
                    break;
                }
            }


            if (userIncrease != null) {
                LogUtils.e("视频点赞操作数据为:" + (UserIncrease) eventActivityBean.getInfo());
                if (newMedi == null)
                    return;
                // The flag sets the state directly. For collect, true gives 1 and false gives 0.
                // For like, false gives 0 and true gives 1. This fragment's own cancel posts
                // false, so its round trip keeps the state it already set.
                switch (userIncrease.getType()) {
                    case 2:
                        if (userIncrease.isIscancel()) {
                            newMedi.setCollectState(1);
                        } else {
                            newMedi.setCollectState(0);
                        }
                        break;

                    case 1:
                        if (!userIncrease.isIscancel()) {
                            newMedi.setLikeState(0);
                        } else {
                            newMedi.setLikeState(1);
                        }
                        break;
                }
                // The header then shows the matched item's values.
                setViewData(newMedi);
            }
        } else if (eventActivityBean.getTypeNum() == EventBean.USERSHARE) {
            //接收到分享数据,操作递增
            if (mediaBean != null)
                UserAtion(3);
        } else if (eventActivityBean.getTypeNum() == EventBean.ALIPAYOPENVIP) {
            // Both VIP purchase events reload the course detail so that lock states and overlays
            // are evaluated again.
            loadData();
        }else if (eventActivityBean.getTypeNum() == EventBean.OPENVIP) {
            loadData();
        }
    }

    /**
     * Defaults to false. While it is false, each completion refreshes the controller's progress.
     */
    private boolean mIsLiveStreaming;

    private MediaController mMediaController;

    /**
     * Each audio rendering start reports a type 6 action for the current item through UserAtion.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // 音频开始渲染
                case PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START:
                    AudioFragmentV2.this.UserAtion(6);
                    LogUtils.e("音频开始播放");
                    break;
            }
        }
    };

    /**
     * Attached in startAudio. It only sorts the error codes into true or false and does no retry
     * or UI work here.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    /**
                     * SDK 会自动进行重连操作，如果仍然重连失败，则回调此接口，business logic 处理错误即可，SDK 内部不再重连
                     * SDK will do reconnecting automatically, and only if it fails, it will trigger this callback method, the Developers
                     * don't need to reconnect, and just handle the error.
                     */
                    return false;
                default:
                    // Every other error code returns true. Only ERROR_CODE_IO_ERROR returns false.
                    return true;
            }
        }
    };

    // 播放速度: 高16位为分子, 低16位为分母
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            if (audioview != null) {
                audioview.setPlaySpeed(65537);
            }
        }

        @Override
        public void onClickFaster() {
            if (audioview != null) {
                audioview.setPlaySpeed(131073);
            }
        }

        @Override
        public void onClickSlower() {
            if (audioview != null) {
                audioview.setPlaySpeed(65538);
            }
        }

    };

    /**
     * On completion the controller's progress is refreshed, so its display reflects the finished
     * state.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            if (!mIsLiveStreaming) {
                mMediaController.refreshProgress();
            }
        }
    };


}
