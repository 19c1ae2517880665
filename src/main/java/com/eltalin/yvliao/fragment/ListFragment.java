/*
 * Shows a course's media list and reports which item the user picks. loadData reads the course
 * from the arguments. When grouping is on and groups exist, it sorts the media by group ID into an
 * expandable list; otherwise it shows them in a flat list with one item preselected. In both cases
 * a click posts a VIDEOLISTCLICK event carrying the item's index in the course's flat media list,
 * which IntroductionFragment uses to switch content. The fragment also handles like, collect and
 * learn-count events to keep the media objects up to date, and asks the server for a VIP banner
 * when the user is not VIP.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.CourseVideoListAdapter;
import com.eltalin.yvliao.adapter.VideoLvAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseDetailMapBean;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.VipDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BaseFragment {

    private ListView lv_video_list;
    ImageView iv_list_vip_banner;
    public static String TAG = "ListFragment";
    /**
     * Because the field is static, the index of the item matched by ID is shared by all instances;
     * it is written only when a match is found.
     */
    public static int selectItem = 0;
    private static final String MIN_LIST_KEY = "min_list";
    private CourseDetail minList;
    private ExpandableListView el_expandListView;

    private VideoLvAdapter videoLvAdapter;

    public static ListFragment getFragment(CourseDetail courseDetail) {
        ListFragment listFragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MIN_LIST_KEY, courseDetail);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        iv_list_vip_banner = view.findViewById(R.id.iv_list_vip_banner);

        el_expandListView = view.findViewById(R.id.el_expandListView);

        // The view can be created more than once for the same fragment, and EventBus rejects a
        // second registration of the same subscriber, so registration is checked first; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void loadData() {
        minList = getArguments().getParcelable(MIN_LIST_KEY);

        // The banner is only requested for users who are not VIP; for VIP users it keeps the
        // visibility set in the layout.
        if (!APP.UserIsVip()) {
            getVipBanner();
        }
        // Grouped mode needs all of these: a course, a group state of exactly 1 and a non-empty
        // group list. Anything else falls through to the flat list.
        if (minList != null && minList.getGroupState() != null && minList.getGroupState() == 1 && minList.getGroupList() != null && minList.getGroupList().size() > 0) {
            lv_video_list.setVisibility(View.GONE);
            el_expandListView.setVisibility(View.VISIBLE);

            // Insertion order makes groups appear in the order of their first media, not in the
            // order of the group list. For example, media with group IDs 5, 3, 5 and groups 3 and
            // 5 give group 5 with two items first, then group 3 with one.
            Map<Long, List<CourseDetail.MediaBean>> mapList = new LinkedHashMap<>();
            for (int j = 0; j < minList.getMedia().size(); j++) {
                for (int k = 0; k < minList.getGroupList().size(); k++) {

                    // Media whose group ID matches no group are left out of the grouped view.
                    // Media with no group ID are left out too.
                    if (minList.getMedia().get(j).getGroupId() != null
                            && minList.getMedia().get(j).getGroupId().equals(minList.getGroupList().get(k).getId())) {
                        // An absent key starts a new list for that group and a present key appends
                        // to it, so each group keeps its media in course order.
                        if (mapList.size() > 0) {
                            if (minList.getMedia().get(j).getGroupId() != null
                                    && mapList.containsKey(minList.getMedia().get(j).getGroupId())) {
                                List<CourseDetail.MediaBean> mediaBeans = new ArrayList<>();
                                mediaBeans.add(minList.getMedia().get(j));
                                mapList.get(minList.getMedia().get(j).getGroupId()).addAll(mediaBeans);
                            } else {
                                List<CourseDetail.MediaBean> mediaBeans = new ArrayList<>();
                                mediaBeans.add(minList.getMedia().get(j));
                                mapList.put(minList.getMedia().get(j).getGroupId(), mediaBeans);
                            }
                        } else {
                            List<CourseDetail.MediaBean> mediaBeans = new ArrayList<>();
                            mediaBeans.add(minList.getMedia().get(j));
                            mapList.put(minList.getMedia().get(j).getGroupId(), mediaBeans);
                        }
                    }
                }
            }

            List<CourseDetailMapBean> courseDetailMapBeans = new ArrayList<>();

            if (mapList.size() > 0) {
                for (Map.Entry<Long, List<CourseDetail.MediaBean>> set : mapList.entrySet()) {
                    CourseDetailMapBean courseDetailMapBean = new CourseDetailMapBean();
                    // The header name is the category of the first group with the same ID; if none
                    // matches, the name stays unset.
                    for (int i = 0; i < minList.getGroupList().size(); i++) {
                        if (set.getKey().equals(minList.getGroupList().get(i).getId())) {
                            courseDetailMapBean.setName(minList.getGroupList().get(i).getCategory());
                            break;
                        }
                    }
                    courseDetailMapBean.setList(set.getValue());
                    courseDetailMapBeans.add(courseDetailMapBean);
                }
            }

            CourseVideoListAdapter addapter = new CourseVideoListAdapter(getActivity(), courseDetailMapBeans);
            el_expandListView.setAdapter(addapter);

            // All groups start out expanded.
            for (int j = 0; j < addapter.getGroupCount(); j++) {
                el_expandListView.expandGroup(j);
            }

            addapter.setCallBackListener(new CourseVideoListAdapter.onCallBackOrderListener() {
                @Override
                public void refreshOrder(int groupPosition, int childPosition, Long ids) {

                    // The adapter reports group and child positions, but the event needs the index
                    // in the flat media list, so the media ID is searched for there. If no ID
                    // matches, index 0 is posted.
                    int listIndex = 0;
                    for (int i = 0; i < minList.getMedia().size(); i++) {
                        if (minList.getMedia().get(i).getId().equals(ids)) {
                            listIndex = i;
                            break;
                        }
                    }
                    EventBean eventBean = new EventBean(EventBean.VIDEOLISTCLICK, listIndex);
                    EventBus.getDefault().post(eventBean);
                    addapter.selectItem(groupPosition, childPosition);
                }
            });
        } else {
            lv_video_list.setVisibility(View.VISIBLE);
            el_expandListView.setVisibility(View.GONE);

            videoLvAdapter = new VideoLvAdapter(getActivity(), minList.getMedia());
            lv_video_list.setAdapter(videoLvAdapter);
            lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In the flat list, the row position is already the index in the media list.
                    EventBean eventBean = new EventBean(EventBean.VIDEOLISTCLICK, position);
                    EventBus.getDefault().post(eventBean);
                    videoLvAdapter.selectItem(position);
                }
            });

            LogUtils.e("列表选择状态:" + VideoDetailsActivity.id);
            // An ID of -1 means there is no preset choice, so the first row is selected. Otherwise
            // the row with the same ID is selected; if no row matches, the first row is selected
            // once the loop reaches the last item. With an empty media list, nothing is selected.
            if (VideoDetailsActivity.id != -1) {
                for (int i = 0; i < minList.getMedia().size(); i++) {
                    if (minList.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                        selectItem = i;
                        videoLvAdapter.selectItem(i);
                        LogUtils.e("选择的科目为:" + i);
                        return;
                    } else if (i == minList.getMedia().size() - 1) {
                        videoLvAdapter.selectItem(0);
                    }
                }
            } else {
                videoLvAdapter.selectItem(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void getVipBanner() {

        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess(VipBanner vipBanner) throws Exception {
                // An empty image address hides the banner. Otherwise the banner is shown, and a
                // tap opens the login screen when there is no token or the VIP dialog when there
                // is one.
                if (!TextUtils.isEmpty(vipBanner.getInfo().getContent())) {
                    iv_list_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), vipBanner.getInfo().getContent(), iv_list_vip_banner);

                    iv_list_vip_banner.setOnClickListener(view -> {
                        if (TextUtils.isEmpty(APP.getToken())) {
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            startActivity(intent);
                        } else {
                            VipDialog dialog = new VipDialog.Builder(getActivity(), R.style.vip_dialog).create();
                            dialog.show();
                        }
                    });

                } else {
                    iv_list_vip_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {

                iv_list_vip_banner.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    /**
     * 用户操作后更新UI 点赞 收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean userIncrease) {
        // Finds the media with the event's content ID, then applies the change by type: 1 sets the
        // like state, 2 the collect state, and 6 adds one to the learn count. An unknown ID or any
        // other type changes nothing.
        if (userIncrease.getTypeNum() == EventBean.VIDEOINCREASE) {
            UserIncrease video = (UserIncrease) userIncrease.getInfo();
            CourseDetail.MediaBean mediaBean = null;
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == video.getContentId()) {
                    mediaBean = minList.getMedia().get(i);
                    break;
                }
            }
            if (video != null) {
                LogUtils.e("视频点赞操作数据为:" + (UserIncrease) userIncrease.getInfo());

                if (mediaBean == null) {
                    return;
                }
                switch (video.getType()) {
                    case 1:
                        // For both likes and collects, a cancel sets the state to 1 and any other
                        // action sets it to 0.
                        if (!video.isIscancel()) {
                            mediaBean.setLikeState(0);
                        } else {
                            mediaBean.setLikeState(1);
                        }
                        break;
                    case 6:
                        mediaBean.setLearnCount(mediaBean.getLearnCount() + 1);
                        // Only the learn-count case refreshes the flat list's rows; the like and
                        // collect cases change the object alone.
                        if (videoLvAdapter != null) {
                            videoLvAdapter.notifyDataSetChanged();
                        }
                        break;

                    case 2:
                        if (video.isIscancel()) {
                            mediaBean.setCollectState(1);
                        } else {
                            mediaBean.setCollectState(0);
                        }
                        break;

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded registration in onCreateView, so events stop reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
