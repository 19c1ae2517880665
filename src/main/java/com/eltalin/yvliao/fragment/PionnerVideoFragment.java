/*
 * Shows one course's video entries in a list under a player and lets the user like, collect,
 * share, comment on and sign up from the current entry. An outside caller passes a course id to
 * setId, which fetches the course detail; the response fills minList, the list adapter and the
 * current mediaBean, and setViewData then fills the counters, icons and player. List taps, button
 * clicks and EventBus events all read the shared minList and mediaBean, so they need a detail
 * fetch to have succeeded first. Like and collect go through UserAtion and CancelUserAction, which
 * change the entry locally and post VIDEOINCREASE events; the bus subscription lasts from onCreate
 * to onDestroy.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CommentActivity;
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.adapter.PionnerVideoLvAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.JZMediaSystemPlayer;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.VipDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PionnerVideoFragment extends BaseFragment {
    private View view;
    private PionnerVideoLvAdapter videoLvAdapter;

    private ListView lv_listView;
    private JZVideoPlayerStandardWindow videoplayer;
    private ImageView iv_video_dianzan;
    private ImageButton iv_video_shoucang;
    private TextView tv_video_fenxiang;
    private TextView tv_video_dianzan;
    private TextView tv_video_titile;
    private TextView tv_video_con;
    private LinearLayout ll_pinglun;      //评论
    private TextView tv_pinglun_count;      //评论数量
    private ImageView img_pinglun;       //评论图标
    private TextView tv_baoming;    //查看报名

    private RewritePopwindow rewritePopwindow; //分享的弹窗

    /**
     * Whole course detail from the last successful fetch; it stays null until then, and the list
     * handler, setViewData and EventMessage all read it.
     */
    private CourseDetail minList;
    /**
     * Points at an element of minList's media list rather than a separate object, so setting
     * counts or states here also changes that list entry.
     */
    private CourseDetail.MediaBean mediaBean; //当前播放的视频

    public static String TAG = "FindVideoFragment";
    /**
     * Cached instance handed out by getFragment.
     */
    private static PionnerVideoFragment fragment;
    private View view_play_video;     //播放按钮视图
    private View load_video_fragment;     //加载中的视图
    private PioneerListFragment listFragment;      //开拓者列表fragment
    private PioneerVideoIntroductionFragment introductionFragment;   //视频简介fragment

    /**
     * Course id used for the detail request and the comment screen, and saved under "videoInfo"
     * across recreation.
     */
    private long videoInfo;    //当前的视频ID

    private TextView tv_try; //试看提醒
    private RelativeLayout rl_isVip;   //非会员时，显示购买vip和重新播放
    private Button btn_reaction;
    private Button btn_goVip;

    public PionnerVideoFragment() {
    }

    /**
     * The first call creates the fragment and every later call returns that same object, so its
     * fields, such as videoInfo and minList, carry over between uses.
     */
    public static PionnerVideoFragment getFragment() {
        if (fragment == null) {
            fragment = new PionnerVideoFragment();
        }
        return fragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        // The child manager is tried first because onSaveInstanceState stores the child fragments
        // through it; the parent manager is only a fallback.
        listFragment = (PioneerListFragment) getChildFragmentManager().getFragment(savedInstanceState, PioneerListFragment.TAG);
        if (listFragment == null) {
            listFragment = (PioneerListFragment) getFragmentManager().getFragment(savedInstanceState, PioneerListFragment.TAG);
        }
        introductionFragment = (PioneerVideoIntroductionFragment) getChildFragmentManager().getFragment(savedInstanceState, PioneerVideoIntroductionFragment.TAG);
        if (introductionFragment == null) {
            introductionFragment = (PioneerVideoIntroductionFragment) getFragmentManager().getFragment(savedInstanceState, PioneerVideoIntroductionFragment.TAG);
        }
        // Falls back to -1 when no id was saved.
        videoInfo = savedInstanceState.getLong("videoInfo", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Every clickable view below registers this fragment as its listener, so all taps end up
        // in onClick.
        view = inflater.inflate(R.layout.fragment_pionner_video, container, false);
        videoplayer = view.findViewById(R.id.videoplayer);
        tv_video_titile = view.findViewById(R.id.tv_video_titile);
        tv_video_con = view.findViewById(R.id.tv_video_con);
        lv_listView = view.findViewById(R.id.lv_listView);
        iv_video_dianzan = view.findViewById(R.id.iv_video_dianzan);
        tv_video_dianzan = view.findViewById(R.id.tv_video_dianzan);
        tv_video_fenxiang = view.findViewById(R.id.tv_video_fenxiang);
        ll_pinglun = view.findViewById(R.id.ll_pinglun);
        img_pinglun = view.findViewById(R.id.img_pinglun);
        tv_pinglun_count = view.findViewById(R.id.tv_pinglun_count);
        tv_baoming = view.findViewById(R.id.tv_baoming);

        iv_video_shoucang = view.findViewById(R.id.iv_video_shoucang);
        view_play_video = view.findViewById(R.id.view_play_video);
        load_video_fragment = view.findViewById(R.id.load_video_fragment);
        tv_try = view.findViewById(R.id.tv_try);
        rl_isVip = view.findViewById(R.id.rl_isVip);
        btn_reaction = view.findViewById(R.id.btn_reaction);
        btn_goVip = view.findViewById(R.id.btn_goVip);


        // The loading overlay shows an animated gif and stays visible until the detail request
        // finishes, whether it succeeds or fails.
        ImageView iv_loading = load_video_fragment.findViewById(R.id.iv_loading);
        //加载gif动画
        GlideUtils.loadGifImage(this, iv_loading);

        view.findViewById(R.id.ll_video_fenxiang).setOnClickListener(this);
        view.findViewById(R.id.ll_video_dianzan).setOnClickListener(this);
        iv_video_shoucang.setOnClickListener(this);
        view_play_video.setOnClickListener(this);
        tv_baoming.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);

        btn_reaction.setOnClickListener(this);
        btn_goVip.setOnClickListener(this);
        return view;
    }


    @Override
    protected void loadData() {
        //全屏时的方向
        videoplayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        //退出全屏时的方向
        videoplayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        //listView点击事件
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {

                // Rows with no video URL only show a toast; selection and the current entry stay
                // unchanged.
                if (TextUtils.isEmpty(minList.getMedia().get(p).getVideoUrl())) {
                    ToastUtils.showToast("暂无视频");
                    return;
                }
                videoLvAdapter.selectItem(p);
                LogUtils.e("视频页面切换展示内筭");
                // The old clip is paused before switching so it does not keep playing while
                // setViewData sets up the new entry.
                videoplayer.videoPause();
                mediaBean = minList.getMedia().get(p);
                LogUtils.e("数据为" + mediaBean.toString());
                setViewData(mediaBean);
            }
        });
    }

    /**
     * Requests the course detail for videoInfo; the first media entry becomes current and row 0 is
     * highlighted, so the screen opens on the start of the course.
     */
    private void getVideoDetail() {
        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail courseDetail) throws Exception {
                // The callback may arrive before onCreateView has bound the overlay, hence the
                // null check.
                if (load_video_fragment != null) {
                    load_video_fragment.setVisibility(View.GONE);
                }
                minList = courseDetail;
                LogUtils.e("VideoDetailsActivity.id" + FindVideoDetailsActivity.id);
                // With an empty media list only a toast is shown; the adapter and the current
                // entry are not replaced.
                if (courseDetail.getMedia().size() > 0) {
                    videoLvAdapter = new PionnerVideoLvAdapter(getActivity(), courseDetail.getMedia());
                    lv_listView.setAdapter(videoLvAdapter);
                    mediaBean = courseDetail.getMedia().get(0);
                    videoLvAdapter.selectItem(0);
                } else {
                    ToastUtils.showToast("暂无视频");
                }
                // Skips filling while no entry has ever been chosen.
                if (mediaBean != null) {
                    setViewData(mediaBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (load_video_fragment != null) {
                    load_video_fragment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        }, videoInfo);

    }

    //外部调用此方法
    public void setId(String Id) {
        // Null or empty ids are ignored; a non-numeric id makes Long.parseLong throw before any
        // request is sent.
        if (!TextUtils.isEmpty(Id)) {
            videoInfo = Long.parseLong(Id);
            getVideoDetail();
        }
    }

    //控件填充，或者轮播视频
    private void setViewData(CourseDetail.MediaBean mediaBean) {
        tv_video_dianzan.setText("" + mediaBean.getLikeCount());
        tv_video_fenxiang.setText("" + mediaBean.getShareCount());
        tv_pinglun_count.setText(String.valueOf(mediaBean.getCommCount()));
        if (mediaBean.getLikeState() == 1) {
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        } else {
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
        }
        if (mediaBean.getCollectState() == 1) {
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        } else {
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));
        }
        tv_video_titile.setText(mediaBean.getContentName());
        tv_video_con.setText(mediaBean.getContentSummary());
        LogUtils.e("视频播放器地址" + mediaBean.getVideoUrl());
        //Glide设置视频缩略图
        GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), videoplayer.thumbImageView);
        // The listener is reset on every fill.
        videoplayer.fullscreenButton.setOnClickListener(new View.OnClickListener() {//全屏幕按钮的监听事件
            @Override
            public void onClick(View v) {
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    videoplayer.gotoScreenNormal();//若当前全屏，再按将变为正常屏幕显示
                } else {
                    videoplayer.gotoScreenFullscreen();//若当前正常显示，再按将变为全屏显示
                }
            }

        });
        LogUtils.e("视频播放信息为:" + mediaBean.toString());
        //如果试看状态是开启的
        if (mediaBean.getTrySeeState() == 1) {

            //只有开启了试看功能且试看时间大于0分钟
            if (Integer.parseInt(minList.getFreeMinutes()) > 0 && minList.getFreeSee() == 1) {
                //隐藏试看的黑屏提示
                view_play_video.setVisibility(View.GONE);

                CourseDetail.MediaBean firstMedia = minList.getMedia().get(0);
                tv_try.setVisibility(View.VISIBLE);
                // The note text is only replaced when the course info carries one; otherwise
                // tv_try keeps its current text.
                if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                    tv_try.setText(minList.getInfo().getTyeSeeNote());
                }

                videoplayer.setmCanPlayTime(getTime(minList.getFreeMinutes()));     //设置可以播放的时间
                if (!TextUtils.isEmpty(firstMedia.getVideoUrl())) {
                    videoplayer.setUp(firstMedia.getVideoUrl(), firstMedia.getContentName(), Jzvd.SCREEN_NORMAL, JZMediaSystemPlayer.class);
                    view_play_video.setVisibility(View.GONE);//隐藏播放按钮
                } else {
                    ToastUtils.showToast("视频地址无效");
                }

            } else { //否则视频为未试看状态,则默认提示为VIP视频

                //获取第一个目录数据
                CourseDetail.MediaBean firstMedia = minList.getMedia().get(0);

                showVipDialog();
            }

        } else if (mediaBean.getTrySeeState() == 9) {
            if (!TextUtils.isEmpty(mediaBean.getVideoUrl())) {
                videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), Jzvd.SCREEN_NORMAL, JZMediaSystemPlayer.class);
                view_play_video.setVisibility(View.GONE);//隐藏播放按钮
            } else {
                ToastUtils.showToast("视频地址无效");
            }
        }

    }

    //转换时间
    public long getTime(String time) {
        try {
            int minute = Integer.parseInt(time);
            return minute * 1000 * 60;
        } catch (Exception e) {
            return 1000 * 60 * 2;
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.e("视频页面被点赞的按钮:" + v.getId());
        switch (v.getId()) {
            case R.id.ll_video_dianzan:
                if (mediaBean != null) {
                    if (mediaBean.getLikeState() == 1) {           //已经点过赞了，再次点击取消
                        CancelUserAction(1);
                    } else {                          //没有点赞,再次点击
                        UserAtion(1);
                    }
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.iv_video_shoucang:
                if (mediaBean != null) {
                    if (mediaBean.getCollectState() == 1) {           //已经收藏了,再次点击取消
                        CancelUserAction(2);
                    } else {
                        UserAtion(2);
                    }
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.ll_video_fenxiang://分享
                // Sharing requires a logged-in user; otherwise the login screen opens and nothing
                // else happens.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    return;
                }
                if (mediaBean != null) {
                    // The popup receives the course id, entry id, title, summary and image of the
                    // current entry.
                    rewritePopwindow = new RewritePopwindow(getActivity(), mediaBean.getCourseId(), mediaBean.getId(), mediaBean.getContentName(), mediaBean.getContentSummary(), mediaBean.getContentImageUrl());
                    rewritePopwindow.show();
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ll_pinglun:
                //跳转到评论页面
                if (mediaBean != null) {
                    // The comment screen also gets videoInfo, which comes back in a
                    // COMMIT_COMPLETE event and triggers a refetch when it matches.
                    CommentActivity.actionStart(getContext(), mediaBean.getCourseId(), mediaBean.getId(), videoInfo, false);
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_baoming:  //跳转到h5超链接
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The current token from APP is appended as a query value, so the page opens under
                // the signed-in session.
                intent.putExtra("url", "education_chat_h5/activeList.html?app=ptl-yuliao&token=" + APP.getToken());
                intent.putExtra("title", "活动中心");
                startActivity(intent);
                break;
            // This toast only runs until EventMessage replaces the mask's click listener with one
            // that opens a VIP or charge dialog.
            case R.id.view_play_video:   //当前数据为vip显示的提示单,点击进行操作
                ToastUtils.showToast("当前视频不可播放");
                break;
            case R.id.btn_reaction:    //重新播放
                // Replay after a trial ends: restarts the clip, brings back the start button that
                // TRY_WATCH hid, and removes the overlay.
                videoplayer.startVideo();
                videoplayer.startButton.setVisibility(View.VISIBLE);
                rl_isVip.setVisibility(View.GONE);

                break;
            case R.id.btn_goVip:      // 跳转到开通vip的页面中
                startActivity(new Intent(getContext(), OpenVipActivity.class));

                break;
        }

    }


    public CourseDetail.MediaBean getMediaBean() {
        return mediaBean;
    }

    public CourseDetail getMinList() {
        return minList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players through the static JzvdStd call, not only this fragment's player,
        // every time the fragment pauses.
        JzvdStd.releaseAllVideos();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Child fragments are stored only while attached, and through the child manager that
        // prcessSaveBundle reads first.
        outState.putLong("videoInfo", videoInfo);
        if (listFragment != null && listFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, PioneerListFragment.TAG, listFragment);
        }
        if (introductionFragment != null && introductionFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, PioneerVideoIntroductionFragment.TAG, introductionFragment);
        }
        super.onSaveInstanceState(outState);
    }

    //正在播放时暂停当前的视频
    public void VideoPause() {
        // Only STATE_PLAYING is paused. Other states are left alone.
        if (videoplayer.state == Jzvd.STATE_PLAYING) {
            videoplayer.videoPause();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && videoplayer != null) {
            VideoPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events arrive for the whole fragment
        // lifetime, including while no view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    //取消对课程的点赞收藏的操作
    private void CancelUserAction(final int type) {
        switch (type) {
            case 1:
                if (mediaBean != null) {
                    //点赞
                    iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                    mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                    tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                    mediaBean.setLikeState(0);
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (mediaBean != null) {
                    iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                    mediaBean.setCollectState(0);
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();

                }
                break;

        }

        // The request sends the current entry's id and course id as strings; on success a
        // VIDEOINCREASE event with the flag false is posted for other screens.
        HttpUtils.getInstance().CancelUserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo bean) throws Exception {
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), false)));
            }

            @Override
            public void onFailure(String msg) {
                //取消失败,恢复之前的状态
                switch (type) {
                    case 1:
                        //点赞
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                    case 3:

                        break;
                }

            }

            @Override
            public void onStart(Disposable disposable) {
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }

    //对课程的点赞收藏分享的操作
    public void UserAtion(final int type) {
        HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                //上传修改视频的评论数，点赞数操作，接口用于视频评论结束后，修改本地的视频列表数据
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), true)));

                switch (type) {
                    case 1:
                        //点赞
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_video_dianzan.setText("" + mediaBean.getLikeCount());
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollectState(1);
                        break;
                    case 3:
                        mediaBean.setShareCount(mediaBean.getShareCount() + 1);
                        tv_video_fenxiang.setText("" + mediaBean.getShareCount());
                        break;
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable disposable) {
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }


    // 接收EventBus发送的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {


        LogUtils.e("eventbus传输的信息为:" + eventBean.toString());

        // The info is an Integer index into minList's media list. For a locked entry the content
        // type decides: vip and charge show the mask, rebind its click to the matching dialog and
        // open that dialog, while free fills the view. Any unlocked entry hides the mask, and
        // every path then fills the view once more below.
        if (eventBean.getTypeNum() == EventBean.VIDEOLISTCLICK) {
            LogUtils.e("视频页面切换展示内筭");
            videoplayer.videoPause();
            mediaBean = minList.getMedia().get((Integer) eventBean.getInfo());
            if (mediaBean.getLockState() == 1) {       //全部播放锁定
                switch (mediaBean.getContentVipType()) {
                    case "vip":       //vip课程使用,如果用户不是vip,就不允许播放
                        view_play_video.setVisibility(View.VISIBLE);      //显示不可播放的遮罩
                        view_play_video.setOnClickListener((v -> {
                            showVipDialog();

                        }));
                        showVipDialog();
                        break;
                    case "free":    //免费课程,直接填充控件
                        setViewData(mediaBean);
                        break;
                    case "charge":

                        LogUtils.e("当前课程为收费课程,请购买后观看");
                        view_play_video.setVisibility(View.VISIBLE);      //显示不可播放的遮罩
                        view_play_video.setOnClickListener((v -> {
                            showChargeDialog();

                        }));
                        showChargeDialog();

                        break;

                }
            } else {
                view_play_video.setVisibility(View.GONE);
            }

            LogUtils.e("数据为" + mediaBean.toString());
            setViewData(mediaBean);

        } else if (eventBean.getTypeNum() == EventBean.AUDIOINCREASE) {
            UserIncrease userIncrease = (UserIncrease) eventBean.getInfo();
            // This local variable hides the mediaBean field, so only the matched list entry is
            // changed here.
            CourseDetail.MediaBean mediaBean = null;
            for (int i = 0; i < minList.getMedia().size(); i++) {
                //获取ID相同的数据
                if (minList.getMedia().get(i).getId() == userIncrease.getContentId()) {
                    mediaBean = minList.getMedia().get(i);
                    break;
                }
            }
            if (userIncrease != null) {
                LogUtils.e("视频点赞操作数据为:" + (UserIncrease) eventBean.getInfo());
                if (mediaBean == null) {
                    return;
                }
                switch (userIncrease.getType()) {
                    case 1:
                        if (!userIncrease.isIscancel()) {
                            mediaBean.setLikeState(0);   //取消点赞

                        } else {
                            mediaBean.setLikeState(1);      //点赞
                        }

                        break;

                    case 2:
                        if (userIncrease.isIscancel()) {
                            mediaBean.setCollectState(1);      //收藏
                        } else {
                            mediaBean.setCollectState(0);   //取消收藏
                        }

                        break;
                    default:
                        break;
                }
                setViewData(mediaBean);
            }

        } else if (eventBean.getTypeNum() == EventBean.COURSEPURCHASE) {      //购买完课程刷新页面
            // These four events call loadData, which sets the player orientations and the list
            // listener again; the course detail itself is refetched only on COMMIT_COMPLETE.
            loadData();

        } else if (eventBean.getTypeNum() == EventBean.ALIPAYOPENVIP) {      //开通vip后刷新页面
            loadData();
        } else if (eventBean.getTypeNum() == EventBean.OPENVIP) {      //开通vip后刷新页面
            loadData();

        } else if (eventBean.getTypeNum() == EventBean.USERSHARE) {      //视频分享成功后重新加载页面
            loadData();
        } else if (eventBean.getTypeNum() == EventBean.COMMIT_COMPLETE) {       //当有提交评论，修改当前页面数据
            // The info is the course id boxed as a Long; only a matching id refetches, which
            // refreshes comment counts.
            long id = (long) eventBean.getInfo();
            if (videoInfo == id) {
                getVideoDetail();
            }

        } else if (eventBean.getTypeNum() == EventBean.VIDEO_PLAY) {  //当视频播放时添加用户看视频的统计

            // Type 6 also posts a VIDEOINCREASE event, but UserAtion's switch has no case for it,
            // so the screen does not change.
            UserAtion(6);      //统计用户播放视频
            //当播放的时候如果出现vip提示单,就将其隐藏
            if (rl_isVip.getVisibility() == View.VISIBLE) {
                rl_isVip.setVisibility(View.GONE);
            }

        } else if (eventBean.getTypeNum() == EventBean.TRY_WATCH) {        // 监听试看结束事件

            // Charged content gets the payment dialog and returns early, leaving the start button
            // and overlay as they were.
            if ("charge".equals(mediaBean.getContentVipType())) {    // 当课程为收费课程时,弹出支付窗口
                showChargeDialog();
                return;
            }
            videoplayer.startButton.setVisibility(View.GONE);
            rl_isVip.setVisibility(View.VISIBLE);

            // The open-VIP button is hidden only for a logged-in VIP user, so the overlay then
            // offers replay alone.
            if (APP.getUserinfo() != null && APP.UserIsVip()) {      //如果当前已经登陆并且是vip
                if (btn_goVip != null) {
                    btn_goVip.setVisibility(View.GONE);
                }
            } else {                                //否则
                btn_goVip.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Price and course id both come from minList's info, so this needs a loaded course.
     */
    private void showChargeDialog() {
        new ChargeDialog.Builder(getActivity())
                .create(minList.getInfo().getChargeMoneyRmb(), minList.getInfo().getId())
                .show();
    }

    private void showVipDialog() {
        new VipDialog.Builder(getActivity())
                .create().show();
    }

}
