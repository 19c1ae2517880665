/*
 * Lists the media items of the parent's course in a ListView and reports taps through EventBus.
 * loadData takes the course from the parent FindAudioFragmentV2, builds a VideoLvAdapter over its
 * media, and highlights a starting row chosen from the static id in FindVideoDetailsActivity. When
 * that id is found, its row index is also stored in the public static selectItem. Each tap posts
 * an AUDIOLISTCLICK event with the row position and moves the highlight to that row.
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

public class FindAudioListFragment extends BaseFragment {

    public  static String TAG = "FindAudioListFragment";
    private ListView lv_video_list;
    private CourseDetail minList;
    private VideoLvAdapter videoLvAdapter;
    public static int selectItem;

    private static FindAudioListFragment fragment;

    /**
     * Returns a new instance on every call rather than a shared one.
     */
    public static FindAudioListFragment getFragment(){
        return new FindAudioListFragment();
    }



    @Override
    protected void prcessSaveBundle(Bundle bundle) {
        // Reads the course stored under the key minList; loadData later replaces it with the
        // parent's copy.
        minList = bundle.getParcelable("minList");
    }

    @Override
    public void onClick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        // The VIP banner in the shared list layout is hidden on this screen.
        view.findViewById(R.id.iv_list_vip_banner).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void loadData() {

        minList = ((FindAudioFragmentV2) getParentFragment()).getMinList();
        // Without a course there is nothing to list, so the hosting activity is closed before any
        // adapter or listener is set.
        if (minList == null){
            getActivity().finish();
            return;
        }

        videoLvAdapter = new VideoLvAdapter(getActivity(), minList.getMedia());
        lv_video_list.setAdapter(videoLvAdapter);
        lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Posts the tapped position, not the media id, so receivers must index into the
                // same media list; the row is then highlighted here.
                EventBus.getDefault().post(new EventBean(EventBean.AUDIOLISTCLICK, position));

                videoLvAdapter.selectItem(position);
            }
        });


        LogUtils.e("列表选择状态:" + FindVideoDetailsActivity.id);

        // -1 means no media id was handed over; any other value is looked up by id. Example: ids
        // [4, 9, 12] with id 9 highlight row 1 and set selectItem to 1. If no id matches, no row
        // is highlighted and selectItem keeps its old value.
        if (FindVideoDetailsActivity.id != -1){
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == FindVideoDetailsActivity.id){
                    videoLvAdapter.selectItem(i);
                    selectItem = i;
                    LogUtils.e("选择的科目为:" + i);
                    // Stops at the first match, so duplicate ids resolve to the earliest row.
                    return;
                }
            }
        } else {
            // With no requested id the first row is highlighted, but selectItem is left unchanged.
            videoLvAdapter.selectItem(0);
        }

    }

    /* *
     * 获取VIP页面的banner展示
     * */
    private void getVipBanner(){
        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(VipBanner vipBanner) throws Exception {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
