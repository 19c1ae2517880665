/*
 * Binds course rows on top of the article base adapter: it fills the course image, name and
 * summary into the row's content container and opens the detail screen from the row or the "see
 * info" button. A like click flips the icon at once, sends the new state through HttpUtils, and
 * commits it to the item only on success. Share opens the login screen when no user is stored;
 * otherwise it shows a share popup.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.rsponse.ClassicSourceClickLikeResult;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

/**
 * 精品课程的适配器
 */

public class BoutiqueCourseAdapter extends ArticleBaseAdapter<BoutiqueCourseAdapter.BoutiqueCourseViewHolder, BoutiqueCourseResult.DataBean> {

    /**
     * Handed to every like request made by this adapter.
     */
    private LifecycleProvider mProvider;

    public BoutiqueCourseAdapter(LifecycleProvider castProvider) {
        mProvider = castProvider;
    }

    @Override
    protected BoutiqueCourseAdapter.BoutiqueCourseViewHolder onCreateChildViewHolder(LayoutInflater inflater, View basePaternView, ViewGroup childParentView, int viewType) {
        // attachToRoot is true, so the course layout is added into the base container; the holder
        // is then built from the whole row.
        inflater.inflate(R.layout.item_layout_boutique_course, childParentView, true);
        return new BoutiqueCourseViewHolder(basePaternView);
    }

    @Override
    protected void onLikeLayoutClick(BoutiqueCourseViewHolder viewHolder) {
        BoutiqueCourseResult.DataBean currentItemData = getItemData(viewHolder.getLayoutPosition());
        // Toggles 0 to 1 and any other value to 0; e.g. isLike 1 sends 0.
        int newIsLike = currentItemData.getIsLike() == 0 ? 1 : 0;
        // Updates the icon before the reply, but the item keeps its old state until success, so a
        // failure can restore the icon from the item.
        updateLikeIcon(viewHolder, newIsLike);

        // A separate local so the anonymous observer captures the requested state.
        int goOper = newIsLike;
        HttpUtils.getInstance().recommendLike(mProvider, new MyObserverInHttpResult<ClassicSourceClickLikeResult>() {

            @Override
            public void onSuccess(ClassicSourceClickLikeResult result) throws Exception {
                boolean addOpera = goOper == 1;
                // Updates the item that was clicked, even if the row moved while the request ran.
                BoutiqueCourseResult.DataBean itemData1 = currentItemData;
                itemData1.setIsLike(goOper);
                // The count changes locally by one: requesting 1 with count 5 gives 6, requesting
                // 0 gives 4.
                itemData1.setLikeCount(addOpera ? itemData1.getLikeCount() + 1 : itemData1.getLikeCount() - 1);
                // The item is updated regardless, but the row is redrawn only if this holder still
                // shows that same item.
                if (holderShows(viewHolder, itemData1)) {
                    updateLikeIcon(viewHolder, goOper);
                    viewHolder.tvLikeCount.setText(String.format("点赞%s", itemData1.getLikeCount()));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
                // Restores the icon from the unchanged item state.
                if (holderShows(viewHolder, currentItemData)) {
                    updateLikeIcon(viewHolder, currentItemData.getIsLike());
                }
            }

            @Override
            public void onStart(Disposable mDisposable) {

            }
        }, currentItemData.getI_id(), newIsLike);
    }

    @Override
    protected void onBindChildViewHolder(BoutiqueCourseViewHolder viewHolder, BoutiqueCourseResult.DataBean itemData, int position) {
        GlideUtils.loadImage(viewHolder.context, itemData.getContentImageUrl(), viewHolder.ivShareImage);
        viewHolder.tvShareTitle.setText(itemData.getContentName());
        viewHolder.tvSutShareTitle.setText(itemData.getContentSummary());
        // Course rows hide download and show the "see info" entry.
        viewHolder.llImageDownloadParent.setVisibility(View.GONE);
        viewHolder.tvSeeInfo.setVisibility(View.VISIBLE);
        //  设置详情页点击事件
        viewHolder.rl_all.setOnClickListener(view -> {
                    Context context = viewHolder.context;
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", itemData.getCourseId());//课程id,必须有值
                    intent.putExtra("id", -1); //文章id,视频没有就是-1
                    context.startActivity(intent);

                }
        );
        viewHolder.tvSeeInfo.setOnClickListener(view -> {
                    Context context = viewHolder.context;
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", itemData.getCourseId());//课程id,必须有值
                    intent.putExtra("id", -1); //文章id,视频没有就是-1
                    context.startActivity(intent);
                }
        );
    }

    @Override
    protected void onShareContentClick(BoutiqueCourseViewHolder viewHolder) {
        // Without a stored user, the login screen opens instead of sharing.
        if (ValidateUtil.isNull(APP.getUserinfo())) {//提示需要登录
            Intent intent = new Intent(viewHolder.context, UserLoginActivity.class);
            viewHolder.context.startActivity(intent);
        } else {
            BoutiqueCourseResult.DataBean itemData = getItemData(viewHolder.getAdapterPosition()); //获取数据集合中的值
            // Casts the holder's context, so rows must be inflated from an Activity context.
            RewritePopwindow rewritePopwindow = new RewritePopwindow((Activity) viewHolder.context, itemData.getCourseId(),
                    itemData.getContentId(), itemData.getContentName(), itemData.getContentSummary(), itemData.getContentImageUrl());  //分别是课程id,文章id,标题,内容,分享图标
            rewritePopwindow.show(); //进行分享弹窗
        }
    }

    /**
     * Adds the course views from the content layout inflated into the base container.
     */
    class BoutiqueCourseViewHolder extends ArticleBaseAdapter.ArticleBaseViewHolder {
        ImageView ivShareImage;
        TextView tvShareTitle, tvSutShareTitle;
        RelativeLayout rl_all;

        BoutiqueCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShareImage = itemView.findViewById(R.id.iv_share_image);
            tvShareTitle = itemView.findViewById(R.id.tv_share_title);
            rl_all = itemView.findViewById(R.id.rl_all);
            tvSutShareTitle = itemView.findViewById(R.id.tv_sub_share_title);
        }
    }
}
