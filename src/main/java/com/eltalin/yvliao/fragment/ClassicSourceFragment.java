/*
 * Shows a paged, pull-to-refresh list of classic photo or video material, chosen by a type string
 * passed in the fragment arguments. onCreateView binds the views and builds the list, adapter and
 * refresh layout. The refresh and load-more callbacks set the paging cursor and the isRefresh
 * flag, then call loadData, which sends the type and cursor to HttpUtils. The response callbacks
 * read isRefresh to decide whether to replace or append adapter data and which indicator to close.
 * Children attached to the list also update a shared static player reference.
 */
package com.eltalin.yvliao.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.ClassicSourceAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.ClassicSourceResult;
import com.eltalin.yvliao.utils.DimenUtil;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

public class ClassicSourceFragment extends BaseFragment {

    /**
     * Sent as the source type of each request and handed to the adapter when it is built.
     */
    public static final String SOURCE_TYPE_PHOTO = "1";
    public static final String SOURCE_TYPE_VIDEO = "2";

    private static final String SOURCE_TYPE_TAG = "source_type";


    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * True means the next response replaces the list and closes the header; false means it appends
     * and closes the footer. The listeners set it before each loadData call.
     */
    private boolean isRefresh = true;
    /**
     * Paging cursor. It starts at 0 and is reset to 0 on refresh to ask for the first page. On
     * load-more it holds the createTim of the last loaded item.
     */
    private long mCreateTime;
    private String mSourceType;
    private View llNotData;
    /**
     * Loading overlay with an animated image, hidden by every response and failure.
     */
    private View logading;
    private ClassicSourceAdapter mAdapter;

    /**
     * The type is stored in the arguments so it survives fragment re-creation. onCreateView falls
     * back to SOURCE_TYPE_PHOTO when the key is missing, and mSourceType stays null when there are
     * no arguments at all.
     */
    public static Fragment newInstance(String type) {
        ClassicSourceFragment fragment = new ClassicSourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_TYPE_TAG, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classic_source, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        llNotData = view.findViewById(R.id.ll_notdata);
        logading = view.findViewById(R.id.logading);
        GlideUtils.loadGifImage(this, (ImageView) logading.findViewById(R.id.iv_loading));

        // The arguments must be read before initRecyclerView, because the adapter is constructed
        // with mSourceType.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSourceType = arguments.getString(SOURCE_TYPE_TAG , SOURCE_TYPE_PHOTO);
        }
        initRecyclerView();
        return view;
    }

    @Override
    protected void loadData() {
        // Both mSourceType and mCreateTime are read when the request is made, so the listeners
        // must set them first.
        HttpUtils.getInstance().recommendlistOfDaily(this, new MyObserverInHttpResult<ClassicSourceResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(ClassicSourceResult result) throws Exception {
                // The indicator is closed before any branching, so the spinner stops even when the
                // page is empty.
                refreshFinish();
                logading.setVisibility(View.GONE);
                llNotData.setVisibility(View.GONE);
                if (isRefresh) {
                    mRefreshLayout.setEnableLoadmore(true);
                    // An empty first page shows the empty-state view and the server's error text,
                    // if any. The adapter is not touched on this path.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        llNotData.setVisibility(View.VISIBLE);
                        if (result.getError() != null) {
                            ToastUtils.showToast(result.getError());
                        }
                        initVideoPlayer();
                    } else {
                        mAdapter.cleanAndAddData(result.getData());
                        initVideoPlayer();
                    }
                } else {
                    // An empty page on load-more leaves the list unchanged and shows a toast.
                    // Load-more stays enabled, so the user can pull again.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        initVideoPlayer();
                        ToastUtils.showToast("没有更多啦");
                        logading.setVisibility(View.GONE);
                    } else {
                        mAdapter.addData(result.getData());
                        logading.setVisibility(View.GONE);
                        initVideoPlayer();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the overlay and indicator are reset. The cursor and flag keep
                // their values, so the next pull repeats the same kind of request.
                logading.setVisibility(View.GONE);
                refreshFinish();
            }
        }, mSourceType, mCreateTime);
    }

    private void initRecyclerView() {
        mAdapter = new ClassicSourceAdapter(this, mSourceType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        //设置item底部的间距
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds an 8 dp gap below every item, the last one included.
                outRect.bottom = DimenUtil.dp2px(getContext(), 8.0f);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bottomView = new LoadingView(getActivity());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(bottomView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Both fields are set before loadData, because loadData and refreshFinish read
                // them.
                mCreateTime = 0;
                isRefresh = true;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Paging is keyed on the last loaded item's create time; if the adapter is empty
                // or returns null here, no request is sent and the load-more footer is finished.
                ClassicSourceResult.DataBean lastItem = (ClassicSourceResult.DataBean) mAdapter.getItemData(mAdapter.getItemCount() - 1);
                if (lastItem != null) {
                    mCreateTime = lastItem.getCreateTim();
                    isRefresh = false;
                    loadData();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
        initVideoPlayer();
    }

    /***初始化视频播放器*/
    private void initVideoPlayer() {
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                videoPlayer = view.findViewById(R.id.videoplayer);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                videoPlayer = view.findViewById(R.id.videoplayer);
            }
        });
    }


    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    /**
     * Picks the header or the footer by isRefresh, which must still hold the value set when the
     * request was sent.
     */
    private void refreshFinish() {
        if (isRefresh) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player reference is static and holds the last child view attached or detached, so it
        // may belong to another list; all videos are reset whenever this view goes away.
        Jzvd.releaseAllVideos();
    }

    /**
     * findViewById gives null when a child has no R.id.videoplayer, so this reference can be null
     * after any attach or detach.
     */
    public static JZVideoPlayerStandardWindow videoPlayer;
}
