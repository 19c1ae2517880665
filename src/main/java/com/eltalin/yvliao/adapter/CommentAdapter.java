/*
 * Shows a list of comments with avatar, name, text, time and counts, and lets the user toggle a
 * like or open the comment screen for one comment. Loaded pages are appended or replace the list,
 * and each change redraws the whole list. A like flips the heart icon at once, sends the request,
 * then on success updates the stored state and count, or on failure restores the old icon.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CommentActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.CommentListResult;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Backing list. It starts empty and is changed only by addAll and cleanAndAdds.
     */
    private List<CommentListResult.DataBean> mListData = new ArrayList<>();

    private LifecycleProvider mProvider;
    /**
     * Course and content ids passed along when a comment's reply screen opens.
     */
    private long mCourseId;//课程id
    private long mObjId;//内容id

    public CommentAdapter(LifecycleProvider provider, long courseId, long objId) {
        this.mProvider = provider;
        mCourseId = courseId;
        mObjId = objId;
    }

    /**
     * Appends a page and redraws all rows, not just the new ones.
     */
    public void addAll(List<CommentListResult.DataBean> data) {
        mListData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, which suits a refresh or a first page.
     */
    public void cleanAndAdds(List<CommentListResult.DataBean> data) {
        mListData.clear();
        addAll(data);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public CommentListResult.DataBean getItemData(int position) {
        return mListData.get(position);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //缓存中没有，创建一个新的布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_comment, parent, false);
        //使用自定义的ViewHolder
        return new CommentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder viewHolder, int position) {
        // Listeners are set again on each bind and capture this item, so a recycled holder acts on
        // the comment it shows now.
        CommentListResult.DataBean itemData = getItemData(position);
        GlideUtils.loadCircleImg(viewHolder.context, itemData.getUser_icon(), viewHolder.ivAvatar, R.mipmap.ic_launcher);
        viewHolder.tvUsername.setText(itemData.getUser_name());
        viewHolder.tvContent.setText(itemData.getComment());
        viewHolder.tvSendTime.setText(TimeUtils.getDateTimeToString(itemData.getCommentDate()));
        viewHolder.tvCommNum.setText(String.valueOf(itemData.getCommentCount()));
        viewHolder.tvLikeNum.setText(String.valueOf(itemData.getLikeCount()));
        updateLikeUI(viewHolder, itemData.getIsLike()==1);
        viewHolder.llLikeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLikeParent(viewHolder,itemData);
            }
        });
        viewHolder.llCommParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.actionStart(viewHolder.context, mCourseId, mObjId,itemData.getInfo_id(), true);
            }
        });
    }

    /**
     * isLike is read before the request, so the reply handlers know both the old state and the new
     * one.
     */
    private void onClickLikeParent(@NonNull final CommentViewHolder viewHolder, final CommentListResult.DataBean itemData) {
        final boolean isLike = itemData.getIsLike() == 1;
        updateLikeUI(viewHolder, !isLike);
        HttpUtils.getInstance().commentChangeLike(mProvider, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                // The stored state changes only after success. Unliking a comment with 5 likes
                // stores isLike 0 and count 4.
                itemData.setIsLike(isLike ? 0 : 1);
                int likeCount = itemData.getLikeCount();
                itemData.setLikeCount(isLike ? likeCount - 1 : likeCount + 1);
                updateLikeUI(viewHolder, itemData.getIsLike()==1);
                viewHolder.tvLikeNum.setText(String.valueOf(itemData.getLikeCount()));
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the icon is restored; the count text was never changed.
                updateLikeUI(viewHolder, isLike);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        }, !isLike, itemData.getInfo_id());
    }

    /**
     * Shows the filled heart when liked and the outline heart otherwise.
     */
    private void updateLikeUI(@NonNull CommentViewHolder viewHolder, boolean isLike) {
        if (isLike) {
            viewHolder.ivXihuan.setImageResource(R.drawable.icon_xihuan_on);
        } else {
            viewHolder.ivXihuan.setImageResource(R.drawable.icon_xihuan);
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Caches the row's views once, and the context used for image loading and starting screens.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tvUsername;
        TextView tvContent;
        TextView tvSendTime;
        TextView tvLikeNum;
        TextView tvCommNum;
        LinearLayout llLikeParent;
        LinearLayout llCommParent;
        ImageView ivAvatar;
        ImageView ivXihuan;

        Context context;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
            tvSendTime = itemView.findViewById(R.id.tv_send_time);
            tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            tvCommNum = itemView.findViewById(R.id.tv_comm_num);
            llLikeParent = itemView.findViewById(R.id.ll_like);
            llCommParent = itemView.findViewById(R.id.ll_comm);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivXihuan = itemView.findViewById(R.id.iv_xihuan);
        }
    }
}
