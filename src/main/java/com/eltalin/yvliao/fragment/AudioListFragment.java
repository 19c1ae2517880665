/*
 * Lists the media items of a course and reports which one the user taps. loadData takes the course
 * detail from the parent AudioFragmentV2 and fills a ListView through VideoLvAdapter. On each tap
 * it highlights that row and posts an EventBean with AUDIOLISTCLICK and the tapped position on the
 * default EventBus. The initial highlight follows VideoDetailsActivity.id, and the matched index
 * is kept in the static selectItem. For users with no VIP level, it also fetches a banner image
 * whose tap leads to login or to a VIP dialog.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.VideoLvAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.VipDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AudioListFragment extends BaseFragment {
    public static String TAG = "AudioListFragment";

    private ListView lv_video_list;
    private VideoLvAdapter videoLvAdapter;
    private CourseDetail minList;
    ImageView iv_list_vip_banner;
    private static AudioListFragment fragment;

    /**
     * Each call returns a new instance rather than a cached one.
     */
    public static AudioListFragment getFragment() {
        return new AudioListFragment();
    }

    /**
     * This field is static, so the index chosen in loadData is readable through the class and
     * outlives any single instance.
     */
    public static int selectItem;

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        // Restores minList from the "minList" parcelable entry, so savedInstanceState must not be
        // null here.
        minList = savedInstanceState.getParcelable("minList");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        iv_list_vip_banner=view.findViewById(R.id.iv_list_vip_banner);
        return view;
    }

    @Override
    protected void loadData() {
        minList = ((AudioFragmentV2) getParentFragment()).getMinList();


        // The banner is requested only when user info exists and its VIP level is zero or below.
        if(APP.getUserinfo()!=null){
            if(APP.getUserinfo().getUser().getLevelVip()<=0) {
                //获取vip横幅信息
                getVipBanner();
            }

        }



        // A missing course detail closes the host activity, since the list has nothing to show.
        if (minList == null) {
            getActivity().finish();
            return;
        }
        videoLvAdapter = new VideoLvAdapter(getActivity(), minList.getMedia());
        lv_video_list.setAdapter(videoLvAdapter);
        lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position, not the media id, is posted, so listeners must index the same
                // media list.
                EventBus.getDefault().post(new EventBean(EventBean.AUDIOLISTCLICK, position));
                videoLvAdapter.selectItem(position);
            }
        });

        LogUtils.e("列表选择状态:" + VideoDetailsActivity.id );

        // Finds the media whose id matches VideoDetailsActivity.id. With ids 11, 12, 13 and id 12,
        // the loop selects index 1 and returns. With id 99 nothing matches, so at the last index
        // it falls back to 0. An empty media list selects nothing.
        if (VideoDetailsActivity.id  != -1) {
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId()==VideoDetailsActivity.id ) {
                    videoLvAdapter.selectItem(i);
                    selectItem = i;
                    LogUtils.e("选择的科目为:" + i);

                    return;
                } else if (i == minList.getMedia().size() - 1) {
                    videoLvAdapter.selectItem(0);
                    selectItem = 0;

                }

            }
        } else {
            // With id -1 the first row is highlighted, but selectItem keeps whatever value it held
            // before.
            videoLvAdapter.selectItem(0);

        }


    }


    private void getVipBanner() {

                HttpUtils.getInstance().vipImage(AudioListFragment.this, new MyObserverInHttpResult<VipBanner>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(VipBanner model) throws Exception {

                        // The banner shows only when the content is not empty, and that content is
                        // loaded as the image URL. Empty content or a failed request hides the
                        // banner.
                        if(!TextUtils.isEmpty(model.getInfo().getContent())){
                            iv_list_vip_banner.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(getActivity(),model.getInfo().getContent(),iv_list_vip_banner);
                            iv_list_vip_banner.setOnClickListener(view -> {

                                // The token is checked when the banner is tapped: without a token
                                // the tap opens login, otherwise it shows a VIP dialog.
                                if (TextUtils.isEmpty(APP.getToken())) {
                                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    new VipDialog.Builder(getActivity(), R.style.vip_dialog).create().show();
                                }
                            });
                        }else {
                            iv_list_vip_banner.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(String str) {
                        iv_list_vip_banner.setVisibility(View.GONE);

                    }
                });

    }





    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {

    }
}
