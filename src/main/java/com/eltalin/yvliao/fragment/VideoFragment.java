/*
 * Shows one course video inside VideoDetailsActivity. It fetches the course detail, picks which
 * media item to show, sets up the player and the paywall overlay, and builds a two-tab pager from
 * the course and the chosen item. The fields mediaBean and minList are the shared state: loadData
 * fills them, setViewData renders them, and the click handlers, UserAtion, CancelUserAction and
 * the EventBus handler read and change them. Incoming bus events can switch the shown item, sync
 * like and collect state, count a share or reload after a VIP purchase. EventBus registration runs
 * from onCreate to onDestroy, and all players are released on pause.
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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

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
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.VipDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IUiListener, but its three callbacks at the end only log a fixed string or do
 * nothing.
 */
public class VideoFragment extends BaseFragment implements IUiListener{
    public static String TAG="VideoFragment";
    private JZVideoPlayerStandardWindow videoplayer;
    private ImageView iv_video_dianzan,iv_video_fenxiang;
    private TextView tv_video_titile,tv_video_con,tv_video_dianzan,tv_video_fenxiang;
    private SmartTabLayout tl_video_fragment;
    private ViewPager vp_video_fragment;
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private ListFragment listFragment;
    private IntroductionFragment introductionFragment;
    /**
     * Single shared instance handed out by getFragment; it lives in a static field, so it outlives
     * any one activity.
     */
    private static VideoFragment fragment;
    private CourseListview.DataBean.ContentsBean videoData;
    /**
     * The media item currently shown. It is null until the success callback in loadData picks one,
     * which is why onClick checks it before use.
     */
    private CourseDetail.MediaBean mediaBean;
    private ImageButton iv_video_shoucang;
    /**
     * Full course detail from the last successful fetch. EventMessage indexes its media list with
     * the position carried by a list-click event.
     */
    private CourseDetail minList;
    private View view;
    private View view_play_video;
    private View load_video_fragment;
    private RewritePopwindow rewritePopwindow;
    /**
     * Value sent with the course-detail request. loadData reads it from the host activity, and it
     * is saved and restored under the bundle key "videoInfo", falling back to -1 when the key is
     * absent.
     */
    private long videoInfo;
    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call, so every caller shares its fields.
     */
    public static VideoFragment getFragment(){
        if (fragment==null)
            fragment=new VideoFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is matched by the unregister in onDestroy, so bus events can reach this
        // fragment for its whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * Restores the child-fragment references stored by onSaveInstanceState. Each one is looked up
     * in the child manager first and in the parent manager only if that lookup returns null. The
     * bundle must be non-null, because getLong is called on it directly.
     */
    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        listFragment= (ListFragment) getChildFragmentManager().getFragment(savedInstanceState,ListFragment.TAG);
        if (listFragment==null)
            listFragment= (ListFragment) getFragmentManager().getFragment(savedInstanceState,ListFragment.TAG);

        introductionFragment= (IntroductionFragment) getChildFragmentManager().getFragment(savedInstanceState,IntroductionFragment.TAG);
        if(introductionFragment==null)
            introductionFragment= (IntroductionFragment) getFragmentManager().getFragment(savedInstanceState,IntroductionFragment.TAG);
        videoInfo=savedInstanceState.getLong("videoInfo",-1);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_video,container,false);
        videoplayer=view.findViewById(R.id.videoplayer);
        tv_video_titile=view.findViewById(R.id.tv_video_titile);
        tv_video_con=view.findViewById(R.id.tv_video_con);
        iv_video_dianzan=view.findViewById(R.id.iv_video_dianzan);
        tv_video_dianzan=view.findViewById(R.id.tv_video_dianzan);
        iv_video_fenxiang=view.findViewById(R.id.iv_video_fenxiang);
        tv_video_fenxiang=view.findViewById(R.id.tv_video_fenxiang);
        tl_video_fragment=view.findViewById(R.id.tl_video_fragment);
        vp_video_fragment=view.findViewById(R.id.vp_video_fragment);
        iv_video_shoucang=view.findViewById(R.id.iv_video_shoucang);
        view_play_video=view.findViewById(R.id.view_play_video);
        load_video_fragment=view.findViewById(R.id.load_video_fragment);
        // Animates the loading overlay. Both onSuccess and onFailure of the detail request hide
        // this overlay again.
        GlideUtils.loadGifImage(this, (ImageView) load_video_fragment.findViewById(R.id.iv_loading));
        iv_video_dianzan.setOnClickListener(this);
        view.findViewById(R.id.ll_video_fenxiang).setOnClickListener(this);
        view.findViewById(R.id.ll_video_dianzan).setOnClickListener(this);
        iv_video_shoucang.setOnClickListener(this);
        // These views send their clicks to onClick here. EventMessage later replaces the listener
        // on view_play_video for locked charge items.
        view_play_video.setOnClickListener(this);
        return view;
    }

    @Override
    protected void loadData() {
        // Casts the host activity, so the fragment can only run inside VideoDetailsActivity; any
        // other host throws ClassCastException here.
        videoInfo=((VideoDetailsActivity)getActivity()).getVideoInfo();

        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail courseListview)throws Exception {
                // The overlay is hidden before the empty-media check, so it disappears even when
                // there is nothing to show.
                load_video_fragment.setVisibility(View.GONE);
                minList =courseListview;
                // Returning here skips setTabFragment and setViewData, so the tabs and player stay
                // unset and mediaBean keeps its previous value (null on the first load).
                if (courseListview.getMedia().isEmpty())
                    return;
                //如果收费课程
                if (courseListview.getInfo().getCourseVipType().equals("charge")){
                }
                // A value of -1 in the static VideoDetailsActivity.id means no item was requested,
                // and the first item is used. Example with media ids [11, 12, 13]: id 12 matches
                // at i=1 and that item is chosen; id 99 matches nothing, so at i=2, the last
                // index, the else-if falls back to index 0.
                if (VideoDetailsActivity.id!=-1){
                    // An empty media list has already returned above, so the loop and the else
                    // branch's get(0) always have at least one entry.
                    for (int i = 0; i < courseListview.getMedia().size(); i++) {

                        if (courseListview.getMedia().get(i).getId()==VideoDetailsActivity.id){
                            mediaBean=courseListview.getMedia().get(i);
                            // "free" hides the overlay. "charge" hides it only when lockState is
                            // not 1. "vip" hides it only for VIP users. Any other type leaves the
                            // overlay's visibility unchanged.
                            switch (courseListview.getMedia().get(i).getContentVipType()){
                                case "free":
                                    mediaBean=courseListview.getMedia().get(i);
                                    view_play_video.setVisibility(View.GONE);
                                    break;
                                case "charge":
                                    LogUtils.e("当前课程为收费课程,请购买后观看");
                                    if (mediaBean.getLockState()==1){
                                        break;
                                    }
                                    mediaBean=courseListview.getMedia().get(i);
                                    view_play_video.setVisibility(View.GONE);
                                    break;
                                case "vip":
                                    if(APP.UserIsVip()){
                                        mediaBean=courseListview.getMedia().get(i);
                                        view_play_video.setVisibility(View.GONE);
                                    } else {
                                        view_play_video.setVisibility(View.VISIBLE);
                                        mediaBean=courseListview.getMedia().get(i);
                                            }
                                    break;
                            }
                            // Stops the scan at the first matching id, so the last-index fallback
                            // never runs after a match.
                            break;
                        }else if (i==courseListview.getMedia().size()-1){
                            mediaBean=courseListview.getMedia().get(0);

                            switch (mediaBean.getContentVipType()){
                                case "free":
                                    view_play_video.setVisibility(View.GONE);
                                    break;
                                case "charge":
                                    LogUtils.e("当前课程为收费课程,请购买后观看");

                                    if (mediaBean.getLockState()==1){
                                        break;
                                    }
                                    mediaBean=courseListview.getMedia().get(i);
                                    view_play_video.setVisibility(View.GONE);
                                    break;
                                case "vip":
                                    if(APP.UserIsVip()){
                                        view_play_video.setVisibility(View.GONE);
                                    } else {
                                        view_play_video.setVisibility(View.VISIBLE);
                                        mediaBean=courseListview.getMedia().get(0);                                    }
                                    break;
                            }
                        }
                    }
                }else
                    mediaBean=courseListview.getMedia().get(0);
                // setTabFragment reads getMediaBean, so mediaBean must be assigned before this
                // call; setViewData then renders the same item.
                setTabFragment();
                setViewData(mediaBean);
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the overlay is hidden, and mediaBean and minList keep their
                // earlier values.
                load_video_fragment.setVisibility(View.GONE);

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        },videoInfo);
    }



    /**
     * Renders one item. The counts are turned into strings by concatenating with "", the like and
     * collect icons follow their state value (1 means the "on" icon), and text and thumbnail are
     * filled in before the content type decides whether the player gets a URL or the overlay
     * blocks it. An empty URL shows a toast and returns early, so the player is not set up for
     * that item.
     */
    private void setViewData(CourseDetail.MediaBean mediaBeans) {
        tv_video_dianzan.setText(""+mediaBeans.getLikeCount());
        tv_video_fenxiang.setText(""+mediaBeans.getShareCount());

        if (mediaBeans.getLikeState()==1){
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        }else
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));

        if (mediaBeans.getCollectState()==1){
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        }else
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));

        tv_video_titile.setText(mediaBeans.getContentName());
        tv_video_con.setText(mediaBeans.getContentSummary());
        LogUtils.e("视频播放器地址"+mediaBeans.getVideoUrl());

        GlideUtils.loadImage(getActivity(), mediaBeans.getContentImageUrl(), videoplayer.thumbImageView);

        // Replaces the start hook on each render, and every playback start reports action type 6
        // to the server. UserAtion has no case for 6, so a successful report changes no UI.
        videoplayer.setPlayerStatus(new JZVideoPlayerStandardWindow.PlayerStatus() {
            @Override
            public void onStart() {
                LogUtils.e("饺子播放器播放视频");
                UserAtion(6);
            }
        });

        switch (mediaBeans.getContentVipType()){
            case "free":
                if (TextUtils.isEmpty(mediaBeans.getVideoUrl())){
                    ToastUtils.showToast("当前音频或视频尚未上线");
                    return;
                }
                videoplayer.setUp(mediaBeans.getVideoUrl(), mediaBeans.getContentName(), Jzvd.SCREEN_NORMAL);
                    view_play_video.setVisibility(View.GONE);
                break;
            case "charge":
                if (TextUtils.isEmpty(mediaBeans.getVideoUrl())){
                    ToastUtils.showToast("当前音频或视频尚未上线");
                    return;
                }
                // A locked charge item shows the overlay and pauses the player without calling
                // setUp. The empty-URL check above still runs first.
                if (mediaBeans.getLockState()==1){
                    view_play_video.setVisibility(View.VISIBLE);
                    videoplayer.videoPause();
                    break;
                }
                videoplayer.setUp(mediaBeans.getVideoUrl(), mediaBeans.getContentName(), Jzvd.SCREEN_NORMAL);
                break;
            case "vip":
                if(APP.UserIsVip()){
                if (TextUtils.isEmpty(mediaBeans.getVideoUrl())){
                    ToastUtils.showToast("当前音频或视频尚未上线");
                    return;
                }
                videoplayer.setUp(mediaBeans.getVideoUrl(), mediaBeans.getContentName(), Jzvd.SCREEN_NORMAL);
                } else {
                    view_play_video.setVisibility(View.VISIBLE);
                    videoplayer.videoPause();
                }
                break;
            // Any unknown content type is treated as blocked.
            default:
                view_play_video.setVisibility(View.VISIBLE);
                videoplayer.videoPause();
                break;
        }
    }

    /**
     * Rebuilds both child fragments and a new adapter on every call, for example on each reload
     * after a VIP purchase. The two tab titles map to the list and introduction fragments in that
     * order.
     */
    private void setTabFragment() {
        List<Fragment> fragmentList=new ArrayList<>();
        listFragment= ListFragment.getFragment(getMinList());
        fragmentList.add(listFragment);
        introductionFragment= IntroductionFragment.getFragment(getMinList(),getMediaBean());
        fragmentList.add(introductionFragment);
        String[] tabName={"目录","简介"};
          detailsFragmentAdapter=new VideoDetailsFragmentAdapter(getChildFragmentManager(),getActivity(),fragmentList,tabName);
        vp_video_fragment.setAdapter(detailsFragmentAdapter);
        tl_video_fragment.setViewPager(vp_video_fragment);
    }

    /**
     * Like and collect act as toggles: a state of 1 triggers CancelUserAction, and any other value
     * triggers UserAtion. Sharing needs a logged-in user, otherwise the login screen opens. A tap
     * on the overlay shows the VIP dialog to non-VIP users and does nothing for VIP users.
     */
    @Override
    public void onClick(View v) {
        LogUtils.e("视频页面被点赞的按钮:"+v.getId());

        switch (v.getId()){
            case R.id.iv_video_shoucang:
                // mediaBean is only set after a successful load, so taps before that are ignored.
                if (mediaBean==null)
                    break;
                if (mediaBean.getCollectState()==1){
                    CancelUserAction(2);
                }else
                UserAtion(2);
                break;
            case R.id.ll_video_dianzan:
                if (mediaBean==null)
                    break;
                if (mediaBean.getLikeState()==1){
                    CancelUserAction(1);
                }else
                    UserAtion(1);
                break;
            case R.id.ll_video_fenxiang:

                //            分享
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    startActivity(new Intent(getActivity(),
                            UserLoginActivity.class));
                }else if (mediaBean!=null) {
                    rewritePopwindow = new RewritePopwindow(
                            getActivity(),
                            mediaBean.getCourseId(),
                            mediaBean.getId(),
                            mediaBean.getContentName(),
                            mediaBean.getContentSummary(),
                            mediaBean.getContentImageUrl()
                            );
                    rewritePopwindow.show();
                }
                break;

            case R.id.view_play_video:
                if(APP.UserIsVip()){
                } else {
                    showVipDialog();
                }
                break;
        }
    }

    /**
     * Read by setTabFragment to pass the chosen item to the introduction fragment.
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
        // releaseAllVideos is static in Jzvd, so it stops every player, not only this fragment's.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onStart() {


        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Child fragments are stored only while added, because FragmentManager.putFragment throws
        // for a fragment that is not in that manager.
        outState.putLong("videoInfo",videoInfo);
        if(listFragment!=null&&listFragment.isAdded())
            getChildFragmentManager().putFragment(outState,ListFragment.TAG,listFragment);

        if (introductionFragment!=null&&introductionFragment.isAdded())
        getChildFragmentManager().putFragment(outState,IntroductionFragment.TAG,introductionFragment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Pauses only when the player's state field equals STATE_PLAYING; other states are left
     * untouched.
     */
    public void VideoPause(){
        if (videoplayer.state==Jzvd.STATE_PLAYING)
            videoplayer.videoPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has run, hence the null check on the player.
        if (!isVisibleToUser) {
            if (videoplayer!=null)
            VideoPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Optimistic undo. The icon and mediaBean change at once, and a failed request restores them.
     * Example: likeCount 5 is shown as 4 right away and goes back to 5 with likeState 1 on
     * failure. Collects change only the state, with no count. Only a successful request broadcasts
     * VIDEOINCREASE with the flag false.
     */
    private void CancelUserAction(int type){
        switch (type){
            case 1 :
                iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                mediaBean.setLikeCount(mediaBean.getLikeCount()-1);
                tv_video_dianzan.setText(""+mediaBean.getLikeCount());
                mediaBean.setLikeState(0);
                break;
            case 2:
                iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                mediaBean.setCollectState(0);
                break;
        }

        // The request sends the media id and course id as strings, together with the action type.
        HttpUtils.getInstance().CancelUserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE,new UserIncrease(type,mediaBean.getCourseId(),mediaBean.getId(),false)));
            }

            @Override
            public void onFailure(String msg) {
                switch (type){
                    case 1 :
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount()+1);
                        tv_video_dianzan.setText(""+mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                }
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        },""+mediaBean.getId(),type,""+mediaBean.getCourseId());

    }

    /**
     * Unlike the cancel path, the UI changes only after the server succeeds, and failures are
     * ignored. Type 1 adds one like, type 2 sets collect, and both broadcast VIDEOINCREASE with
     * the flag true. Type 3 adds one share without a broadcast. mediaBean must be non-null,
     * because the request arguments are read from it.
     */
    public void UserAtion(int type){
        HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                switch (type){
                    case 1 :
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount()+1);
                        tv_video_dianzan.setText(""+mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE,new UserIncrease(type,mediaBean.getCourseId(),mediaBean.getId(),true)));

                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type,mediaBean.getCourseId(),mediaBean.getId(),true)));
                        break;
                    case 3:
                        mediaBean.setShareCount(mediaBean.getShareCount()+1);
                        tv_video_fenxiang.setText(""+mediaBean.getShareCount());
                        break;
                }

            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        },""+mediaBean.getId(),type,""+mediaBean.getCourseId());
    }

    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean message){

        if (message.getTypeNum()== EventBean.VIDEOLISTCLICK){
            LogUtils.e("视频页面切换展示内筒");
            // Pauses the current playback before switching, so the old item does not keep playing
            // behind the new one.
            videoplayer.videoPause();


            // The event info is a position in minList's media list, so a detail load must have
            // succeeded and the index must be in range.
            mediaBean =minList.getMedia().get((int)message.getInfo());


            switch (mediaBean.getContentVipType()){
                case "free":
                    view_play_video.setVisibility(View.GONE);
                    setViewData(mediaBean);
                    break;
                case "charge":
                    LogUtils.e("当前课程为收费课程,请购买后观看");
                    // A locked item shows the overlay, and its click listener now opens the charge
                    // dialog while the item stays locked. setViewData is not called, so the title,
                    // counts and player still belong to the previous item.
                    if (mediaBean.getLockState()==1){
                        view_play_video.setVisibility(View.VISIBLE);
                        view_play_video.setOnClickListener(view -> {
                            if (mediaBean.getLockState()==1)
                                showChargeDialog();
                        });
                        break;
                    }
                    view_play_video.setVisibility(View.GONE);
                    setViewData(mediaBean);
                    break;
                case "vip":
                    // Non-VIP users get the overlay and the VIP dialog at once, and the view is
                    // not re-rendered for this item.
                    if(APP.UserIsVip()){
                        view_play_video.setVisibility(View.GONE);
                        setViewData(mediaBean);
                    } else {
                        view_play_video.setVisibility(View.VISIBLE);
                        showVipDialog();
                    }
                    break;
                default:
                    break;
            }
        }else if (message.getTypeNum()==EventBean.AUDIOINCREASE){
            // Syncs like or collect state sent from elsewhere into the matching item of minList.
            UserIncrease object= (UserIncrease) message.getInfo();
            CourseDetail.MediaBean matchedMedia=null;
            // Matches by media id against the event's content id; if nothing matches, matchedMedia
            // stays null and the method returns without updating the view.
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId().longValue()==object.getContentId()) {
                    matchedMedia=minList.getMedia().get(i);
                    break;
                }
            }
            if (object!=null){
                LogUtils.e("视频点赞操作数据为:"+ (UserIncrease)message.getInfo());
                if(matchedMedia==null)
                    return;
                // Type 1 sets likeState 1 when isIscancel is true and 0 when it is false, and type
                // 2 does the same for collectState. setViewData then renders the matched item, but
                // mediaBean is not reassigned.
                switch (object.getType()){
                    case 1 :
                        if (!object.isIscancel()){
                            matchedMedia.setLikeState(0);
                            break;
                        }
                        matchedMedia.setLikeState(1);
                        break;
                    case 2:
                        if (object.isIscancel()){
                            matchedMedia.setCollectState(1);
                            // For collects only the collect state changes.
                        } else{
                            matchedMedia.setCollectState(0);
                        }
                        break;
                }
                setViewData(matchedMedia);
            }
        }else if (message.getTypeNum()==EventBean.USERSHARE){
            // A share notice is reported as action type 3, which adds one to the share count on
            // success.
            UserAtion(3);
        }else if (message.getTypeNum()==EventBean.ALIPAYOPENVIP){
            // After a VIP purchase, reloading re-evaluates the overlay and the player setup, since
            // APP.UserIsVip is checked again.
            loadData();
        }else if (message.getTypeNum()==EventBean.OPENVIP){
            loadData();
        }
    }


    /**
     * The charge dialog gets the course price and course id from the loaded detail, so minList
     * must be set.
     */
    private void showChargeDialog() {
        new ChargeDialog.Builder(getActivity())
                    .create(minList.getInfo().getChargeMoneyRmb(),minList.getInfo().getId())
                    .show();
    }

    private void showVipDialog() {
        new VipDialog.Builder(getActivity())
                .create().show();
    }

    @Override
    public void onComplete(Object o) {
        LogUtils.e("ajshdfkiasghfkjasdgfkjasghdfkjhasdgfkjashgfkjashgfkja");
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
