/*
 * Lists the course media of the parent PionnerVideoFragment for the screen whose current item is
 * held in FindVideoDetailsActivity.id. loadData binds the parent's CourseDetail media to a
 * VideoLvAdapter. On each tap it posts an EventBus VIDEOLISTCLICK event with the tapped position
 * and highlights that row. The first highlight is the row whose id equals
 * FindVideoDetailsActivity.id, or row 0 when that id is -1. The banner view in the shared layout
 * is hidden when the view is created, and loadData never requests banner content.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.adapter.VideoLvAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 开拓者列表界面
 */

public class PioneerVideoListFragment extends BaseFragment {

    public static String TAG = PioneerVideoListFragment.class.getSimpleName();
    /**
     * getFragment creates this instance lazily and then returns the same one to every caller.
     */
    private static PioneerVideoListFragment fragment;
    private CourseDetail minList;
    private VideoLvAdapter videoLvAdapter;
    private ListView lv_video_list;
    /**
     * This field is static, so all instances share it. It is written only when a matching id is
     * found, and otherwise keeps its earlier value.
     */
    public static int selectItem;//当前选中项的位置

    public static PioneerVideoListFragment getFragment() {
        if (null == fragment) {
            fragment = new PioneerVideoListFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        // The shared fragment_list layout contains a banner image. Hiding it here keeps the list
        // at the top of the view.
        view.findViewById(R.id.iv_list_vip_banner).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void loadData() {
        // The parent must be a PionnerVideoFragment with its course data already loaded before
        // loadData runs.
        minList = ((PionnerVideoFragment) getParentFragment()).getMinList();
        //加载小课列表数据
        videoLvAdapter = new VideoLvAdapter(getActivity(), minList.getMedia());
        lv_video_list.setAdapter(videoLvAdapter);
        lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Listeners receive only the position, so they must look it up in the same media
                // list the adapter shows.
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK, i));
                videoLvAdapter.selectItem(i);
            }
        });
        //让列表选中当前播放的小课
        LogUtils.e("列表选择状态:" + FindVideoDetailsActivity.id);
        // For example, with media ids [3, 7] and FindVideoDetailsActivity.id equal to 7, row 1 is
        // highlighted and selectItem becomes 1. With an id of 4, the loop ends without
        // highlighting anything.
        if (FindVideoDetailsActivity.id != -1) {
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == FindVideoDetailsActivity.id) {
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

            }

            @Override
            public void onFailure(String error) {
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
