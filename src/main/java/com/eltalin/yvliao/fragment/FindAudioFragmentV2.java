/*
 * Shows one audio entry of a course. loadData fetches course details for the id that the host
 * FindVideoDetailsActivity supplies. It picks the media entry whose id equals
 * FindVideoDetailsActivity.id, or the first entry when that id is -1, then binds a PLVideoView
 * player and MediaController to it and fills the like, share, collect, title and summary views.
 * Locked entries reveal the view_play view, whose click opens a charge or VIP dialog. Like and
 * collect taps change mediaBean and the views at once, call the server, undo the change on failure
 * and post an EventBus event on success. The EventBus subscriber switches entries, refreshes like
 * and collect state and reloads after VIP, payment or share events.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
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

/**
 * Passes itself as the click listener for several views, so taps on them go through onClick below.
 */
public class FindAudioFragmentV2 extends BaseFragment {
    public static String TAG = "FindAudioFragmentV2";
    /**
     * Holds the instance handed out by getFragment; onDestroy clears it only when it still points
     * at the instance being destroyed.
     */
    private static FindAudioFragmentV2 fragment;
    private TextView tv_autio_dianzan, tv_autio_fenxiang,tv_autio_titile,tv_autio_con;
    private ImageView iv_autio_dianzan;
    private ImageButton iv_autio_shoucang;
    private SmartTabLayout tl_autio_fragment;
    private ViewPager vp_autio_fragment;
    private List<Fragment> fragments;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private FindAudioListFragment audioListFragment;
    private FindAudioIntroductionFragment audioIntroductionFragment;
    private RewritePopwindow rewritePopwindow;
    private MediaController mMediaController;
    /**
     * Not assigned in this class, so it stays false and onCompletion always refreshes the
     * controller.
     */
    private boolean mIsLiveStreaming;
    private ImageView mCoverView;
    private PLVideoView audioview;
    /**
     * view_play starts with this fragment as its click listener, but loadData and EventMessage
     * replace that listener with a dialog lambda for locked charge or vip entries.
     */
    View view_play,load_video_audio,playView;
    /**
     * The entry currently shown; null until a successful load finds a matching entry, which the
     * click, action and event handlers depend on.
     */
    CourseDetail.MediaBean mediaBean;
    /**
     * The whole course detail from the last successful load; list-click events index into its
     * media list and showChargeDialog reads its info.
     */
    CourseDetail minList;
    /**
     * Course id taken from the host activity and passed to getCourseDetails; saved with the state
     * and restored as -1 when the key is absent.
     */
    private long videoInfo;

    /**
     * Created lazily on the first call. onDestroy clears the field, so later callers get this
     * instance only until it is destroyed.
     */
    public static FindAudioFragmentV2 getFragment() {
        if (fragment == null) {
            fragment = new FindAudioFragmentV2();
        }
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; events arrive in EventMessage on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        // Reads the keys written in onSaveInstanceState and tries the child manager first, then
        // the parent one, for both fragments.
        audioListFragment = (FindAudioListFragment) getChildFragmentManager().getFragment(savedInstanceState, AudioListFragment.TAG);
        // Each fragment is looked up in the child manager first and in the parent manager only if
        // that returns null, matching onSaveInstanceState, which writes both.
        if (audioListFragment == null) {
            audioListFragment = (FindAudioListFragment) getFragmentManager().getFragment(savedInstanceState, AudioListFragment.TAG);
        }
        audioIntroductionFragment = (FindAudioIntroductionFragment) getChildFragmentManager().getFragment(savedInstanceState, FindAudioIntroductionFragment.TAG);
        if (audioIntroductionFragment == null) {
            audioIntroductionFragment = (FindAudioIntroductionFragment) getFragmentManager().getFragment(savedInstanceState, FindAudioIntroductionFragment.TAG);
        }
        videoInfo = savedInstanceState.getLong("videoInfo", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_test, container, false);
        tv_autio_titile=view.findViewById(R.id.tv_autio_titile);
        tv_autio_con=view.findViewById(R.id.tv_autio_con);
        view_play = view.findViewById(R.id.view_play);
        iv_autio_dianzan = view.findViewById(R.id.iv_autio_dianzan);//点赞图标
        tv_autio_dianzan = view.findViewById(R.id.tv_autio_dianzan);//点赞数量
        tv_autio_fenxiang = view.findViewById(R.id.tv_autio_fenxiang);//分享
        tl_autio_fragment = view.findViewById(R.id.tl_autio_fragment);
        vp_autio_fragment = view.findViewById(R.id.vp_autio_fragment);
        iv_autio_shoucang = view.findViewById(R.id.iv_autio_shoucang);
        playView = view.findViewById(R.id.audio_view);
        // The controller is looked up here, but it is only bound to a player later in startAudio.
        mMediaController=view.findViewById(R.id.mcll);
        load_video_audio=view.findViewById(R.id.load_video_audio);
        GlideUtils.loadGifImage(FindAudioFragmentV2.this, (ImageView) load_video_audio.findViewById(R.id.iv_loading));
        view.findViewById(R.id.ll_dianzan).setOnClickListener(this);//点赞
        view.findViewById(R.id.ll_fenxiang).setOnClickListener(this);//分享
        iv_autio_shoucang.setOnClickListener(this);//收藏
        // Until a load replaces this listener, a tap on view_play reaches onClick and opens
        // OpenVipActivity.
        view_play.setOnClickListener(this);//用户没有权限播放也够买课程


        LogUtils.e("获取到的ID为:"+FindVideoDetailsActivity.id);

        return view;
    }
    /**
     * Finds the player and cover inside the given view and binds player and controller to each
     * other. It then attaches the info, completion and error listeners and sets the source.
     * mediaBean must already be set because setAudioUrl reads it. Every successful load calls this
     * again and rebinds.
     */
    final void startAudio(View view){

        audioview=view.findViewById(R.id.VideoView);
        mCoverView = view.findViewById(R.id.CoverView);
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        mMediaController.setMediaPlayer(audioview);
        audioview.setMediaController(mMediaController);
        audioview.setOnInfoListener(mOnInfoListener);
        audioview.setOnCompletionListener(mOnCompletionListener);
        audioview.setOnErrorListener(mOnErrorListener);
        setAudioUrl();




    }
    /**
     * When audio rendering starts, UserAtion(6) is called. Type 6 matches no local case, so only
     * the server call is made.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START:
                    UserAtion(6);
                    LogUtils.e("音频开始播放");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The result goes back to the player. It is false only for an IO error, and true for failed
     * seeks and every other code.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    return true;
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    return false;
                default:
                    return true;
            }
        }
    };
    // speed is encoded as numerator in the high 16 bits, denominator in the low 16 bits
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        public void onClickNormal() {
            // Each speed handler does nothing until startAudio has bound a player.
            if (audioview != null) {
                audioview.setPlaySpeed(65537);// 1x
            }
        }
        public void onClickFaster() {
            if (audioview != null) {
                // 131073 is 0x00020001, numerator 2 over denominator 1.
                audioview.setPlaySpeed(131073);// 2x
            }
        }
        public void onClickSlower() {
            if (audioview != null) {
                // 65538 is 0x00010002, numerator 1 over denominator 2.
                audioview.setPlaySpeed(65538);// 0.5x
            }
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            if (!mIsLiveStreaming) {
                mMediaController.refreshProgress();
            }
        }
    };
    /**
     * Needs audioview bound by startAudio and a non-null mediaBean. It sets the path, then the
     * options, then loads the entry's content image into the cover view.
     */
    private void setAudioUrl() {
        audioview.setVideoPath(mediaBean.getAudioUrl());
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 5);
        audioview.setAVOptions(options);
        GlideUtils.loadImage(getActivity(),mediaBean.getContentImageUrl(),mCoverView);

    }

    /**
     * Reuses fragments restored in prcessSaveBundle and otherwise takes the shared instances from
     * their getFragment methods. The list order matches the order of the two titles, so the first
     * tab is the list and the second the introduction. A new adapter is built on each successful
     * load.
     */
    final void setTabFragment() {
        fragments = new ArrayList<>();
        if(audioListFragment==null){
            audioListFragment = FindAudioListFragment.getFragment();
        }
        if(audioIntroductionFragment==null){
            audioIntroductionFragment = FindAudioIntroductionFragment.getFragment();
        }
        fragments.add(audioListFragment);
        fragments.add(audioIntroductionFragment);
        String[] list = new String[]{"目录", "简介"};
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(), getActivity(), fragments, list);
        vp_autio_fragment.setAdapter(detailsFragmentAdapter);
        tl_autio_fragment.setViewPager(vp_autio_fragment);
    }

    @Override
    protected void loadData() {
      // The cast requires the host to be FindVideoDetailsActivity; any other host throws
      // ClassCastException.
      videoInfo   =  ((FindVideoDetailsActivity) getActivity()).getVideoInfo();
       HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
           @Override
           public void onStart(Disposable d) {
               // The loading view is hidden here, at the start of the request, and again on
               // success and on failure.
               load_video_audio.setVisibility(View.GONE);
           }

           @Override
           public void onSuccess(CourseDetail courseDetail) throws Exception {
               load_video_audio.setVisibility(View.GONE);
               minList=courseDetail;

               setTabFragment();
              // -1 means no particular entry was requested, so the else branch takes the first
              // one.
              if(FindVideoDetailsActivity.id!=-1){
                  for (int i = 0; i < courseDetail.getMedia().size(); i++) {
                        // If no entry matches, the loop ends without setting mediaBean or starting
                        // the player, and the views keep what they showed before.
                        if(courseDetail.getMedia().get(i).getId()== FindVideoDetailsActivity.id){
                            mediaBean = courseDetail.getMedia().get(i);
                            // The player gets the source before the lock check, so a locked entry
                            // is loaded too and only view_play is made visible.
                            startAudio(playView);
                            if(mediaBean.getLockState()==1){

                                // The "free" case and any unmatched type leave view_play
                                // unchanged. A null type throws NullPointerException from the
                                // string switch.
                                switch (mediaBean.getContentVipType()){
                                    case "free":
                                        break;
                                    case "charge":
                                        LogUtils.e("当前课程为收费课程,请购买后观看");
                                        view_play.setVisibility(View.VISIBLE);
                                        view_play.setOnClickListener(view->showChargeDialog());
                                        break;
                                    case "vip":
                                        view_play.setVisibility(View.VISIBLE);
                                        view_play.setOnClickListener(view->showVipDialog());
                                        break;
                                }
                            }else{
                                view_play.setVisibility(View.GONE);
                            }
                            setViewData(mediaBean);
                            // Stops at the first entry whose id matches.
                            return;
                        }
                  }
              }else{
                  // An empty media list throws IndexOutOfBoundsException here. This branch does
                  // not check the lock state or change view_play.
                  mediaBean = courseDetail.getMedia().get(0);
                  setViewData(mediaBean);
                  startAudio(playView);
              }
           }

           @Override
           public void onFailure(String message) {
               load_video_audio.setVisibility(View.GONE);
           }
       },videoInfo);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong("videoInfo",videoInfo);
        if (audioListFragment != null && audioListFragment.isAdded()) {
            // Each child is stored under the same key through both managers, so prcessSaveBundle
            // can find it in either one.
            getChildFragmentManager().putFragment(outState, AudioListFragment.TAG, audioListFragment);
            getFragmentManager().putFragment(outState, AudioListFragment.TAG, audioListFragment);
        }
        if (audioIntroductionFragment != null && audioIntroductionFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, FindAudioIntroductionFragment.TAG, audioIntroductionFragment);
            getFragmentManager().putFragment(outState, FindAudioIntroductionFragment.TAG, audioIntroductionFragment);
        }
        super.onSaveInstanceState(outState);
    }
  /**
   * Both getters return null until a load succeeds.
   */
  public   CourseDetail.MediaBean getMediaBean(){
      return mediaBean;
  }
  public   CourseDetail getMinList(){
      return minList;
  }

    final void setViewData(CourseDetail.MediaBean mediaBean){
        // A NullPointerException from the two count lines is printed and swallowed, and the rest
        // of the method still runs.
        try {
            tv_autio_dianzan.setText(mediaBean.getLikeCount()+"");
            tv_autio_fenxiang.setText(mediaBean.getShareCount() + "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Only a state of 1 shows the "on" icon; any other value shows the plain one.
        if(mediaBean.getLikeState()==1){
            iv_autio_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        }else{
            iv_autio_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
        }
        if(mediaBean.getCollectState()==1){
            iv_autio_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        }else{
            iv_autio_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));
        }
        tv_autio_titile.setText(mediaBean.getContentName());
        tv_autio_con.setText(mediaBean.getContentSummary());
    }

    @Override
    public void onClick(View v) {
        // view_play is let through with a null mediaBean because its branch only starts an
        // activity.
        if (mediaBean == null && v.getId() != R.id.view_play) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_dianzan:
                if (mediaBean.getLikeState() == 1) {
                    CancelUserAction(1);
                } else {
                    UserAtion(1);
                }
                break;
            case R.id.ll_fenxiang:
                // Sharing needs a logged-in user; with no user info the login screen opens
                // instead.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    return;
                }
                rewritePopwindow = new RewritePopwindow(getActivity(), mediaBean.getCourseId(), mediaBean.getId(), mediaBean.getContentName(), mediaBean.getContentSummary(), mediaBean.getContentImageUrl());
                rewritePopwindow.show();
                break;
            case R.id.iv_autio_shoucang:
                if (mediaBean.getCollectState() == 1) {
                    CancelUserAction(2);
                } else {
                    UserAtion(2);
                }
                break;
            case R.id.view_play:
                // Reached only while view_play still has this fragment as its listener.
                startActivity(new Intent(getActivity(), OpenVipActivity.class));
                break;
        }
    }

    /**
     * Type 1 undoes a like and type 2 undoes a collect, first in the UI and then on the server.
     * Other types only make the server call. For example, a like count of 10 shows 9 at once and
     * returns to 10 if the request fails.
     */
    private void CancelUserAction(final int type) {
        switch (type) {
            case 1:
                iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                mediaBean.setLikeState(0);
                break;
            case 2:
                iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                mediaBean.setCollectState(0);
                break;
            default:
                break;
        }
        HttpUtils.getInstance().CancelUserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                // This fragment's own subscriber receives this VIDEOINCREASE post. There, the
                // false flag sets the matching entry's like or collect state to 0.
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), false)));
            }

            @Override
            public void onFailure(String message) {
                // Restores exactly the state that the switch above changed before the request.
                switch (type) {
                    case 1:
                        iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                    default:
                        break;
                }
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }

    /**
     * Type 1 likes and type 2 collects. Type 3 raises the share count and falls through into
     * default's break. Other types, such as the 6 sent by the info listener, skip the local
     * update. For example, a like count of 10 shows 11 at once and returns to 10 on failure.
     */
    public void UserAtion(final int type) {
        switch (type) {
            case 1:
                iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                mediaBean.setLikeState(1);
                mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                break;
            case 2:
                iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                mediaBean.setCollectState(1);
                break;
            case 3:
                mediaBean.setShareCount(mediaBean.getShareCount() + 1);
                tv_autio_fenxiang.setText(mediaBean.getShareCount() + "");
            default:
                break;
        }
        HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                // Success posts AUDIOINCREASE with a true flag. EventMessage has no branch for
                // that type, so this fragment does not react to its own post.
                EventBus.getDefault().post(new EventBean(EventBean.AUDIOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), true)));
            }

            @Override
            public void onFailure(String message) {
                switch (type) {
                    case 1:
                        iv_autio_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                        mediaBean.setLikeState(0);
                        mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                        tv_autio_dianzan.setText(mediaBean.getLikeCount() + "");
                        break;
                    case 2:
                        iv_autio_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                        mediaBean.setCollectState(0);
                        break;
                    default:
                        break;
                }
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }
    @Override
    public void onPause() {
        // Pauses only if startAudio has run.
        if (audioview != null) {
            audioview.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback after the view is gone; audioview keeps the old player until the next
        // startAudio.
        if (audioview != null) {
            audioview.stopPlayback();
        }
    }
    //用户不可见时暂停播放
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both checks are needed because the hint can arrive before onCreateView or startAudio has
        // run.
        if (!isVisibleToUser&&audioview!=null&&mMediaController!=null) {
            audioview.pause();
            mMediaController.updatePausePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Compares with this instance so that a newer instance already handed out by getFragment
        // is not cleared.
        if (fragment == this) {
            fragment = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean){
            // For a list click, the info is an Integer index into minList's media list, so a load
            // must have succeeded. The log line reads the previous mediaBean before it is
            // replaced.
            if(eventBean.getTypeNum()==EventBean.AUDIOLISTCLICK){
                LogUtils.e("用户切换的音频状态为"+mediaBean.getContentVipType());
                   mediaBean= minList.getMedia().get((Integer)eventBean.getInfo());
                // The current audio is paused before switching. A locked entry gets no new source,
                // so the player keeps the previous one paused. Only unlocked entries get a new
                // source through setAudioUrl.
                audioview.pause();
                if(mediaBean.getLockState()==1){

                    switch (mediaBean.getContentVipType()){
                        case "free":
                            break;
                        case "charge":
                            LogUtils.e("当前课程为收费课程,请购买后观看");
                            view_play.setVisibility(View.VISIBLE);
                            view_play.setOnClickListener(view->showChargeDialog());
                            // The dialog opens right away, and the new listener opens it again on
                            // later taps.
                            showChargeDialog();
                            break;
                        case "vip":
                            view_play.setVisibility(View.VISIBLE);
                            view_play.setOnClickListener(view->showVipDialog());
                            showVipDialog();
                            break;
                    }
                }else{
                    view_play.setVisibility(View.GONE);
                    setAudioUrl();
                }
                setViewData(mediaBean);
            }else if(eventBean.getTypeNum()==EventBean.VIDEOINCREASE){ //点赞操作后更新UI
                if(minList==null){
                    return;
                }
                // Looks up the entry by content id in minList, which need not be the current
                // mediaBean. setViewData then shows that entry's values.
                UserIncrease userIncrease=(UserIncrease)eventBean.getInfo();
                CourseDetail.MediaBean mediaBean=null;
                for (int i = 0; i < minList.getMedia().size(); i++) {
                    if (minList.getMedia().get(i).getId()==(userIncrease.getContentId())) {
                        mediaBean = minList.getMedia().get(i);
                        break;
                    }
                }
                    if(userIncrease!=null){
                        LogUtils.e("视频点赞操作数据为:"+(UserIncrease)eventBean.getInfo());
                            if(mediaBean==null){
                                return;
                            }
                        // For both types, a false flag sets the state to 0 and a true flag sets it
                        // to 1.
                        switch (userIncrease.getType()){
                            case 1:   //操作点赞
                                if(!userIncrease.isIscancel()){
                                    mediaBean.setLikeState(0);
                                }else{
                                    mediaBean.setLikeState(1);
                                }
                                break;
                            case 2:   //操作收藏
                                    if (userIncrease.isIscancel()) {
                                        mediaBean.setCollectState(1);
                                    }else{
                                        mediaBean.setCollectState(0);
                                    }
                                break;
                        }
                        setViewData(mediaBean);
                    }
            }else if(eventBean.getTypeNum()==EventBean.ALIPAYOPENVIP){
                        // Each of these three events triggers a full reload. That fetches the
                        // course again, rebuilds the tabs and runs startAudio again.
                        loadData();
            }else if(eventBean.getTypeNum()==EventBean.OPENVIP){
                        loadData();
            }else if(eventBean.getTypeNum()==EventBean.USERSHARE){
                        loadData();
            }

    }
    final  void  showChargeDialog(){
          // The price and id come from the course info, so minList must be loaded.
          new ChargeDialog.Builder(getActivity()).create(minList.getInfo().getChargeMoneyRmb(),minList.getInfo().getId()).show();
    }
    final  void  showVipDialog(){
        new VipDialog.Builder(getActivity()).create().show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes; the result is handled by the superclass.
        LogUtils.e("Fragment获取到的数据requestCode:"+requestCode+"   resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public hook that reloads the course after a purchase.
     */
    public void ChargeSuccess() {
           loadData();
    }
}
