/*
 * Lists comments for one object in a RecyclerView with pull-to-refresh and paged load-more.
 * newInstance packs the comment type, course id, object id and parent id into arguments.
 * onCreateView unpacks them before initRecyclerView, so the adapter receives the ids passed in.
 * loadData asks for the current page, and isRefresh decides whether the result replaces the rows
 * (showing the empty view when there are none) or is appended. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroy, and a COMMIT_REFRESH event reloads from
 * page 1.
 */
package com.eltalin.yvliao.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.CommentAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CommentListResult;
import com.eltalin.yvliao.utils.DimenUtil;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论fragment
 */

public class CommentFragment extends BaseFragment {

    private static final String COMMENT_TYPE_KEY = "comment_type";
    private static final String FID_KEY = "fid_type";
    private static final String OBJ_ID_KEY = "obj_id_type";
    private static final String COURSE_ID_KEY = "course_id";

    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;

    /**
     * True means the next response replaces the rows, false means it is appended; it also picks
     * which animation refreshFinish stops.
     */
    private boolean isRefresh = true;
    //页数
    private int page = 1;

    private int mCommentType;
    private long mObjId;
    private long mFId;
    private long mCreatTim;
    private long mCourseId;
    /**
     * Shown only when a refresh returns no comments; any successful response hides it first.
     */
    private View llNotData;
    private View logading;

    public CommentFragment() {

    }

    /**
     * Example: newInstance(1, 10, 20, 30) gives type 1, course 10, object 20 and parent 30, all
     * read back in onCreateView.
     */
    public static CommentFragment newInstance(int commentType, long courseId, long objId, long fId) {

        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(COMMENT_TYPE_KEY, commentType);
        args.putLong(OBJ_ID_KEY, objId);
        args.putLong(COURSE_ID_KEY, courseId);
        args.putLong(FID_KEY, fId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // The check avoids a second registration when the view is recreated, because unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        llNotData = view.findViewById(R.id.ll_notdata);
        logading  = view.findViewById(R.id.logading);
        GlideUtils.loadGifImage(this, (ImageView) logading.findViewById(R.id.iv_loading));
        Bundle args = getArguments();
        // Without arguments every id stays 0 and the type stays 0.
        if (args != null) {
            mCommentType = args.getInt(COMMENT_TYPE_KEY, 0);
            mObjId = args.getLong(OBJ_ID_KEY, 0);
            mFId = args.getLong(FID_KEY, 0);
            mCourseId = args.getLong(COURSE_ID_KEY, 0);
        }
        // Must run after the ids are read, because the adapter is built with mCourseId and mObjId.
        initRecyclerView();

        return view;
    }

    public void refreshData(){
        // Starts the pull-down animation, whose listener resets to page 1 and reloads.
        mRefreshLayout.startRefresh();
    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().commentList(this, new MyObserverInHttpResult<CommentListResult>() {
            @Override
            public void onSuccess(CommentListResult result) throws Exception {
                logading.setVisibility(View.GONE);
                llNotData.setVisibility(View.GONE);
                // Ends the animation before the rows change, using isRefresh to choose refresh or
                // load-more.
                refreshFinish();
                if (isRefresh) {
                    // Load-more is re-enabled after every refresh.
                    mRefreshLayout.setEnableLoadmore(true);
                    if (result.getData() == null || result.getData().isEmpty()) {
                        llNotData.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter.cleanAndAdds(result.getData());
                    }
                } else {
                    // An empty later page only shows a toast and leaves the rows as they were.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        ToastUtils.showToast("没有更多数据了");
                        mRefreshLayout.finishLoadmore();
                    } else {
                        mAdapter.addAll(result.getData());
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // On failure only the animation is stopped, and the rows stay as they were.
                refreshFinish();
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, mObjId, mFId, page, mCommentType);
    }

    private void initRecyclerView() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bottomView = new LoadingView(getActivity());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(bottomView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                isRefresh = false;
                // A null item at the last position ends load-more without a request; otherwise the
                // page advances by one and is appended.
                CommentListResult.DataBean lastItemData = mAdapter.getItemData(mAdapter.getItemCount() - 1);

                if (lastItemData == null) {
                    // 最后一条数据为null，数据已经加载完毕
                    mRefreshLayout.finishLoadmore();
                } else {
                    page++;
                    isRefresh = false;
                    loadData();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommentAdapter(this, mCourseId,mObjId);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds an 8dp gap below every item, the last one included.
                outRect.bottom = DimenUtil.dp2px(getContext(), 8);
            }
        });
    }


    private void refreshFinish() {
        if (isRefresh) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked so that a fragment that never registered does not unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        // Every event is logged, but only COMMIT_REFRESH changes anything here.
        LogUtils.e("eventbus传输的信息为:" + eventBean.toString());
        if (eventBean.getTypeNum() == EventBean.COMMIT_REFRESH) {
            // Switches the list to the object id sent in the event and reloads it from page 1,
            // replacing the current rows. Assumes the payload is a Long.
            mObjId = (long) eventBean.getInfo();
            isRefresh = true;
            page = 1;
            loadData();
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }
}
