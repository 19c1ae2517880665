/*
 * Shows one course's video page. loadData fetches the course detail for the id its host activity
 * gives, caches it in minList and builds the catalog and introduction tabs. It then picks the
 * media item to show: the one matching the activity's static id, or the first item. setViewData
 * fills the header and either arms the player or shows a blocking overlay, based on the item's vip
 * type, its lock state and the user's VIP status. Like, collect and share requests update the
 * selected item and broadcast changes over EventBus, and EventMessage reselects or reloads on list
 * clicks, counter changes, purchases and VIP openings.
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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindVideoFragment extends BaseFragment {
	private View view;
	private ImageView iv_video_dianzan, iv_video_fenxiang;
	private TextView tv_video_titile, tv_video_con;
	private TextView tv_video_dianzan, tv_video_fenxiang;
	private SmartTabLayout tl_video_fragment;
	private ViewPager vp_video_fragment;

	private VideoDetailsFragmentAdapter detailsFragmentAdapter;
	private FindVideoListFragment listFragment;
	private FindVideoIntroductionFragment introductionFragment;
	/**
	 * Id passed to getCourseDetails. It is copied from the host activity in loadData, saved under
	 * "videoInfo", and restored as -1 when the key is absent.
	 */
	private long videoInfo;//视频id

	/**
	 * Shared instance handed out by getFragment. onDestroy clears it only when the destroyed
	 * fragment is this same instance, so a newer instance is not dropped.
	 */
	private static FindVideoFragment fragment;
	public static String TAG = "FindVideoFragment";

	/**
	 * Creates the instance lazily. Later calls return the same object until onDestroy clears it.
	 */
	public static FindVideoFragment getFragment() {
		if (fragment == null) {
			fragment = new FindVideoFragment();
		}
		return fragment;
	}

	private ImageButton iv_video_shoucang;

	private CourseListview.DataBean.ContentsBean videoData;
	/**
	 * Overlay over the player that blocks a locked item. Clicking it shows a toast, or a VIP or
	 * charge dialog once loadData or EventMessage replaces its listener.
	 */
	View view_play_video;
	/**
	 * Loading overlay with an animated GIF, hidden when the detail request succeeds or fails.
	 */
	View load_video_fragment;
	private RewritePopwindow rewritePopwindow;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so EventMessage receives events for the
		// whole fragment lifetime.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void prcessSaveBundle(Bundle savedInstanceState) {
		// Each child fragment is looked up in the child manager, then in the parent manager, so
		// either placement restores. One not found stays null, and setTabFragment supplies it.
		listFragment = (FindVideoListFragment) getChildFragmentManager().getFragment(savedInstanceState, ListFragment.TAG);
		if (listFragment == null) {
			listFragment = (FindVideoListFragment) getFragmentManager().getFragment(savedInstanceState, ListFragment.TAG);
		}
		introductionFragment = (FindVideoIntroductionFragment) getChildFragmentManager().getFragment(savedInstanceState, FindVideoIntroductionFragment.TAG);
		if (introductionFragment == null) {
			introductionFragment = (FindVideoIntroductionFragment) getFragmentManager().getFragment(savedInstanceState, FindVideoIntroductionFragment.TAG);
		}
		videoInfo = savedInstanceState.getLong("videoInfo", -1);
	}

	private JZVideoPlayerStandardWindow videoplayer;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video, container, false);
		videoplayer = view.findViewById(R.id.videoplayer);
		tv_video_titile = view.findViewById(R.id.tv_video_titile);//标题
		tv_video_con = view.findViewById(R.id.tv_video_con);//描述
		iv_video_dianzan = view.findViewById(R.id.iv_video_dianzan);
		tv_video_dianzan = view.findViewById(R.id.tv_video_dianzan);
		iv_video_fenxiang = view.findViewById(R.id.iv_video_fenxiang);
		tv_video_fenxiang = view.findViewById(R.id.tv_video_fenxiang);
		tl_video_fragment = view.findViewById(R.id.tl_video_fragment);
		vp_video_fragment = view.findViewById(R.id.vp_video_fragment);
		iv_video_shoucang = view.findViewById(R.id.iv_video_shoucang);
		view_play_video = view.findViewById(R.id.view_play_video);
		load_video_fragment = view.findViewById(R.id.load_video_fragment);

		GlideUtils.loadGifImage(this, load_video_fragment.findViewById(R.id.iv_loading));

		// All four clickable areas route to onClick, which dispatches on the view id.
		view.findViewById(R.id.ll_video_fenxiang).setOnClickListener(this);
		view.findViewById(R.id.ll_video_dianzan).setOnClickListener(this);
		iv_video_shoucang.setOnClickListener(this);
		view_play_video.setOnClickListener(this);
		return view;
	}

	/**
	 * Course detail from the last successful load. EventMessage and both dialogs read its media
	 * list and info, so they rely on a load having succeeded.
	 */
	CourseDetail minList;

	@Override
	protected void loadData() {
		// The host must be a FindVideoDetailsActivity; the cast throws otherwise.
		videoInfo = ((FindVideoDetailsActivity) getActivity()).getVideoInfo();
		HttpUtils.getInstance()
				.getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
					@Override
					public void onStart(Disposable d) {
					}

					@Override
					public void onSuccess(CourseDetail s) throws Exception {
						load_video_fragment.setVisibility(View.GONE);
						minList = s;//缓存这个对象
						// Tabs get a new adapter on every successful load, including reloads
						// triggered by purchase or VIP events.
						setTabFragment();
						LogUtils.e("VideoDetailsActivity.id" + FindVideoDetailsActivity.id);
						// A static id of -1 means no specific item was requested, so the first
						// media item is used. Otherwise the list is scanned for a matching id. If
						// none matches, mediaBean keeps its earlier value (null on first load) and
						// the view is not refreshed.
						if (FindVideoDetailsActivity.id != -1) {
							for (int i = 0; i < s.getMedia()
									.size(); i++) {
								if (s.getMedia().get(i)
										.getId().longValue() == FindVideoDetailsActivity.id) {
									mediaBean = s.getMedia().get(i);
									// For a locked vip or charge item, the overlay's listener is
									// replaced so it opens the matching dialog instead of the
									// toast in onClick. Other vip types leave the overlay to
									// setViewData.
									if (mediaBean.getLockState() == 1) {//加锁
										switch (mediaBean.getContentVipType()) {
											case "vip":
												view_play_video.setVisibility(View.VISIBLE);
												view_play_video.setOnClickListener(view -> showVipDialog());
												break;
											case "charge":
												LogUtils.e("当前课程为收费课程,请购买后观看");
												view_play_video.setVisibility(View.VISIBLE);//设置显示
												view_play_video.setOnClickListener(view -> showChargeDialog());
												break;
										}
									} else {
										view_play_video.setVisibility(View.GONE);
									}
									break;
								}
							}
						} else {
							mediaBean = s.getMedia().get(0);
						}
						if (mediaBean != null) {
							setViewData(mediaBean);
						}
					}

					@Override
					public void onFailure(String msg) {
						// On failure only the loading overlay goes away; tabs and header stay
						// empty.
						load_video_fragment.setVisibility(View.GONE);
					}
				}, videoInfo);
	}

	CourseDetail.MediaBean mediaBean;//当前选中的这个

	//数据初始化
	final void setViewData(CourseDetail.MediaBean mediaBean) {
		tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
		tv_video_fenxiang.setText(mediaBean.getShareCount() + "");
		if (mediaBean.getLikeState() == 1)//点赞
			iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
		else
			iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
		if (mediaBean.getCollectState() == 1)//收藏
			iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
		else
			iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));

		tv_video_titile.setText(mediaBean.getContentName());
		tv_video_con.setText(mediaBean.getContentSummary());
		LogUtils.e("视频播放器地址" + mediaBean.getVideoUrl());
		GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), videoplayer.thumbImageView);
		// Each call replaces the status callback. When playback starts, it reports action type 6
		// for whatever mediaBean holds at that moment.
		videoplayer.setPlayerStatus(new JZVideoPlayerStandardWindow.PlayerStatus() {
			@Override
			public void onStart() {
				LogUtils.e("饺子播放器播放视频");
				UserAtion(6);//播放视频的行为
			}
		});
		LogUtils.e("视频播放信息为:"+mediaBean.toString());
		// Playability by vip type: free always plays, and vip plays only for a VIP user, without
		// consulting lock state. Charge plays only when lock state is not 1, and any other value
		// blocks. Example: a charge item with lockState 0 is set up with the overlay hidden; with
		// lockState 1 it keeps the thumbnail and stays paused.
		switch (mediaBean.getContentVipType()) {
			case "free":
				videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), Jzvd.SCREEN_NORMAL);
				view_play_video.setVisibility(View.GONE);
				break;
			case "vip":
				if (APP.UserIsVip()) {//如果是vip
					view_play_video.setVisibility(View.GONE);
					videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), Jzvd.SCREEN_NORMAL);
				} else {
					view_play_video.setVisibility(View.VISIBLE);
					videoplayer.videoPause();
				}
				break;
			case "charge":
				if (mediaBean.getLockState() == 1) {//这个字段是代表着有没有购买,购买了值为0
					view_play_video.setVisibility(View.VISIBLE);
					videoplayer.thumbImageView.setVisibility(View.VISIBLE);
					LogUtils.e("收费图片加载地址" + mediaBean.getContentImageUrl());
					videoplayer.videoPause();
				} else {
					view_play_video.setVisibility(View.GONE);
					videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), Jzvd.SCREEN_NORMAL);
				}
				break;
			default:
				view_play_video.setVisibility(View.VISIBLE);
				videoplayer.videoPause();
				break;
		}
	}

	//tab初始化
	final void setTabFragment() {
		// Fragment order must match the titles array: index 0 is the list, index 1 the
		// introduction.
		List<Fragment> fragments = new ArrayList<>();
		if (listFragment == null) {
			// A restored fragment is reused; otherwise the class's shared instance is taken.
			listFragment = FindVideoListFragment.getFragment();
		}
		fragments.add(listFragment);
		if (introductionFragment == null) {
			introductionFragment = FindVideoIntroductionFragment.getFragment();
		}
		fragments.add(introductionFragment);
		String[] titles = {"目录", "简介"};
		detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(),
				getActivity(), fragments, titles);
		vp_video_fragment.setAdapter(detailsFragmentAdapter);
		tl_video_fragment.setViewPager(vp_video_fragment);
	}

	@Override
	public void onClick(View view) {
		LogUtils.e("视频页面被点赞的按钮:" + view.getId());
		// Until an item is selected, only the overlay click is handled, because the other branches
		// dereference mediaBean.
		if (mediaBean == null && view.getId() != R.id.view_play_video) {
			return;
		}
		switch (view.getId()) {
			case R.id.ll_video_fenxiang://分享
				// Sharing requires a logged-in user; otherwise the login screen opens instead.
				if (ValidateUtil.isNull(APP.getUserinfo())) {//未登录
					startActivity(new Intent(getActivity(), UserLoginActivity.class));
					return;
				}
				// The popup receives the selected item's course id, item id, name, summary and
				// image URL.
				rewritePopwindow = new RewritePopwindow(getActivity(), mediaBean.getCourseId(),
						mediaBean.getId(),
						mediaBean.getContentName(),
						mediaBean.getContentSummary(),
						mediaBean.getContentImageUrl());
				rewritePopwindow.show();
				break;
			case R.id.ll_video_dianzan://点赞
				// State 1 means already liked, so the click cancels; any other value adds a like.
				// Collect toggles the same way.
				if (mediaBean.getLikeState() == 1)
					CancelUserAction(1);
				else
					UserAtion(1);
				break;
			case R.id.iv_video_shoucang://收藏
				if (mediaBean.getCollectState() == 1)
					CancelUserAction(2);
				else
					UserAtion(2);
				break;
			// Reached only while the overlay still has this fragment as its listener.
			case R.id.view_play_video:
				ToastUtils.showToast("当前视频不可播放");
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
		// Releases every player when the page pauses, so playback does not continue in the
		// background.
		JzvdStd.releaseAllVideos();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putLong("videoInfo", videoInfo);
		// putFragment accepts only fragments attached to this manager, so unattached ones are
		// skipped. prcessSaveBundle reads them back under the same keys.
		if (listFragment != null && listFragment.isAdded()) {
			getChildFragmentManager().putFragment(outState, ListFragment.TAG, listFragment);
		}
		if (introductionFragment != null && introductionFragment.isAdded()) {
			getChildFragmentManager().putFragment(outState, FindVideoIntroductionFragment.TAG, introductionFragment);
		}
		super.onSaveInstanceState(outState);
	}

	//视频播放暂停
	public void VideoPause() {
		int state = videoplayer.state;
		// Only pauses when the player state is STATE_PLAYING.
		if (state == Jzvd.STATE_PLAYING) {
			videoplayer.videoPause();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check covers calls that arrive before onCreateView has found the player.
		if (!isVisibleToUser) {//当切换到其它页面->失去屏幕显示
			if (videoplayer != null) {
				VideoPause();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (fragment == this) {
			fragment = null;
		}
	}

	//取消点赞
	private void CancelUserAction(final int type) {//1为点赞  2为收藏
		// Updates the UI before the request is sent. A like drops the icon, lowers the count by
		// one and sets state 0; a collect changes only icon and state. Example: 12 likes show 11
		// at once, and 12 again if the request fails.
		switch (type) {
			case 1:
				iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
				mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
				tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
				mediaBean.setLikeState(0);
				break;
			case 2:
				iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
				mediaBean.setCollectState(0);
				break;
		}
		HttpUtils.getInstance().CancelUserAction(this,
				new MyObserverInHttpResult<FindVideo>() {
					@Override
					public void onStart(Disposable d) {

					}

					@Override
					public void onSuccess(FindVideo s) throws Exception {
						// On success the change is broadcast with the last flag false; UserAtion
						// sends true for the same event type.
						EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), false)));
					}

					@Override
					public void onFailure(String msg) {
						// Failure reverts exactly the changes made before the request.
						switch (type) {
							case 1:
								iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
								mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
								tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
								mediaBean.setLikeState(1);
								break;
							case 2:
								iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
								mediaBean.setCollectState(1);
								break;
						}
					}
				}, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");

	}

	//点赞,收藏,分享
	public void UserAtion(final int type) {//1为点赞  2为收藏  3为分享 6为看视频
		// Unlike CancelUserAction, nothing changes until the server replies. Then a like adds one
		// and sets state 1, a collect sets state 1, and a share adds one to the share count. Type
		// 6 only broadcasts, and a failure leaves everything unchanged.
		HttpUtils.getInstance().UserAction(this, new MyObserverInHttpResult<FindVideo>() {
			@Override
			public void onStart(Disposable d) {

			}

			@Override
			public void onSuccess(FindVideo s) throws Exception {
				// The callback reads the mediaBean field when the reply arrives, so the event and
				// the UI update apply to whichever item is selected at that time.
				EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type
						, mediaBean.getCourseId(), mediaBean.getId(), true)));
				switch (type) {
					case 1:
						iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
						mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
						tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
						mediaBean.setLikeState(1);
						break;
					case 2:
						iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
						mediaBean.setCollectState(1);
						break;
					case 3:
						mediaBean.setShareCount(mediaBean.getShareCount() + 1);
						tv_video_fenxiang.setText(mediaBean.getShareCount() + "");
						break;
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		}, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
	}

	/**
	 * Delivered on the main thread, so views can be touched directly. List clicks and counter
	 * events assume minList is already loaded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void EventMessage(EventBean bean) {
		LogUtils.e("eventbus传输的信息为:" + bean.toString());
		if (bean.getTypeNum() == EventBean.VIDEOLISTCLICK) {
			LogUtils.e("视频页面切换展示内筒");
			videoplayer.videoPause();
			// The event info is the item's index in the cached media list, not its id.
			mediaBean = minList.getMedia().get((Integer) bean.getInfo());//已经选中了
			// A locked vip or charge item opens its dialog right away and again on later overlay
			// clicks. setViewData below still runs on every branch. So a locked vip item plays for
			// a user who is already VIP, and a locked free item is filled twice.
			if (mediaBean.getLockState() == 1) {//加锁
				switch (mediaBean.getContentVipType()) {
					case "free":
						setViewData(mediaBean);
						break;
					case "vip":
						view_play_video.setVisibility(View.VISIBLE);
						view_play_video.setOnClickListener(view -> showVipDialog());
						showVipDialog();
						break;
					case "charge":
						LogUtils.e("当前课程为收费课程,请购买后观看");
						view_play_video.setVisibility(View.VISIBLE);//设置显示
						view_play_video.setOnClickListener(view -> showChargeDialog());
						showChargeDialog();
						break;
				}
			} else {
				view_play_video.setVisibility(View.GONE);
			}
			LogUtils.e("数据为" + mediaBean.toString());
			setViewData(mediaBean);
		} else if (bean.getTypeNum() == EventBean.AUDIOINCREASE) {//视频点赞,收藏等改变信息
			// The target is the item whose id equals the event's content id, which need not be the
			// selected item. The local variable shadows the field.
			UserIncrease info = (UserIncrease) bean.getInfo();
			CourseDetail.MediaBean mediaBean = null;
			for (int i = 0; i < minList.getMedia().size(); i++) {
				if (minList.getMedia().get(i).getId().longValue() == info.getContentId()) {
					mediaBean = minList.getMedia().get(i);
					break;
				}
			}
			if (info != null) {
				LogUtils.e("视频点赞操作数据为:" + (UserIncrease) bean.getInfo());
				if (mediaBean == null) {
					return;
				}
				// A true flag sets the like or collect state to 1 and false sets 0, the same
				// convention UserAtion and CancelUserAction use. Type 3 changes no state.
				// setViewData then redraws the header with that item.
				switch (info.getType()) {
					case 1:
						if (info.isIscancel()) {
							mediaBean.setLikeState(1);
						} else {
							mediaBean.setLikeState(0);
						}
						break;
					case 2:
						if (info.isIscancel()) {
							mediaBean.setCollectState(1);
						} else {
							mediaBean.setCollectState(0);
						}
						break;
					case 3:
						break;
				}
				setViewData(mediaBean);
			}
		} else if (bean.getTypeNum() == EventBean.COURSEPURCHASE) {//购买课成功后刷新一下
			// Purchases, VIP openings and finished shares all reload the full course detail, so
			// lock states and counts come from the server again. The loading overlay is not shown
			// during the reload.
			loadData();
		} else if (bean.getTypeNum() == EventBean.ALIPAYOPENVIP) {//支付宝开通VIP
			loadData();
		} else if (bean.getTypeNum() == EventBean.OPENVIP) {//普通开通VIP
			loadData();
		} else if (bean.getTypeNum() == EventBean.USERSHARE) {
			loadData();//分享完后也要重新加载
		}
	}

	final void showChargeDialog() {//展示收费弹框
		// Takes the charge amount and course id from the cached detail, so it needs a completed
		// load.
		new ChargeDialog.Builder(getActivity()).create(minList.getInfo().getChargeMoneyRmb(),
				minList.getInfo().getId())
				.show();
	}

	final void showVipDialog() {//展示开通VIP弹框
		// Builds a fresh VIP dialog on each call.
		new VipDialog.Builder(getActivity()).create().show();
	}

}
