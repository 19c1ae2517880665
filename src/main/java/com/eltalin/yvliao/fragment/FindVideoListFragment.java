/*
 * Shows the media list of the course held by the parent FindVideoFragment and keeps one row
 * highlighted as the selected video. loadData needs the view from onCreateView and a parent that
 * is a FindVideoFragment, since it reads the list through getMinList. Tapping a row posts an
 * EventBean of type VIDEOLISTCLICK with the row position over the default EventBus and moves the
 * highlight there. On load, the highlight starts on the row whose id equals
 * FindVideoDetailsActivity.id, or on row 0 when that id is -1.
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
 * 视频list页面
 */

public class FindVideoListFragment extends BaseFragment {

    public static String TAG = "FindVideoListFragment";
    private ListView lv_video_list;
    private VideoLvAdapter videoLvAdapter;
    /**
     * Cached instance that getFragment hands out; once created it is kept for the life of the
     * class.
     */
    private static FindVideoListFragment fragment;
    private CourseDetail minList;
    /**
     * Index of the row matched against FindVideoDetailsActivity.id; shared statically and changed
     * only when loadData finds a match.
     */
    public static int selectItem = 0;
    public static FindVideoListFragment getFragment() {
        if(fragment == null) {
            fragment = new FindVideoListFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list,container,false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        // This screen does not use the list layout's member banner, so it is hidden.
        view.findViewById(R.id.iv_list_vip_banner).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void loadData() {
        minList = ((FindVideoFragment)(getParentFragment())).getMinList();
        videoLvAdapter = new VideoLvAdapter(getActivity(),minList.getMedia());
        lv_video_list.setAdapter(videoLvAdapter);
        lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event carries the list position, not the media id, so listeners must index
                // the same media list to find the video.
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK,position));//更新播放器播放的资源
                videoLvAdapter.selectItem(position);
            }
        });

        LogUtils.e("列表选择状态:"+FindVideoDetailsActivity.id);
        // -1 means no video id was chosen, so the first row is highlighted; with any other id and
        // no matching media, no row is highlighted by this block.
        if(FindVideoDetailsActivity.id!=-1){

            for (int i = 0; i < minList.getMedia().size(); i++) {
                // The first matching id wins. For example, with media ids 5, 9, 9 and an id of 9,
                // row 1 is selected.
                if(minList.getMedia().get(i).getId()==FindVideoDetailsActivity.id){
                    selectItem = i;
                    videoLvAdapter.selectItem(selectItem);
                    LogUtils.e("选择的科目为:"+selectItem);
                    break;
                }
            }
        }else{
            videoLvAdapter.selectItem(0);
        }
    }


    /**
     * 获取会员的banner图
     */
    private void getVipBanner(){

        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess(VipBanner bannerResult) throws Exception {

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {
    }
}
