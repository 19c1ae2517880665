/*
 * Shows the parent PionnerVideoFragment's course media as a selectable list, with a promotional
 * banner above it for users who are not VIP. loadData takes the CourseDetail from the parent and
 * binds its media to a VideoLvAdapter. Each tap is posted as an EventBus VIDEOLISTCLICK event
 * carrying the tapped position, and that row is highlighted. The first highlight follows the
 * static VideoDetailsActivity.id, or falls back to row 0 when that id is -1. The banner is fetched
 * asynchronously by getVipBanner and is shown only when the server returns non-empty content.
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

/**
 * 开拓者列表界面
 */

public class PioneerListFragment extends BaseFragment {

    public static String TAG = PioneerListFragment.class.getSimpleName();
    /**
     * getFragment creates this instance on first use and keeps it in a static field, so every
     * later caller gets the same fragment object.
     */
    private static PioneerListFragment fragment;
    private CourseDetail minList;
    private VideoLvAdapter videoLvAdapter;
    private ListView lv_video_list;
    ImageView iv_list_vip_banner;
    /**
     * Written only when a matching id is found in loadData. It is not reset when the id is -1 or
     * has no match, so it can still hold a position from an earlier load.
     */
    public static int selectItem;//当前选中项的位置

    public static PioneerListFragment getFragment() {
        if (null == fragment) {
            fragment = new PioneerListFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        iv_list_vip_banner = view.findViewById(R.id.iv_list_vip_banner);
        return view;
    }

    @Override
    protected void loadData() {
        // The parent must be a PionnerVideoFragment that already holds its course data, because
        // both the cast and the getMedia calls below depend on it.
        minList = ((PionnerVideoFragment) getParentFragment()).getMinList();
        // VIP users never request the banner, so the image keeps whatever visibility the layout
        // gives it.
        if (!APP.UserIsVip()) {
            getVipBanner();
        }
        //加载小课列表数据
        videoLvAdapter = new VideoLvAdapter(getActivity(), minList.getMedia());
        lv_video_list.setAdapter(videoLvAdapter);
        lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Other components learn which row was chosen only through this event. Its payload
                // is just the position, so listeners must index into the same media list.
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK, i));
                videoLvAdapter.selectItem(i);
            }
        });
        //让列表选中当前播放的小课
        LogUtils.e("列表选择状态:" + VideoDetailsActivity.id);
        // A linear search by id. For example, with media ids [5, 9, 12] and a current id of 9, row
        // 1 is highlighted and the method returns. With an id of 4, no row is highlighted.
        if (VideoDetailsActivity.id != -1) {
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                    selectItem = i;
                    videoLvAdapter.selectItem(i);
                    LogUtils.e("选择的科目为:" + i);
                    return;
                }
            }
        } else {
            //默认选中第一个
            videoLvAdapter.selectItem(0);
        }
    }

    private void getVipBanner() {
        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess(VipBanner BaseHttpResult) throws Exception {
                // An empty content string hides the banner. Otherwise the content is handed to
                // Glide as the image source.
                if (!TextUtils.isEmpty(BaseHttpResult.getInfo().getContent())) {
                    iv_list_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), BaseHttpResult.getInfo().getContent(), iv_list_vip_banner);
                    // A user with no token is sent to login first, and only a user with a token
                    // sees the VIP dialog.
                    iv_list_vip_banner.setOnClickListener((view) -> {
                        if (TextUtils.isEmpty(APP.getToken())) {
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            startActivity(intent);
                        } else {
                            VipDialog vipDialog = new VipDialog.Builder(getActivity(), R.style.vip_dialog).create();
                            vipDialog.show();
                        }
                    });
                } else {
                    iv_list_vip_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                // When the request fails, the banner is hidden so no blank image area stays above
                // the list.
                iv_list_vip_banner.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });

    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
